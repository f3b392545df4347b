/*
 * Load-test harness for the logger, with up to ten tester threads held in a static slot array.
 * testStart fills the lowest empty slot and testStop clears the highest occupied one, so occupied
 * slots always form a run starting at slot 0. Each tester keeps launching BuffaloServlet threads
 * at short random intervals until it is stopped. The getters report the tester count, a timestamp,
 * and WriteTask's written size and file count.
 */
package com.newland.ILogger.test;

import com.newland.ILogger.ILoggerManager;
import com.newland.ILogger.pool.WriteTask;
import com.newland.ILogger.utils.CommonFunc;
import com.newland.ILogger.utils.ParamDef;

import java.io.File;
import java.util.Date;

public class TestIloggerManager {
  private static int TEST_THREAD_NUMBER=10;
  private static TestIlogger[] tests=new TestIlogger[TEST_THREAD_NUMBER];
  
  public TestIloggerManager(){
    
  }
  
  public static void testStart(){
   try {
      int i=0;
      while(i<tests.length){
       if(tests[i]==null){
          // Slot 0 is empty only when no tester is running, so old .dat files are cleared just
          // before the first tester starts.
          if(i==0) cleanFile();
          tests[i]=new TestIlogger();
          tests[i].start();
          break;
       }else{
          i++;
       }
     }
     if(i==TEST_THREAD_NUMBER){
        System.out.println("test logger queue is full!!!");
     }
   } catch (Exception ex) {
     ex.printStackTrace();
   }
  }
  
  public static void testStop(){
      // Stops one tester per call; servlet threads it already launched still run to their end.
      for(int i=tests.length-1;i >= 0;i--){
       if(tests[i]!=null){
           tests[i].setRunning(false);
           tests[i]=null;
           break;
       }
     }
  }
  
  public static int getTestNumber(){
     int number=0;
     for(int i=0;i<tests.length;i++){
         // Slots are contiguous from 0, so the highest occupied index plus one equals the count:
         // with slots 0 to 2 filled it gives 3.
         if(tests[i]!=null) number=i+1;
     }
     return number;
  }
  public static long getSysTime(){
     // Reads the 14 digits of the current time, year through second, as a long.
     return Long.valueOf(CommonFunc.timeFormat(ParamDef.DATE_FORMATE2,new Date())).longValue();
  }
  
  public static long getWritedSize(){
     return WriteTask.getWritedSize();
  }
  
  public static int getFileCount(){
    return WriteTask.getFileCount();
  }
  private static class TestIlogger extends Thread{
      private boolean isRunning=true;
      
      public TestIlogger(){
        
      }
  
      public void run() {
         while(isRunning) {
            try {
                 BuffaloServlet serv=new BuffaloServlet();
                 serv.start();
                 // Pauses a random 0 to 49 ms between launches.
                 sleep(new Double(Math.random()*50).intValue());
            } catch (Exception ex) {
                isRunning=false;
                ex.printStackTrace();
            }
         }
      }

      public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
      }
  }
  
  private static void cleanFile(){
    try { 
	   	String path=ILoggerManager.getLoggerDir();
	   	System.out.println("path=" + path);
	   	File dir=new File(path);
	   	if (dir.exists()){
	   		File[] files=dir.listFiles();
	        for(int i=0;i<files.length;i++){
	        		// Deletes only .dat files lying directly inside the log directory; if the
	        		// directory is missing, nothing is done.
	        		if(files[i].getName().endsWith(".dat")) files[i].delete();
	        }
	        return;
	   	}
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
