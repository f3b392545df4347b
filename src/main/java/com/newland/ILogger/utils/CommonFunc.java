package com.newland.ILogger.utils;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.InetAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonFunc {
  /**
   * Shared counter, read and written only inside the synchronized getNumber.
   */
  private static int number=0;
  
  public CommonFunc(){
     
  }
  /**
   * 获取时间
   * @param sFormat String 时间显示格式
   * @param dt Date 时间
   * @return String 时间
   */
  public static String timeFormat(String sFormat,Date dt){
     // A new formatter on every call, because SimpleDateFormat instances are not thread-safe.
     SimpleDateFormat df = new SimpleDateFormat(sFormat);
     return df.format(dt);
  }

  /**
   * 返回毫秒数
   * @return String 毫秒数
   */
  private static String getSystemTime(){
     return String.valueOf(System.currentTimeMillis());
  } 

  /**
   * 获取递增到999后置为0的序列号
   * @return String 递增序列号
   */  
  private static synchronized String getNumber(){
    // Cycles through 1 to 999, padded to three digits: "001" up to "999", then "001" again.
    if (number == 999) number = 0;
    number++;
    return addZero(3,String.valueOf(number));
  }
  
  /**
   * 获取AppID 
   * @return  String AppID
   */
  public static String getAppID(){
     String app_id=System.getProperty("APP_ID");
     if (app_id == null) {
       try {
          InetAddress address = InetAddress.getLocalHost();
          String ip=address.getHostAddress().replace(".","");
          if(ip.length()<8){
               app_id=CommonFunc.addZero(8,ip);
           }else{
              app_id=ip.substring(ip.length()-8,ip.length());
          }         
        } catch (Exception ex) {
            app_id = "00000000";
       }
      }
      return app_id;
  }
   

  /**
   * 获取操作系统进程ID
   * @return String 操作系统进程ID
   */
  public static String getPID() {
	   RuntimeMXBean runBean = ManagementFactory.getRuntimeMXBean();
	   String name=runBean.getName();
	   try{
	      // The runtime name normally has the form "pid@host". Without '@', substring throws and
	      // the fixed fallback is returned.
	      return addZero(8, name.substring(0,name.indexOf("@")));
	  }catch (Exception ex){
	      return "12345678";
      }
   }
  
  /**
   * 获取全球唯一流水号
   * @return 流水号
   */
  public static String getRecordId(){
    // 8-character app id, then millisecond time, then a 3-digit sequence. More than 999 calls
    // within one millisecond repeat an id.
    return getAppID() + getSystemTime() + getNumber();
  }
  
  
  /**
   * 获取Project根目录
   * @return String Project根目录
   */
	public static String getProjectPath() {
		// getResource("") is the classpath root. Taking the URI path decodes escapes such as %20
		// into spaces.
		String path = URI.create(Thread.currentThread().getContextClassLoader().getResource("").toString()).getPath();
		String sep = System.getProperty("file.separator");
		if ("/".equals(sep)) {
			path = path.replace('\\', '/');
		} else if ("\\".equals(sep)) {
			// 去除第一个"/"符号
			if (path.startsWith("/")) {
				// Drops the leading slash of "/C:/..." style paths on Windows.
				path = path.substring(1, path.length());
			}
			path = path.replace('/', '\\');
		}
		return path;
	}
  
	/**
	 * 将path分割符转成系统的分割符
	 * @param path 路径
	 * @return String 返回符合系统分割符的Path
	 */
	public static String getRealPath(String path){
		String sep = System.getProperty("file.separator");
		if ("/".equals(sep)) {
			path = path.replace('\\', '/');
		} else if ("\\".equals(sep)) {
			path = path.replace('/', '\\');
		}
		return path;		
	}
	
  /**
   * 过滤不允许记录日志的字符
   * @param content 原字符串
   * @return String 过滤后的字符串
   */
  public static String filterChar(String content){
  	content=CommonFunc.replaceAll(content,"|","");
  	// Removes '|' and '\n'. A '\r' is kept.
  	content=CommonFunc.replaceAll(content,"\n","");
  	return content;
  }
  
  
  /**
   * 字符串用0补全成指定串长度
   * @param length 长度
   * @param value 原字符串
   * @return String 目标字符串
   */
  public static String addZero(int length, String value) {
        // Never truncates: longer values come back unchanged. addZero(4,"37") gives "0037".
        if (value.length() < length) {
            int count = length - value.length();
            for (int i = 0; i < count; i++)
                value = "0" + value;
            return value;
        } else
            return value;
  }
  
  /**
   * 替换字符串
   * @param src 原串   abc
   * @param reg 匹配串  b
   * @param rep 替换串   "\"
   * @return String 目标串  a\c
   */
  private static String replaceAll(String src,String reg,String rep)  
  {  
      // Returns early when reg equals rep, since the loop below would otherwise never end.
      if(src==null || reg==null || rep==null || reg.equals(rep)) return src;  
      int d=0;   
      // Searches again from the start after every replacement.
      while((d=src.indexOf(reg) ) != -1)  
      {
          src=src.substring(0,d) + rep + src.substring(d+reg.length());
      }  
      return src;  
  }  
  
  public static void main(String[] args) {
     System.out.println(getAppID());
     System.out.println(getProjectPath() );
  }
}
