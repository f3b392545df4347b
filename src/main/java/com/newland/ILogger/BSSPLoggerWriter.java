/*
 * Builds the log record beans for a transaction and hands them to ILoggerManager, which stamps
 * them with the current thread's transaction state and queues them. A transaction normally runs
 * recordDealBegin, then recordReqBsspBegin, recordResBsspEnd and recordDealEnd; the thread's entry
 * is removed at deal end. Detail records are filtered by comparing their level with the configured
 * level, and that filter is bypassed for traced operators. Create flag "1" marks an entry created
 * by getTxId before any deal begin, and such a transaction is then opened and closed automatically
 * around a single request step.
 */
package com.newland.ILogger;

import com.newland.ILogger.bean.AbstractDealInfo;
import com.newland.ILogger.bean.BeginDealInfo;
import com.newland.ILogger.bean.BeginReqDealInfo;
import com.newland.ILogger.bean.DealDetailInfo;
import com.newland.ILogger.bean.EndDealInfo;
import com.newland.ILogger.bean.EndResDealInfo;
import com.newland.ILogger.bean.GeneralInfo;

/**
 * BSSP服务端的日志实现类
 */
public class BSSPLoggerWriter {

	/**
	 * 跟踪消息
	 */
	public static final int TRACE_LEVEL = 5;
	/**
	 * 调试信息
	 */
	public static final int DEBUG_LEVEL = 4;
	/**
	 * 重要的执行信息
	 */
	public static final int INFO_LEVEL = 3;
	/**
	 * 警告信息
	 */
	public static final int WARNING_LEVEL = 2;
	/**
	 * 非致命性错误
	 */
	public static final int ERROR_LEVEL = 1;
	/**
	 * 和内存、数据库等相关的致命性错误
	 */
	public static final int FATAL_LEVEL = 0;

	/**
	 * 记录ZUSER01:7接口调用开始
	 */
	public static void recordDealBegin(String operatorId, String requestSource, String acceptCity, String invokeName) {
		// writeDealLog01 replaces any existing entry for this thread with a new record id and
		// create flag "0", so a second call on the same thread starts a new transaction.
		BeginDealInfo info = new BeginDealInfo();
		info.setOperator_id(operatorId);
		info.setRequest_source(requestSource);
		info.setSysfunc_type("1");
		info.setAccept_city(acceptCity);
		info.setInvoke_name(invokeName);
		ILoggerManager.writeDealLog01(info);
	}
	
	/**
	 * 记录ZRBSSP01:1接口调用开始
	 */
	public static void recordReqBsspBegin(String operatorId, String requestSource,String acceptCity, String invokeName,String sysfuncId,String processCode) {
		String create_flag = getCreateFlag();
		// Flag "1" only exists when getTxId created the entry first; the begin record then reuses
		// that record id. With no entry, getCreateFlag returns null and nothing is written here.
		if (create_flag!=null&&create_flag.equals("1")){
			//如果，事务没有开始，即，通过ZRBSSP01:1服务，直接申请的日志记录，则需要自动创建，ZUSER01
			BeginDealInfo info = new BeginDealInfo();
			info.setOperator_id(operatorId);
			info.setRequest_source(requestSource);
			info.setSysfunc_type("1");
			info.setAccept_city(acceptCity);
			info.setInvoke_name(invokeName);
			ILoggerManager.writeDealLog0103(info);
		}
		
		// The step record is written after the begin record, so it picks up the operator id that
		// writeDealLog0103 stored in the entry.
		recordReqBsspBegin(sysfuncId,processCode);
		
	}
	
	public static void recordReqBsspBegin(String sysfuncId,String processCode) {
		// Each call raises the thread's message id by one in writeDealLog03 and stamps this record
		// with the new value.
		BeginReqDealInfo info = new BeginReqDealInfo();
		info.setSysfunc_type("1");
		info.setSysfunc_id(sysfuncId);
		info.setRequest_code_type("01");
		info.setRequest_code(processCode);
		ILoggerManager.writeDealLog03(info);
	}
	
	/**
	 * 1系统调用，2业务调用
	 * 记录结果日志
	 */
	public static void recordResBsspEnd(String result_type,String result_code) {
		recordResBsspEnd(result_type, result_code, "0");
	}
	
	/**
	 * 1系统调用，2业务调用
	 * 记录结果日志
	 */
	public static void recordResBsspEnd(String result_type,String result_code, String specialFlag) {

		EndResDealInfo info = new EndResDealInfo();
		
		// Only "1" routes the code to the system result; any other type, "2" included, routes it
		// to the business result. A null type throws NullPointerException.
		if (result_type.equals("1")){
			//系统调用
			info.setBusiness_result("0");
			info.setSystem_result(result_code);
		}
		else{
			info.setBusiness_result(result_code);
			info.setSystem_result("0");
		}
		
		info.setSpecial_flag(specialFlag);
		
		ILoggerManager.writeDealLog06(info);
		
		// The flag is read while the entry still exists. Auto-created transactions are closed
		// here, which removes the entry, so a later recordDealEnd on this thread finds nothing.
		String create_flag = getCreateFlag();
		if (create_flag!=null&&create_flag.equals("1")){
			//如果，事务是自动创建的
			recordDealEnd("1", "0", "");
		}
		
	}
	
