/*
 * Carries the fields of a begin record and renders them as one pipe-delimited text line that ends
 * in a newline.
 */
package com.newland.ILogger.bean;

/**
 * 用于存放Begin方法调用时所需的数据信息
 */
public class BeginDealInfo extends AbstractDealInfo {

	/**
	 * These fields default to empty strings so that unset values print as empty columns, not as
	 * "null".
	 */
	private String sysfunc_type =""; //系统功能类型
	
	private String sysfunc_id =""; //系统功能id

	private String request_source =""; //请求来源

	private String accept_city =""; //受理城市

	private String business_property =""; //业务属性

	public String getRequest_source() {
		return request_source;
	}

	public void setRequest_source(String request_source) {
		this.request_source = request_source;
	}

	public String getAccept_city() {
		return accept_city;
	}

	public void setAccept_city(String accept_city) {
		this.accept_city = accept_city;
	}

	public String getBusiness_property() {
		return business_property;
	}

	public void setBusiness_property(String business_property) {
		this.business_property = business_property;
	}
	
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

	@Override
	public String toString() {
		// The column order is: type without its first character, time, operator, record id, app
		// id, function type, function id, request source, city, and business property last; a
		// reader of the file depends on this order.
		StringBuffer sbf = new StringBuffer();
		// substring(1) drops the grouping character, so a type of "B01" prints as "01"; a
		// one-character type prints as an empty column.
		sbf.append(super.getRecord_type().substring(1)+ "|");
		sbf.append(super.getRecord_time()+ "|");
		sbf.append(super.getOperator_id()+ "|");
		sbf.append(super.getRecord_id()+ "|");
		sbf.append(super.getApp_id()+ "|");
		sbf.append(this.getSysfunc_type()+ "|");
		sbf.append(this.getSysfunc_id()+ "|");
		sbf.append(this.getRequest_source()+ "|");
		sbf.append(this.getAccept_city()+ "|");
		sbf.append(this.getBusiness_property()+ "\n");
		return sbf.toString();
	}
}
