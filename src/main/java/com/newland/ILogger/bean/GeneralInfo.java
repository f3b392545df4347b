/*
 * Carries a general log entry: level, source method, source line and message text. The source name
 * and content pass through CommonFunc.filterChar when they are set. Its toString is the only one
 * shown that does not print the record type, so it prints even when the type is empty.
 * pushDealInfo still needs a non-empty type.
 */
package com.newland.ILogger.bean;

import com.newland.ILogger.utils.CommonFunc;

public class GeneralInfo extends AbstractDealInfo {


    private String log_level = "";  //日志级别

    private String source_name = "";  //方法名称

    private String source_rowid = "";  //方法所在行

    private String content = "";  //日志内容

    public String getLog_level() {
        return log_level;
    }

    public void setLog_level(String log_level) {
        this.log_level = log_level;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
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
        // The content is filtered before it is stored, so getContent returns the filtered text.
        this.content = CommonFunc.filterChar(content);
    }

    @Override
    public String toString() {
        // The line has five columns: time, level, source name, source line and content. There is
        // no type, record id or app id.
        StringBuffer sbf = new StringBuffer();
        sbf.append(super.getRecord_time() + "|");
        sbf.append(this.getLog_level() + "|");
        sbf.append(this.getSource_name() + "|");
        sbf.append(this.getSource_rowid() + "|");
        sbf.append(this.getContent() + "\n");
        return sbf.toString();
    }
}
