/*
 * Carries the fields of a begin request record, which adds a request code and its type. It prints
 * them as one pipe-delimited line.
 */
package com.newland.ILogger.bean;

/**
 * @ClassName: BeginReqDealInfo
 */

public class BeginReqDealInfo extends AbstractDealInfo {

	private String sysfunc_type =""; //系统功能类型
	
	private String sysfunc_id =""; //系统功能id

	private String request_code_type =""; //请求代码类型

	private String request_code =""; //请求代码

	public String getSysfunc_type() {
		return sysfunc_type;
	}

	public void setSysfunc_type(String sysfunc_type) {
		this.sysfunc_type = sysfunc_type;
	}

	public String getSysfunc_id() {
		return sysfunc_id;
	}

	public void setSysfunc_id(String sysfunc_id) {
		this.sysfunc_id = sysfunc_id;
	}

	public String getRequest_code_type() {
		return request_code_type;
	}

	public void setRequest_code_type(String request_code_type) {
		this.request_code_type = request_code_type;
	}

	public String getRequest_code() {
		return request_code;
	}

	public void setRequest_code(String request_code) {
		this.request_code = request_code;
	}

	@Override
	public String toString() {
		// The line begins with the same five columns as BeginDealInfo, then the function type and
		// id, then msg_id, then the request code type and the request code.
		StringBuffer sbf = new StringBuffer();
		sbf.append(super.getRecord_type().substring(1) + "|");
		sbf.append(super.getRecord_time() + "|");
		sbf.append(super.getOperator_id() + "|");
		sbf.append(super.getRecord_id() + "|");
		sbf.append(super.getApp_id() + "|");
		sbf.append(this.getSysfunc_type() + "|");
		sbf.append(this.getSysfunc_id() + "|");
		// The int is concatenated into the string, so a message code that was never set appears as
		// "0".
		sbf.append(super.getMsg_id() + "|");
		sbf.append(this.getRequest_code_type() + "|");
		sbf.append(this.getRequest_code() + "\n");
		return sbf.toString();
	}
	
}
