/*
 * Encrypts or decrypts whole byte arrays with DES under the provider's default mode and padding.
 * Both directions go through doFinal, which builds a new cipher and key on every call.
 */
package evdalio.core.utilities.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtilities {

	private DESUtilities() {
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		return doFinal(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] doFinal(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DES");
		// DESKeySpec reads the first eight bytes of the key and throws InvalidKeyException when
		// fewer are given.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher.doFinal(data);
	}
}
