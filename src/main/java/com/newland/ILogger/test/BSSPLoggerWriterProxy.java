package com.newland.ILogger.test;

import java.lang.reflect.Method;

/**
 * 测试代理类
 */
public class BSSPLoggerWriterProxy {
	// 日志级别定义
	public static final int TRACE_LEVEL = 5;
	public static final int DEBUG_LEVEL = 4;
	public static final int INFO_LEVEL = 3;
	public static final int WARNING_LEVEL = 2;
	public static final int ERROR_LEVEL = 1;
	public static final int FATAL_LEVEL = 0; 
	
  /**
   * Built once when the class loads. If the writer class cannot be loaded, every call below does
   * nothing and each getter returns its default.
   */
  private static BSSPLoggerWriter writer = new BSSPLoggerWriter();
    
   /**
     * 业务开始时记录一笔日志
     * @param operatorId String 操作员ID(工号)
     * @param requestSource String 来源渠道
     * @param acceptCity String 地市
     * @param invokeName String 接口名
     */
    public static void recordDealBegin(String operatorId, String requestSource,
                                String acceptCity, String invokeName){
       try{
          // The type array must match the target method's parameter list exactly, in order,
          // because getMethod looks the method up by exact signature. A mismatch is caught inside
          // invokeVoid and only printed.
          Class[] p = new Class[]{String.class,String.class,String.class,String.class};
          Object[] o = new Object[]{operatorId, requestSource,acceptCity, invokeName};      
          writer.invokeVoid("recordDealBegin",p,o);
       }catch(Exception ex){
           System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
           }
      return;
    }
    
    
	/**
     * 调用bssp接口前记录一笔 使用场景:和recordResBsspEnd配合使用
     * @param sysfuncId String 系统功能ID
     * @param processCode String 调用的接口编号
     */
	public static void recordReqBsspBegin(String sysfuncId, String processCode) {
	  try{
		   Class[] p = new Class[]{String.class,String.class};
	            Object[] o = new Object[]{sysfuncId,processCode};
	            writer.invokeVoid("recordReqBsspBegin",p,o);
	  }catch(Exception ex){
		   System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
	  }
	  return;
	}
    
    
  /**
   * 调用bssp接口前记录一笔
   * @param operatorId String 操作员ID(工号)
   * @param requestSource String 来源渠道
   * @param acceptCity String 地市
   * @param invokeName String 接口名
   * @param sysfuncId String 系统功能ID
   * @param processCode String 调用的接口编号
   */
  public static void recordReqBsspBegin(String operatorId, String requestSource,String acceptCity, String invokeName,
                                      String sysfuncId, String processCode){
   try{
      Class[] p = new Class[]{String.class,String.class,String.class,String.class,String.class,String.class};
      Object[] o = new Object[]{operatorId, requestSource,acceptCity, invokeName,
            sysfuncId,processCode};      
      writer.invokeVoid("recordReqBsspBegin",p,o);
   }catch(Exception ex){
       System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
   }
   return;
  }
  
    /**
     * 调用bssp接口后记录一笔
     * @param result_type String 结果1:成功,0:失败
     * @param result_code String 结果代码 0:正确 9:错误
     */
	public static void recordResBsspEnd(String result_type, String result_code) {
	  try{
		   Class[] p = new Class[]{String.class,String.class};
	            Object[] o = new Object[]{result_type,result_code};
	            writer.invokeVoid("recordResBsspEnd",p,o);
	  }catch(Exception ex){
		   System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
	  }
	  return;
	}


	/**
	 * 业务结束时记录一笔
	 * @param result_type String 结果1:成功,0:失败
	 * @param result_code String 结果代码 0:正确 9:错误
	 * @param content String 记录内容
	 */
	public static void recordDealEnd(String result_type, String result_code,String content) {
	  try{
		   Class[] p = new Class[]{String.class,String.class,String.class};
	            Object[] o = new Object[]{result_type,result_code,content};
	            writer.invokeVoid("recordDealEnd",p,o);
	  }catch(Exception ex){
		   System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
	  }
	  return;
	}


    /**
     * 记录业务处理细节日志
     * @param logLevel int 日志级别
     * @param logType String 日志类型
     * @param source_name String 功能点名称，建议使用类名
     * @param content String 记录内容
     */
	public static void recordDealDetail(int logLevel, String logType,String source_name,
			                                                    String content) {
	  try{
		   // The first type is int.class and not Integer.class, because getMethod matches
		   // primitive parameters only by their primitive type. The autoboxed logLevel in the
		   // Object[] is unboxed by Method.invoke.
		   Class[] p = new Class[]{int.class,String.class,String.class,String.class};
	            Object[] o = new Object[]{logLevel,logType,source_name,content};
	            writer.invokeVoid("recordDealDetail",p,o);
	  }catch(Exception ex){
		   System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
	  }
	  return;
	}

	
    /**
     * 记录业务处理细节日志并且标注在操作员关注中
     * @param logLevel int 日志级别
     * @param source_name String 功能点名称，建议使用类名
     * @param row_id int 行ID
     * @param content String 记录内容
     */
	public static void recordGenaralLog(int logLevel,String source_name,int row_id,String content) {
	  try{
		   Class[] p = new Class[]{int.class,String.class,int.class,String.class};
	       Object[] o = new Object[]{logLevel,source_name,row_id,content};
	       writer.invokeVoid("recordGenaralLog",p,o);    
	  }catch(Exception ex){
		   System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
	  }
	  return;
	}	
	
	
    /**
     * 获取当前业务处理流水号txId
     *  @return 当前业务处理流水号
     */	
    public static String getTxId(){
        String val=null;
		try {
	      // invokeReturn gives null when the writer is missing or the call fails. toString() then
	      // throws, the catch below handles it, and null is returned.
	      val = writer.invokeReturn("getTxId", null, null).toString();
		} catch (Exception ex) {
			 System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
		}                                            
		return val;
	}
    

