/*
 * Holds the logger's shared state: per-thread transaction entries in a concurrent map keyed by
 * "LOGGER_THREAD_" plus the thread id, and settings read through PropertiesUnit on every call, so
 * changes apply at the next read. Each writeDealLog method copies the record id, time, app id and
 * message id from the calling thread's entry into the bean, then pushList wraps the bean in a
 * PushTask for the thread pool. Entries are created by writeDealLog01 or getRecord_id, updated by
 * writeDealLog0103 and writeDealLog03, and removed by writeDealLog02. The write strategy is chosen
 * from the settings when the class initializes.
 */
package com.newland.ILogger;

import com.newland.ILogger.bean.AbstractDealInfo;
import com.newland.ILogger.bean.BeginDealInfo;
import com.newland.ILogger.bean.BeginReqDealInfo;
import com.newland.ILogger.bean.DealDetailInfo;
import com.newland.ILogger.bean.EndDealInfo;
import com.newland.ILogger.bean.EndResDealInfo;
import com.newland.ILogger.bean.GeneralInfo;
import com.newland.ILogger.cache.DealInfoCache;
import com.newland.ILogger.cache.EqualFileRowWriting;
import com.newland.ILogger.cache.QueueSizeWriting;
import com.newland.ILogger.cache.TimerWriting;
import com.newland.ILogger.cache.WritingStrategy;
import com.newland.ILogger.pool.PushTask;
import com.newland.ILogger.pool.ThreadPool;
import com.newland.ILogger.utils.CommonFunc;
import com.newland.ILogger.utils.ParamDef;
import com.newland.ILogger.utils.PropertiesUnit;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ILoggerManager {

	/** 跟踪消息 */
	public static final int TRACE_LEVEL = 5;
	/** 调试信息 */
	public static final int DEBUG_LEVEL = 4;
	/** 重要的执行信息 */
	public static final int INFO_LEVEL = 3;
	/** 警告信息 */
	public static final int WARNING_LEVEL = 2;
	/** 非致命性错误 */
	public static final int ERROR_LEVEL = 1;
	/** 和内存、数据库等相关的致命性错误 */
	public static final int FATAL_LEVEL = 0;
	/** 达到队列容量时写缓存内容到文件 */
	public static final String QUEUE_SIZE_STRATEGY = "QUEUE_SIZE_STRATEGY";
	/** 间隔一定时间写缓存内容到文件 */
	public static final String TIMER_STRATEGY = "TIMER_STRATEGY";
	/** 行数达到相同时写缓存内容到文件，与TIMER_STRATEGY时间触发类似 */
	public static final String EQUAL_FILE_ROW_STRATEGY = "EQUAL_FILE_ROW_STRATEGY";

	/**
	 * Must be declared before cache: static initializers run in text order, and getWritingStrategy
	 * reads pu while cache is being built.
	 */
	private static PropertiesUnit pu = PropertiesUnit.getPropertiesUnit();

	/**
	 * An unrecognized WRITING_STRATEGY value makes getWritingStrategy return null, and that null
	 * is what the cache receives.
	 */
	private static DealInfoCache cache = DealInfoCache
			.getDealInfoCache(getWritingStrategy());

	// 线程池
	private static ThreadPool pool = ThreadPool.getInstance();

	// 各线程的事务信息，多线程并发访问
	private static Map<String, AbstractDealInfo> map = new ConcurrentHashMap<String, AbstractDealInfo>();

	//====================日志写入策略======================//
	/**
	 * 修改日志写入文件的策略
	 * @param strategy_type 日志写入文件的策略类型
	 */
	public static void changeWritingStrategy(String strategy_type) {
		// A null type throws NullPointerException, and an unknown type changes nothing. The
		// default parameter is saved together with the type so that getWritingStrategy rebuilds
		// the same strategy on the next start.
		if (strategy_type.equals(QUEUE_SIZE_STRATEGY)) {
			WritingStrategy new_strategy = new QueueSizeWriting();
			cache.setWritingStategy(new_strategy);
			// 把默认的写入缓存大小策略保存到properties文件中
			pu.setValue("PARAM_VALUE", String.valueOf(ParamDef.QUEUE_SIZE_FULL_NUMBER));
			pu.setValue("WRITING_STRATEGY", strategy_type);
		} else if (strategy_type.equals(TIMER_STRATEGY)) {
			WritingStrategy new_strategy = new TimerWriting();
			cache.setWritingStategy(new_strategy);
			// 把默认的写入缓存时间间隔保存到properties文件中
			pu.setValue("PARAM_VALUE", String.valueOf(ParamDef.TIMER_NUMBER));
			pu.setValue("WRITING_STRATEGY", strategy_type);
		} else if (strategy_type.equals(EQUAL_FILE_ROW_STRATEGY)) {
			WritingStrategy new_strategy = new EqualFileRowWriting();
			cache.setWritingStategy(new_strategy);
			// 把默认的写入缓存相同行数保存到properties文件中
			pu.setValue("PARAM_VALUE", String.valueOf(ParamDef.FILE_ROW_NUMBER));
			pu.setValue("WRITING_STRATEGY", strategy_type);
		}
	}

	/**
	 * 修改日志写入文件的策略
	 * @param strategy_type 日志写入文件的策略类型
	 * @param param_value 日志写入文件的时间间隔或者是缓存队列容量
	 */
	public static void changeWritingStrategy(String strategy_type,
			int param_value) {
		// Same as the one-argument form, except that the caller's value is stored in PARAM_VALUE
		// instead of the ParamDef default.
		if (strategy_type.equals(QUEUE_SIZE_STRATEGY)) {
			WritingStrategy new_strategy = new QueueSizeWriting(param_value);
			cache.setWritingStategy(new_strategy);
			// 把指定的写入缓存大小策略保存到properties文件中
			pu.setValue("PARAM_VALUE", String.valueOf(param_value));
			pu.setValue("WRITING_STRATEGY", strategy_type);
		} else if (strategy_type.equals(TIMER_STRATEGY)) {
			WritingStrategy new_strategy = new TimerWriting(param_value);
			cache.setWritingStategy(new_strategy);
			// 把指定的写入缓存时间间隔保存到properties文件中
			pu.setValue("PARAM_VALUE", String.valueOf(param_value));
			pu.setValue("WRITING_STRATEGY", strategy_type);
		} else if (strategy_type.equals(EQUAL_FILE_ROW_STRATEGY)) {
			WritingStrategy new_strategy = new EqualFileRowWriting(param_value);
			cache.setWritingStategy(new_strategy);
			// 把指定的写入缓存过滤相同行数到properties文件中
			pu.setValue("PARAM_VALUE", String.valueOf(param_value));
			pu.setValue("WRITING_STRATEGY", strategy_type);
		}
	}

	/**
	 * 通过配置文件，默认或指定的类型显示获取日志写入文件的策略
	 * @return
	 */
	private static WritingStrategy getWritingStrategy() {
		WritingStrategy new_strategy = null;
		// PARAM_VALUE is shared by all three strategies; it is read as an interval or a count
		// depending on the strategy type, which defaults to TIMER_STRATEGY.
		int param_value = getCur_Param_value();
		String strategy_type = getCur_writing_strategy();
		if (strategy_type.equals(QUEUE_SIZE_STRATEGY)) {
			new_strategy = new QueueSizeWriting(param_value);
		} else if (strategy_type.equals(TIMER_STRATEGY)) {
			new_strategy = new TimerWriting(param_value);
		} else if (strategy_type.equals(EQUAL_FILE_ROW_STRATEGY)) {
			new_strategy = new EqualFileRowWriting(param_value);
		} 
		return new_strategy;
	}
	
	//====================基本信息的取得=======================//
	/**
	 * 获取线程中的基本信息
	 * @return
	 */
	protected static AbstractDealInfo getDealInfo() {
		long cur_id = Thread.currentThread().getId();
		// The entry stays in the map until writeDealLog02 removes it, so any later call on the
		// same thread sees it.
		AbstractDealInfo minfo = map.get("LOGGER_THREAD_" + cur_id);
		if (minfo != null) {
			return minfo;
		}
		return null;
	}
	
	/**
	 * 获取事务标识
	 * @return 事务标识
	 */
	protected static String getRecord_id() {
		long cur_id = Thread.currentThread().getId();
		AbstractDealInfo minfo = map.get("LOGGER_THREAD_" + cur_id);
		if (minfo != null) {
			return minfo.getRecord_id();
		} else {//如果当前事务为空则自动创建一条
			// The auto-created entry has no operator id, so isTrace stays false until
			// writeDealLog0103 sets one.
			String record_id = CommonFunc.getRecordId();
			minfo = new AbstractDealInfo();
			minfo.setRecord_id(record_id);
			minfo.setApp_id(CommonFunc.getAppID());
			minfo.setCreate_flag("1");
			map.put("LOGGER_THREAD_" + cur_id, minfo);
			return record_id;
		}
	}
	
	/**
	 * 判断事务是否为跟踪事务
	 * @return 事务是否为跟踪事务的标志，true或false
	 */
	protected static boolean isTrace() {
		boolean trace = false;
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo!=null){
			String operator_id = minfo.getOperator_id();
			String[] cur_operators = getCur_operators();
			// Matching is exact and case-sensitive. A null operator id, or no configured
			// operators, is never traced.
			for (int i = 0; cur_operators != null && i < cur_operators.length; i++) {
				if (operator_id != null && operator_id.equals(cur_operators[i])) {
					trace = true;
					break;
				}
			}
		}
		return trace;
	}
	
	// ====================日志内容的写入==========================//
	/**
	 * 事务开始接口记录
	 * @param info BeginDealInfo信息
	 */
	protected static void writeDealLog01(BeginDealInfo info) {
		long cur_id = Thread.currentThread().getId();
		// Any entry already stored for this thread is overwritten, and its message id starts again
		// from the bean's initial value.
		AbstractDealInfo minfo = new AbstractDealInfo();
		String record_id = CommonFunc.getRecordId();
		minfo.setRecord_id(record_id);
		minfo.setOperator_id(info.getOperator_id());
		minfo.setInvoke_name(info.getInvoke_name());
		minfo.setApp_id(CommonFunc.getAppID());
		minfo.setCreate_flag("0");
		map.put("LOGGER_THREAD_" + cur_id, minfo);
		
		info.setRecord_id(record_id);
		info.setRecord_type(ParamDef.DEAL_BEGIN);
		info.setRecord_time(CommonFunc.timeFormat(ParamDef.DATE_FORMATE1, new Date()));
		info.setApp_id(minfo.getApp_id());
		// isTrace runs after map.put, so it checks the operator that was just stored.
		info.setBusiness_property(isTrace()?"1":"2");//1跟踪2正常
		pushList(info);
	}

	/**
	 * 补充事务受理工号接口记录
	 * @param info BeginDealInfo信息
	 */
	protected static void writeDealLog0103(BeginDealInfo info) {
		long cur_id = Thread.currentThread().getId();
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo != null) {
			String record_id = minfo.getRecord_id();
			info.setRecord_id(record_id);
			info.setRecord_type(ParamDef.DEAL_BEGIN);
			info.setRecord_time(CommonFunc.timeFormat(ParamDef.DATE_FORMATE1, new Date()));
			info.setApp_id(minfo.getApp_id());
			
			// The operator is stored before the isTrace check below, so an entry created by
			// getTxId can become traced here.
			minfo.setOperator_id(info.getOperator_id());
			minfo.setInvoke_name(info.getInvoke_name());
			info.setBusiness_property(isTrace()?"1":"2");//1跟踪2正常
			pushList(info);
		} else {
			// With no entry, the record is only reported on the console and never queued.
			System.out.println("01::::::::LOGGER_THREAD_" + cur_id
					+ " is not exist!");
		}
	}

	/**
	 * 事务结束接口记录
	 * @param info EndDealInfo信息
	 */
	protected static void writeDealLog02(EndDealInfo info) {
		long cur_id = Thread.currentThread().getId();
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo != null) {
			String record_id = minfo.getRecord_id();
			info.setRecord_id(record_id);
			info.setRecord_type(ParamDef.DEAL_END);
			info.setRecord_time(CommonFunc.timeFormat(ParamDef.DATE_FORMATE1, new Date()));
			// The end record carries the last message id issued by writeDealLog03.
			info.setMsg_id(minfo.getMsg_id());
			info.setApp_id(minfo.getApp_id());
			pushList(info);
			
			// Removal follows the push, so until a new begin, later writes on this thread print
			// "is not exist".
			map.remove("LOGGER_THREAD_" + cur_id);
		} else {
			System.out.println("02::::::::LOGGER_THREAD_" + cur_id
					+ " is not exist!");
		}
	}

	/**
	 * 记录执行步骤开始接口记录
	 * @param info BeginReqDealInfo信息
	 */
	protected static void writeDealLog03(BeginReqDealInfo info) {
		long cur_id = Thread.currentThread().getId();
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo != null) {
			// For example, an entry holding message id 2 gives this step id 3, and 3 is stored
			// back for the records that follow.
			int msg_id = minfo.getMsg_id() + 1;
			String record_id = minfo.getRecord_id();
			info.setRecord_id(record_id);
			info.setRecord_type(ParamDef.DEAL_REQ_BEGIN);
			info.setRecord_time(CommonFunc.timeFormat(ParamDef.DATE_FORMATE1, new Date()));
			info.setMsg_id(msg_id);
			info.setApp_id(minfo.getApp_id());
			info.setOperator_id(minfo.getOperator_id());
			minfo.setMsg_id(msg_id);
			pushList(info);
		} else {//如果当前事务不存在，则说明在业务处理前缺少事务开始接口的调用
			System.out.println("03::::::::LOGGER_THREAD_" + cur_id
					+ " is not exist! ");
		}
	}

	/**
	 * 记录执行步骤结束接口记录
	 * @param info EndResDealInfo信息
	 */
	protected static void writeDealLog06(EndResDealInfo info) {
		long cur_id = Thread.currentThread().getId();
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo != null) {
			String record_id = minfo.getRecord_id();
			info.setRecord_id(record_id);
			info.setRecord_type(ParamDef.DEAL_RES_END);
			info.setRecord_time(CommonFunc.timeFormat(ParamDef.DATE_FORMATE1, new Date()));
			// Not incremented, so the step end pairs with the most recent step begin.
			info.setMsg_id(minfo.getMsg_id());
			info.setApp_id(minfo.getApp_id());
			pushList(info);
		} else {//如果当前事务不存在，则说明在业务处理前缺少事务开始和事务步骤开始接口的调用
			System.out.println("06::::::::LOGGER_THREAD_" + cur_id
					+ " is not exist!");
		}
	}

	/**
	 * 记录事务过程接口
	 * @param info DealDetailInfo信息
	 */
	protected static void writeDealLog09(DealDetailInfo info) {
		long cur_id = Thread.currentThread().getId();
		AbstractDealInfo minfo = ILoggerManager.getDealInfo();
		if (minfo != null) {
			String record_id = minfo.getRecord_id();
			info.setRecord_id(record_id);
			info.setRecord_type(ParamDef.DEAL_DETAIL);
			info.setRecord_time(CommonFunc.timeFormat(ParamDef.DATE_FORMATE1, new Date()));
			info.setMsg_id(minfo.getMsg_id());
			info.setApp_id(minfo.getApp_id());
			info.setProcess_id(CommonFunc.getPID());
			info.setThread_id(String.valueOf(cur_id));
			// A null log type throws here. Only type "1" gets the invoke name; type "0" keeps a
			// null source name.
			if (info.getSource_name()==null&&info.getLog_type().equals("1")){
				//如果，事中，没有给来源确定名，则写入当前调用接口
				info.setSource_name(minfo.getInvoke_name());
			}
			pushList(info);
		} else {
			System.out.println("09::::::::LOGGER_THREAD_" + cur_id
					+ " is not exist!");
		}
	}
	
	/**
	 * 记录重要及一般公共信息
	 * @param info GeneralInfo信息
	 */
	protected static void writeGeneralLog(GeneralInfo info) {
		// No thread entry is used, so general records carry no record id or message id.
		info.setRecord_time(CommonFunc.timeFormat(ParamDef.DATE_FORMATE1, new Date()));//补充记录时间
		info.setRecord_type(ParamDef.GENERAL_INFO);//补充记录类型
		pushList(info);
	}

	/**
	 * 把数据加入任务中并提交到线程池
	 * @param info 接口类的记录，值对象
	 */
	private static void pushList(AbstractDealInfo info) {
		// Beans are fully built before this check, so turning ON_OFF off only skips the queueing.
		if (getON_OFF()) {// ON_OFF设置为开时才会写入日志
			PushTask task = new PushTask(info);
			task.setTaskType("0");
			pool.addTask(task);
		}
	}
	
	//====================日志级别的获取与设置=======================//
	/**
	 * 获取当前日志级别
	 * @return
	 */
	public static int getCur_log_level() {
		int cur_log_level = WARNING_LEVEL;// 默认为2
		try {
			// A non-numeric value, such as "abc", prints the error, rewrites "2" and returns 2.
			// The outer catch swallows anything thrown by setValue.
			try {
				cur_log_level = Integer.valueOf(pu.getValue("LOG_LEVEL",
						String.valueOf(WARNING_LEVEL)));
			} catch (Exception e) {
				System.out.println(e.getMessage());
				pu.setValue("LOG_LEVEL", String.valueOf(cur_log_level));
			}
		} catch (Throwable e) {
		}
		return cur_log_level;
	}

	/**
	 * 设置当前日志级别
	 * @param logLevel
	 */
	public static void setCur_log_level(int logLevel) {
		pu.setValue("LOG_LEVEL", String.valueOf(logLevel));
	}

	/**
	 * 获取跟踪日志级别
	 * @return
	 */
	public static int getTrace_log_level() {
		// Same recovery as the log level, with a default of DEBUG_LEVEL (4).
		int trace_log_level = DEBUG_LEVEL;
		try {
			try {
				trace_log_level = Integer.valueOf(pu.getValue("TRACE_LEVEL",
						String.valueOf(DEBUG_LEVEL)));
			} catch (Exception e) {
				System.out.println(e.getMessage());
				pu.setValue("TRACE_LEVEL", String.valueOf(trace_log_level));
			}
		} catch (Throwable e) {
		}
		return trace_log_level;
	}

	/**
	 * 设置跟踪日志级别
	 * @param traceLevel
	 */
	public static void setTrace_log_level(int traceLevel) {
		pu.setValue("TRACE_LEVEL", String.valueOf(traceLevel));
	}
	
	/**
	 * 获取当前日志的刷新间隔或者是队列容量
	 * @return
	 */
	public static int getCur_Param_value() {
		int cur_param_value = ParamDef.TIMER_NUMBER;// 默认为300
		try {
			try {
				// Same recovery, with a default of ParamDef.TIMER_NUMBER.
				cur_param_value = Integer.valueOf(pu.getValue("PARAM_VALUE",
						String.valueOf(ParamDef.TIMER_NUMBER)));
			} catch (Exception e) {
				System.out.println(e.getMessage());
				pu.setValue("PARAM_VALUE", String.valueOf(cur_param_value));
			}
		} catch (Throwable e) {
		}
		return cur_param_value;
	}
	
	/**
	 * 获取当前日志等级的策略
	 * @return QUEUE_SIZE_STRATEGY,TIMER_STRATEGY or EQUAL_FILE_ROW_STRATEGY
	 */
	public static String getCur_writing_strategy() {
		return pu.getValue("WRITING_STRATEGY", ILoggerManager.TIMER_STRATEGY);
	}
	
	/**
	 * 获取当前跟踪的工号
	 * @return
	 */
	public static String[] getCur_operators() {
		String[] cur_operators = null;
		// split takes a regex, so the pipe is escaped; "A01|B02" gives two operators. A missing or
		// empty value gives null.
		if (pu.getValue("OPERATORS") == null
				|| pu.getValue("OPERATORS").equals("")) {
		} else {
			cur_operators = pu.getValue("OPERATORS").split("\\|");
		}
		return cur_operators;
	}

	/**
	 * 设置当前日志跟踪的工号
	 * @param curOperators
	 */
	public static void setCur_operators(String[] curOperators) {
		if (curOperators != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < curOperators.length; i++) {
				// Joins the operators with "|" without a trailing separator. An empty array stores
				// "", which getCur_operators reads as null.
				if (i == curOperators.length - 1) {
					sb.append(curOperators[i]);
				} else {
					sb.append(curOperators[i] + "|");
				}
			}
			pu.setValue("OPERATORS", sb.toString());
		} else {
			// Passing null removes the key, so no operator is traced.
			pu.deleteValue("OPERATORS");
		}
	}

	/**
	 * 获取当前日志的物理路径
	 * @return 如果在linux上默认目录为/bossapp1/bossdat1/logger/
	 * <br>如果为Windows中默认路径为D:\\logger\\，如果没有，则会创建
	 */
	public static String getLoggerDir() {
		String dir = pu.getValue("LOGGER_DIR");
		if (dir == null || dir.equals("")) {
			String sep = System.getProperty("file.separator");
			// When the separator is neither "/" nor "\\", dir stays null and new File(null) throws
			// NullPointerException.
			if ("/".equals(sep)) {
				dir = ParamDef.UNIX_LOGGER_DIR;
			} else if ("\\".equals(sep)) {
				dir = ParamDef.WINDOWS_LOGGER_DIR;
			}
			File file = new File(dir);
			if (!file.exists()) {
				// mkdir creates only the last path level and its result is ignored. The path is
				// saved either way, so this fallback runs only once.
				file.mkdir();
			}
			pu.setValue("LOGGER_DIR", dir);
		}
		return dir;
	}

	/**
	 * 获取ON_OFF开关的状态
	 * @return 日志写入开关的状态，值域为true或false
	 */
	public static boolean getON_OFF() {
		String on_off = pu.getValue("ON_OFF", "true");
		// Only the exact string "false" turns logging off; "FALSE" or any other value leaves it
		// on.
		if (on_off != null && on_off.equals("false")) {
			return false;
		}
		return true;// 默认为开，on_off字段为空或使用正确的值
	}
	
	/**
	 * 设置ON_OFF开关的状态
	 * @param on_off
	 */
	public static void setON_OFF(String on_off) {
		// The value is stored as given; getON_OFF treats anything other than "false" as on.
		pu.setValue("ON_OFF", on_off);
	}
}
