/*
 * Looks up a hardware address through java.net.NetworkInterface and formats it as text.
 */
package evdalio.core.utilities;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtilities {

	private NetUtilities() {
	}

	/**
	 * This machine's first hardware address as hex pairs joined by "-"; "" where it has none.
	 */
	public static String getMac() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				byte[] address = interfaces.nextElement().getHardwareAddress();
				// Interfaces without one, such as loopback, return null or an empty array and are
				// skipped.
				if (address != null && address.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < address.length; i++) {
						// %02X prints a byte as two upper-case hex digits and a negative byte as
						// its unsigned value, so -1 gives FF and six bytes give 17 characters.
						sb.append(i > 0 ? "-" : "").append(String.format("%02X", address[i]));
					}
					return sb.toString();
				}
			}
		} catch (SocketException e) {
			// No readable interface: treated as none.
		}
		return "";
	}
}
