/*
 * Detects a change of calendar day by comparing today's yyyyMMdd string with the stored one.
 * isChangeDate returns true once per change and keeps the prior day, which is null until the first
 * change.
 */
package com.newland.ILogger.utils;

import java.util.Date;

public class DateChange {
   private String old_date=CommonFunc.timeFormat(ParamDef.DATE_FORMATE3,new Date());
   private String last_date;
   
   public DateChange(){
     
   }
   
   public boolean isChangeDate(){
     String new_date=CommonFunc.timeFormat(ParamDef.DATE_FORMATE3,new Date());
     if(!old_date.equals(new_date)){
         last_date=old_date;
         old_date=new_date;
         return true;
     }
     return false;
   } 
   
   public String getLastDate(){
     return last_date;
   }
}
