package com.newland.ILogger.utils;

/**
 * <p>Title: ILogger</p>
 * <p>Description: 系统参数定义</p>
 */

public class ParamDef {
  
  public static final String DEAL_BEGIN="01";  //批次开始
  public static final String DEAL_END="02";  //批次结束
  public static final String DEAL_REQ_BEGIN ="03"; //请求接口开始
  public static final String DEAL_RES_END = "06"; //请求接口结束
  public static final String DEAL_DETAIL = "09"; //批次处理细节
  public static final String GENERAL_INFO="10"; //普通日志记录（对于操作员关注中使用）
  
  /**
   * SimpleDateFormat letters: MM is the month, mm the minutes, HH the 24-hour hour and SSS the
   * milliseconds.
   */
  public static final String DATE_FORMATE1="yyyyMMddHHmmssSSS";  //时间格式
  public static final String DATE_FORMATE2="yyyyMMddHHmmss";  //时间格式
  public static final String DATE_FORMATE3="yyyyMMdd";  //时间格式
  
  public static final int QUEUE_SIZE_FULL_NUMBER = 10000;//队列大小
  public static final int TIMER_NUMBER = 300;//default 300 数据入队定时器
  public static final int FILE_ROW_NUMBER = 10000; //文件行数 1w行换一个文件
  public static final int WORKER_NUM = 10;  //线程池工作者数量
  public static final int DEAL_WORKER_NUM = 5;  //线程池工作者数量 用于生成交易号
  public static final int SYSTEM_BUSY_TASK_COUNT=50000;  //系统超负荷任务数量 超过改数量时，记录的记录只放内存不写文件
  
  /*配制参数*/
  public static final boolean ON_OFF=true;  //控制写日志时间开关
  /**
   * Used as LOGGER_DIR only when the properties file does not exist yet. An existing file's
   * LOGGER_DIR is what counts.
   */
  public static final String UNIX_LOGGER_DIR="/bossapp1/bossdat1/logger/";
  public static final String WINDOWS_LOGGER_DIR="D:\\logger\\";
  
}
