/*
 * Holds a status string and a list of modified field names, and is serializable, with constants
 * for the modified and deleted statuses.
 */
package evdalio.core.utilities.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GenericStatusBean implements Serializable{

	/**
	 * Null until set; any string is accepted, not only the two constants.
	 */
	private String beanStatus;
	/**
	 * Starts empty, and the getter returns this same list, so changes made by callers change the
	 * bean.
	 */
	private List<String> modifiedFields = new ArrayList<String>();
	public static final String MODIFY_STATUS = "MODIFIED";
	public static final String DELETE_STATUS = "DELETED";
	
	public String getBeanStatus() {
		return beanStatus;
	}
	public void setBeanStatus(String beanStatus) {
		this.beanStatus = beanStatus;
	}
	public List<String> getModifiedFields() {
		return modifiedFields;
	}
	public void setModifiedFields(List<String> modifiedFields) {
		this.modifiedFields = modifiedFields;
	}

}
