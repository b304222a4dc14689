/*
 * Serializable holder with getters only, keeping the public key and the form as bytes and the key
 * as text, with nothing here to set them.
 */
package evdalio.core.utilities.security;

import java.io.Serializable;

/**
 * The licence file issued by the vendor (key.stroke): the public key, the encrypted form key and
 * the encrypted form.
 */
public class SecurityStroke implements Serializable {
	private byte[] publicKey;

	private String key;

	private byte[] form;

	public byte[] getPublicKey() {
		return publicKey;
	}

	public String getKey() {
		return key;
	}

	public byte[] getForm() {
		return form;
	}
}
