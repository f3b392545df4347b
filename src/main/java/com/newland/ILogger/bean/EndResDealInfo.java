/*
 * Carries an end response record. It extends the end record layout with one more trailing field,
 * special_flag.
 */
package com.newland.ILogger.bean;

/**
 * @ClassName: EndResDealInfo
 */

public class EndResDealInfo extends AbstractDealInfo {

	private String system_result = "";  //系统结果

	private String business_result = "";  //业务结果

	/**
	 * Printed as the last column of the line, before the newline, and empty when it is never set.
	 */
	private String special_flag = "";

	public String getSpecial_flag() {
		return special_flag;
	}

	public void setSpecial_flag(String special_flag) {
		this.special_flag = special_flag;
	}

	public String getSystem_result() {
		return system_result;
	}

	public void setSystem_result(String system_result) {
		this.system_result = system_result;
	}

	public String getBusiness_result() {
		return business_result;
	}

	public void setBusiness_result(String business_result) {
		this.business_result = business_result;
	}

	@Override
	public String toString() {
		// The columns match EndDealInfo's toString, with special_flag added as an eighth column at
		// the end.
		StringBuffer sbf = new StringBuffer();
		sbf.append(super.getRecord_type().substring(1) + "|");
		sbf.append(super.getRecord_time() + "|");
		sbf.append(super.getRecord_id() + "|");
		sbf.append(super.getApp_id() + "|");
		sbf.append(super.getMsg_id() + "|");
		sbf.append(this.getSystem_result() + "|");
		sbf.append(this.getBusiness_result() + "|");
		sbf.append(this.getSpecial_flag() + "\n");
		return sbf.toString();
	}

}
