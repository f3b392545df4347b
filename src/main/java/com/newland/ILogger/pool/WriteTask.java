/*
 * Writes one batch of deal records to a new file named from the record type, the app id and the
 * current time, draining the given list as it goes. Static counters track the files created and
 * the records written; they are logged and reset when a constructor sees the date change.
 */
package com.newland.ILogger.pool;

import com.newland.ILogger.ILoggerManager;
import com.newland.ILogger.bean.AbstractDealInfo;
import com.newland.ILogger.utils.CommonFunc;
import com.newland.ILogger.utils.DateChange;
import com.newland.ILogger.utils.ParamDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 写入文件sub-class<br>
 */
public class WriteTask extends Task{
	
	// 用于存储要写入文件的交易记录数据集合对象
	private List<AbstractDealInfo> write_list = null;
	// 标识日志的类型
	private String record_type;
	// 统计文件数量和写入log数量
	private static int count = 0;
	private static long size = 0L;
	private static DateChange date_change = new DateChange();
	
	public WriteTask(String record_type,List<AbstractDealInfo> write_list){
		this.record_type = record_type;
		this.write_list = write_list;
		
		if(date_change.isChangeDate()){
			System.out.println("##########    "+date_change.getLastDate()+"  WriteTask  Created files:"
					+ count+"   Writed log records:"+size);
			count = 0;
			size = 0L;
		}
	}
	public void run(){
		writeToFile();
	}
	public String info(){
		return "====写入交易日志信息====";
	}
	private void writeToFile(){
		String time = CommonFunc.timeFormat(ParamDef.DATE_FORMATE2, new Date());
		String file_name = "";
		//边写日志边统计
		count++;
		if(record_type.equals("1")){
			file_name = "GLog"+CommonFunc.getAppID()+time+".dat";	
		}else{
			file_name ="TLog"+CommonFunc.getAppID()+time+".dat";	
		}
		String path = CommonFunc.getRealPath(ILoggerManager.getLoggerDir()+file_name);
		File file = new File(path);
		FileOutputStream out = null;
		try {
			//同一秒内已有同名文件时加序号，不覆盖已写出的日志
			for(int i=1; !file.createNewFile(); i++){
				file = new File(path.substring(0, path.length()-4)+"_"+i+".dat");
			}
			out = new FileOutputStream(file); 
			// 统计文件中包含的日志记录数量
			size+=write_list.size();
			// The trailer holds the count taken before draining, for example END3 and a newline
			// after three records.
			String end = "END"+write_list.size()+"\n";
			while(write_list.size()>0){
				AbstractDealInfo data = write_list.remove(0);
				out.write(data.toString().getBytes());
				data = null;
			}
			//文件结尾结束符
			out.write(end.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
	public static long getWritedSize(){
		return size;
	}
	public static int getFileCount(){
		return count;
	}
}
