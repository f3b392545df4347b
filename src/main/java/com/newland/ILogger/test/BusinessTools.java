/*
 * Runs one interface call inside a deal: it records a request begin, waits 500 ms, writes a
 * level-4 detail, then records a successful response end, so the detail sits inside the begin/end
 * pair.
 */
package com.newland.ILogger.test;

import com.newland.ILogger.BSSPLoggerWriter;

public class BusinessTools {
	
  public BusinessTools(){
     
  }
  
  public void doSomeThing(){
    try {
        /* invoke bssplog begin */
        BSSPLoggerWriter.recordReqBsspBegin("sysfuncId","processCode");
        Thread.sleep(500);
        BSSPLoggerWriter.recordDealDetail(4, "0", "BusinessTools","bbbbbbbbbb");
        /* invoke bsspend end */
        BSSPLoggerWriter.recordResBsspEnd("1","0");
    } catch (InterruptedException e) {
       e.printStackTrace();
    }     
    return;
  }  

}
