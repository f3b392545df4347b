/*
 * Simulates one business deal on its own thread: it records a deal begin with a random operator
 * ID, runs BusinessTools between short sleeps, then records the deal end.
 */
package com.newland.ILogger.test;

import com.newland.ILogger.BSSPLoggerWriter;
import com.newland.ILogger.utils.CommonFunc;

public class BuffaloServlet extends Thread {
   
 public BuffaloServlet(){
     
 }
 
 public void run(){
   try { 
       // The random value 0 to 9999 is padded to four digits, so 42 gives operator "9990042"; the
       // city is "59" plus one random digit.
       BSSPLoggerWriter.recordDealBegin("999" + 
                                                          CommonFunc.addZero(4,String.valueOf((int)(Math.random()*10000))),
                                                          "201028","59"+(int)(Math.random()*10),"functionName");
       sleep(50);
       
       BusinessTools bt=new BusinessTools();
       bt.doSomeThing();
       sleep(100);
       BSSPLoggerWriter.recordDealEnd("2", "0", "content");                                          
   } catch (InterruptedException e) {
      e.printStackTrace();
   }     
   return;
 }

}