	/**
	 * 1系统调用，2业务调用
	 * 记录ZUSER01:2接口调用结束
	 */
	public static void recordDealEnd(String result_type,String result_code,String content) {
		// A null result_code throws. The detail uses INFO level and a null source name, so
		// writeDealLog09 fills in the invoke name.
		if (!result_code.equals("0")||ILoggerManager.isTrace()){
			//如果结果代码为非成功，或者是跟踪操作的，应该记录结束信息
			DealDetailInfo detailInfo = new DealDetailInfo();
			detailInfo.setLog_type("1");
			detailInfo.setLog_level(String.valueOf(INFO_LEVEL));
			detailInfo.setSource_name(null);
			detailInfo.setContent(content);
			ILoggerManager.writeDealLog09(detailInfo);
		}
		
		EndDealInfo info = new EndDealInfo();

		if (result_type.equals("1")){
			//系统调用
			info.setBusiness_result("0");
			info.setSystem_result(result_code);
		}
		else{
			info.setBusiness_result(result_code);
			info.setSystem_result("0");
		}
		
		// writeDealLog02 removes the thread's entry, so this must be the transaction's last
		// record.
		ILoggerManager.writeDealLog02(info);
	}

	/**
	 * 记录ZUSER01:9事务过程记录<br>
	 * 1、如果当前事务是跟踪事务，则可以记录所有级别的日志<br>
	 * 2、如果当前事务不是跟踪事务，则仅可以记录不高于当前日志级别的日志
	 * @param logLevel 
	 * @param logType 日志类型, 1事务内，0事务外
	 * @param source_name 日志来源标示:当logType为0， 为日志来源表名<br>
	 * <b>当logType为1，来源标示为step的个数，例如：
	 * 有3个step，如果为空可以默认为step1;step2;step3</b>
	 */
	public static void recordDealDetail(int logLevel, String logType, String source_name,String content) {
		// With a configured level of 2, logLevel 3 is dropped and logLevel 1 is kept; a traced
		// operator keeps every level.
		if (ILoggerManager.isTrace() || ILoggerManager.getCur_log_level() >= logLevel) {
			DealDetailInfo detailInfo = new DealDetailInfo();
			detailInfo.setLog_type(logType);
			detailInfo.setLog_level(String.valueOf(logLevel));
			detailInfo.setSource_name(source_name);
			detailInfo.setContent(content);
			ILoggerManager.writeDealLog09(detailInfo);
		}
	}
	
	/**
	 * 记录ZUSER01:10记录重要及一般公共信息<br>
	 * @param logLevel 
	 * @param source_name 日志来源表名
	 * @param row_id 来源记录标识
	 * @param content 重要及一般公共信息
	 */
	public static void recordGenaralLog(int logLevel, String source_name,
			int row_id,String content) {
		// There is no trace bypass here, and no transaction is required, because writeGeneralLog
		// never reads the thread entry.
		if (ILoggerManager.getCur_log_level() >= logLevel) {//只有logLevel不高于当前日志级别，才可以记录重要及一般公共信息
			GeneralInfo info = new GeneralInfo();
			info.setLog_level(String.valueOf(logLevel));
			info.setSource_name(source_name);
			info.setSource_rowid(String.valueOf(row_id));
			info.setContent(content);
			ILoggerManager.writeGeneralLog(info);
		}
	}

	/**
	 * 当前工号取得时间及交易号的串。
	 * 
	 * @return 交易流水号
	 */
	public static String getTxId() {
		// If the thread has no entry, one is created with create flag "1", which changes how
		// recordReqBsspBegin and recordResBsspEnd behave.
		return ILoggerManager.getRecord_id();
	}
	
	/**
	 * 取得当前消息Id
	 * @return 当前消息Id
	 */
	public static int getMsgId() {
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo!=null){
			return minfo.getMsg_id();
		}
		return 0;
	}
	
	/**
	 * 取得当前事务受理工号
	 * @return 操作工号
	 */
	public static String getOperatorId() {
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo!=null){
			return minfo.getOperator_id();
		}
		return null;
	}
	
	private static String getCreateFlag() {
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo!=null){
			return minfo.getCreate_flag();
		}
		return null;
	}
	
	/**
	 * 取得当前的日志级别
	 * @return
	 */
	public static String getLogLevel(){
		// A traced transaction reports the trace level, even though recordDealDetail accepts every
		// level for it.
		if (ILoggerManager.isTrace()){
			return String.valueOf(ILoggerManager.getTrace_log_level());
		}
		return String.valueOf(ILoggerManager.getCur_log_level());
	}
	
	/**
	 * 判断当前是否为跟踪事务
	 * @return
	 */
	public static boolean isTraceDeal(){
		return ILoggerManager.isTrace();
	}
}
