/*
 * Carries one detailed log entry: level, type, process, thread, source method, source line and the
 * message text. The source name and content are passed through CommonFunc.filterChar when they are
 * set, so later reads and toString return the filtered values. toString prints the entry as one
 * pipe-delimited line, and that line leaves out operator_id and msg_id.
 */
package com.newland.ILogger.bean;

import com.newland.ILogger.utils.CommonFunc;

/**
 * @ClassName: DealDetailInfo
 */

public class DealDetailInfo extends AbstractDealInfo {

	private String log_level = "";  //日志级别
	
	private String log_type = "";  //日志类型
	
	private String process_id = "";  //操作进程信息

	private String thread_id = "";  //操作线程信息

	private String source_name = "";  //方法名称

	private String source_rowid = "";  //方法所在行

	private String content = "";  //日志内容

	public String getLog_level() {
		return log_level;
	}

	public void setLog_level(String log_level) {
		this.log_level = log_level;
	}
	
	public String getLog_type() {
		return log_type;
	}

	public void setLog_type(String log_type) {
		this.log_type = log_type;
	}
	
	public String getProcess_id() {
		return process_id;
	}

	public void setProcess_id(String process_id) {
		this.process_id = process_id;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		// The field holds whatever CommonFunc.filterChar returns, not the raw argument, so
		// getSource_name can differ from the value passed in.
		this.source_name = CommonFunc.filterChar(source_name);
	}

	public String getSource_rowid() {
		return source_rowid;
	}

	public void setSource_rowid(String source_rowid) {
		this.source_rowid = source_rowid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		// The content is filtered the same way as the source name, before it is stored; the field
		// initialisers bypass this setter.
		this.content = CommonFunc.filterChar(content);
	}

	@Override
	public String toString() {
		// The column order is: type without its first character, time, record id, app id, level,
		// log type, process, thread, source name, source line and content. Unset fields from this
		// class print as empty columns.
		StringBuffer sbf = new StringBuffer();
		sbf.append(super.getRecord_type().substring(1) + "|");
		sbf.append(super.getRecord_time() + "|");
		sbf.append(super.getRecord_id() + "|");
		sbf.append(super.getApp_id() + "|");
		sbf.append(this.getLog_level() + "|");
		sbf.append(this.getLog_type() + "|");
		sbf.append(this.getProcess_id() + "|");
		sbf.append(this.getThread_id() + "|");
		sbf.append(this.getSource_name() + "|");
		sbf.append(this.getSource_rowid() + "|");
		sbf.append(this.getContent() + "\n");
		return sbf.toString();
	}
}
