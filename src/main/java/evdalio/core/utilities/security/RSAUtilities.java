/*
 * Rebuilds an RSA public key from its text form on every call and decrypts in one doFinal with the
 * provider's default RSA transformation, so the data must fit a single block of the key's size.
 */
package evdalio.core.utilities.security;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import evdalio.core.utilities.Base64;

public class RSAUtilities {

	private RSAUtilities() {
	}

	/**
	 * Decrypts data that was encrypted with the private key of the given Base64 X.509 public key.
	 */
	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws GeneralSecurityException {
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey))));
		return cipher.doFinal(data);
	}
}
