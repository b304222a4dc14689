/*
 * Serializable value holder with getters only: a hardware address, an expiry date, a user count
 * and a custom name. Nothing here sets the fields, so they are filled from outside, as when an
 * instance is deserialized.
 */
package evdalio.core.utilities.security;

import java.io.Serializable;
import java.util.Date;

/**
 * The licence terms read from the vendor's licence file.
 */
public class SecurityForm implements Serializable {
	private String macAddress;

	private Date expireDate;

	private int numOfOnlineUser;

	private String customizeName;

	public String getMacAddress() {
		return macAddress;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public int getNumOfOnlineUser() {
		return numOfOnlineUser;
	}

	public String getCustomizeName() {
		return customizeName;
	}
}
