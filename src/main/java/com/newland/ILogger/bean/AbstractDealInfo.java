/*
 * Holds the fields every record bean in this package shares: a record id, record type, timestamp,
 * app id, numeric message code, caller name, operator id and a creation flag. Each subclass adds
 * its own fields and overrides toString to print one pipe-separated line. The record type does two
 * jobs: WriteFileFactory groups records by its first character, and most subclass toString methods
 * print it without that character.
 */
package com.newland.ILogger.bean;

/**
 * @ClassName: AbstractDealInfo
 */

public class AbstractDealInfo {

	private String record_id;  //记录流水号

	/**
	 * Must be non-null and non-empty before a record is pushed or printed, since substring(0, 1)
	 * and substring(1) are called on it and throw on an empty string.
	 */
	private String record_type;  //记录类型：区分不同的日志类型

	private String record_time;  //记录时间 格式yyyyMMddHHmmssSSS

	private String app_id;  //平台appid

	/**
	 * Stays 0 if never set, and then prints as "0" in the records that include it.
	 */
	private int msg_id;  //具体错误码
	
	/**
	 * Starts as an empty string, unlike record_id, record_time and app_id, which print as "null"
	 * when unset.
	 */
	private String invoke_name ="";  //调用方名称

	private String operator_id ="";  //操作员工号

	private String create_flag; //标准访问流程生成标志
	
	public String getCreate_flag() {
		return create_flag;
	}
	
	public void setCreate_flag(String create_flag) {
		this.create_flag = create_flag;
	}

	public String getRecord_id() {
		return record_id;
	}

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public String getRecord_type() {
		return record_type;
	}

	public void setRecord_type(String record_type) {
		this.record_type = record_type;
	}

	public String getRecord_time() {
		return record_time;
	}

	public void setRecord_time(String record_time) {
		this.record_time = record_time;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public int getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}
	
	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}
	
	public String getInvoke_name() {
		return invoke_name;
	}

	public void setInvoke_name(String invoke_name) {
		this.invoke_name = invoke_name;
	}

}
