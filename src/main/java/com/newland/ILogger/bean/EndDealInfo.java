/*
 * Carries an end record, which adds a system result and a business result, and prints it as one
 * pipe-delimited line.
 */
package com.newland.ILogger.bean;

/**
 * @ClassName: EndDealInfo
 */

public class EndDealInfo extends AbstractDealInfo {

	private String system_result = "";  //系统结果

	private String business_result = "";  //业务结果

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
		// The columns are: type without its first character, time, record id, app id, message
		// code, system result and business result.
		StringBuffer sbf = new StringBuffer();
		sbf.append(super.getRecord_type().substring(1) + "|");
		sbf.append(super.getRecord_time() + "|");
		sbf.append(super.getRecord_id() + "|");
		sbf.append(super.getApp_id() + "|");
		sbf.append(super.getMsg_id() + "|");
		sbf.append(this.getSystem_result() + "|");
		sbf.append(this.getBusiness_result() + "\n");
		return sbf.toString();
	}
}
