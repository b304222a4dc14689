/*
 * Static wrappers over the JDK's basic Base64 codec: encoding adds no line breaks, and decode
 * throws IllegalArgumentException on characters outside the alphabet, line breaks included.
 */
package evdalio.core.utilities;

public class Base64 {

	private Base64() {
	}

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] decode(String source) {
		return java.util.Base64.getDecoder().decode(source);
	}
}