    /**
     * 获取当前日志级别流水号
     *  @return 当前日志级别流水号
     */	
    public static int getMsgId(){
        // Returns 0 when the writer is missing, the call fails, or the result is not a decimal
        // integer.
        int val=0;
		try {
	      Object tmp = writer.invokeReturn("getMsgId", null, null);
	      val = Integer.valueOf(tmp.toString()).intValue();
		} catch (Exception ex) {
			 System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
		}                                            
		return val;
		
	}    
    
    /**
     * 获取当前业务处理的操作员ID
     * @return 当前操作员ID
     */
    public static String getOperatorId(){
        String val=null;
		try {
	      val = writer.invokeReturn("getOperatorId", null, null).toString();
		} catch (Exception ex) {
			 System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
		}                                            
		return val;		
    }


    /**
     * 获取当前业务处理过程中的日志级别
     * @return 当前日志级别
     */
    public static String getLogLevel() {
    	String val=null;
		try {
	      val = writer.invokeReturn("getLogLevel", null, null).toString();

		} catch (Exception ex) {
			 System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
		}                                            
		return val;
	}

		 
    /**
     * 判断是否是调测操作员本笔业务
     * @return boolean true 是测试操作员
     */
    public static boolean isTraceDeal() {
    	// Boolean.valueOf gives true only for "true" in any letter case. Any other text, or a
    	// missing writer, gives false.
    	boolean val=false;
		try {
	      Object tmp = writer.invokeReturn("isTraceDeal", null, null);
	      val = Boolean.valueOf(tmp.toString()).booleanValue();
		} catch (Exception ex) {
			 System.out.println("BSSPLoggerWriterProxy:" + ex.getMessage());
		}                                            
		return val;
	}
    
    
    
   /**
    * 通过反射调用 com.newland.ILogger.BSSPLoggerWriter
    */
    private static class BSSPLoggerWriter {
        /**
         * Stays null when loading fails, and both invoke methods then do nothing.
         */
        private Object writer;
        private Class writer_class;
		/**
		 * 用反射方式获取对象
		 */
		public BSSPLoggerWriter(){
			try{
				// Loaded by name at runtime, so this class compiles and runs without the logger
				// jar on the classpath.
				writer_class=Class.forName("com.newland.ILogger.BSSPLoggerWriter");
				writer=writer_class.newInstance();
			}catch (Exception ex){
				writer=null;
				System.out.println("com.newland.ILogger.BSSPLoggerWriter is not found! please import ILogger_manager.jar");
				ex.printStackTrace();
			}
		}
		
		
		/**
		 * 反射方法
		 * @param method_name String 方法名
		 * @param parameterTypes Class[] 参数类型数组
		 * @param args  Object[] 参数值数组
		 */
		public void invokeVoid(String method_name,Class[] parameterTypes,Object[] args){
			try {
				if(writer!=null){
					// Exceptions thrown inside the target method arrive wrapped in
					// InvocationTargetException and are only printed here, so the callers' catch
					// blocks never see them.
					Method method=writer_class.getMethod(method_name,parameterTypes);
					method.invoke(writer, args);
				}	
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
	
		/**
		 * 反射方法
		 * @param method_name String 方法名
		 * @param parameterTypes Class[] 参数类型数组
		 * @param args  Object[] 参数值数组
		 */
		public Object invokeReturn(String method_name,Class[] parameterTypes,Object[] args){
			try {
				if(writer!=null){
					// A null type array means the method takes no arguments, and args is ignored.
					if(parameterTypes==null){
					    Method method=writer_class.getMethod(method_name);
					    return method.invoke(writer);
					}else{
						Method method=writer_class.getMethod(method_name,parameterTypes);
					    return method.invoke(writer, args);
					}
				}	
			}catch(Exception ex){
				ex.printStackTrace();
			}
			// Reached when writer is null or when the lookup or the invocation failed.
			return null;
		}		    	
    } 
  
    /**
     * Calls the void methods with empty strings. With no writer on the classpath it only prints
     * the load error.
     */
    public static void main(String[] args) {
      
       recordDealBegin("","","","");
      
       recordReqBsspBegin("","");
      
       recordResBsspEnd("result_type","result_code");
      
       recordDealEnd("","","");
    }
}
