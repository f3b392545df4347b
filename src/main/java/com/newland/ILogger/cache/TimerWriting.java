/*
 * Strategy whose pushes only move records from the shared list into its factory and never request
 * a write; instead, a background thread started by each constructor requests the writes, ticking
 * once a second until clean stops it and forces a last write.
 */
package com.newland.ILogger.cache;

import com.newland.ILogger.bean.AbstractDealInfo;
import com.newland.ILogger.bean.WriteFileFactory;
import com.newland.ILogger.utils.ParamDef;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TimerWriting implements WritingStrategy{

	private List<AbstractDealInfo> deal_info_list;
	private WriteFileFactory factory = new WriteFileFactory();
	//内部定义的线程，周期性启动，时间到了则输出缓存内容
	private Timer t;
	
	private class Timer extends Thread{
		//时间间隔,单位秒
		private int inteval_time;
		private boolean isWorking = true;
		
		public Timer(){
			inteval_time = ParamDef.TIMER_NUMBER;
		}
		public Timer(int inteval_time){
			this.inteval_time = inteval_time;
		}
		public void run(){
			try {
				int i=0;
				while(isWorking){
					// After a write, i is reset to 0 and then incremented, so with an interval of
					// 10 there are ten one-second sleeps between writes, and the passes in between
					// call writingFile with 100000.
					if(i>=inteval_time){
						writeFile();
						i=0;
					}else{
						factory.writingFile(100000);
					}
					i++;
					sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		/**
		 * The loop only sees the flag at its next check, so one more sleep and pass can follow
		 * clean.
		 */
		public void destoryTimer(){
			isWorking = false;
		}
	}
	
	public TimerWriting(){
		t = new Timer();
		t.start();
	}
	public TimerWriting(int inteval_time){
		
		t = new Timer(inteval_time);
		t.start();
	}
	@Override
	public boolean isWriting() {
		// Always returns false, so pushCache never writes through this strategy.
		if(deal_info_list.size()>0){
			//讲交易信息日志存入factory
			AbstractDealInfo info = deal_info_list.remove(0);
			factory.pushDealInfo(info);
		}
		return false;
	}
	
	@Override
	public void setDealQueue(List<AbstractDealInfo> dealInfoList) {
		deal_info_list = dealInfoList;		
	}
	@Override
	public void writeFile() {
		factory.writingFile(1);			
	}
	/**
	 * 实现destory关闭线程
	 */
	@Override
	public void clean() {
		t.destoryTimer();
		//线程停止前先输出已有的日志文件
		writeFile();
		System.out.println("----------TimerWriting strategy is changed");
	}
	public static void main(String[] args) {
		try{
			TimerWriting tw = new TimerWriting(10);
			tw.setDealQueue(Collections.synchronizedList(new LinkedList<AbstractDealInfo>()));
			if(tw.isWriting()){
				tw.writeFile();
			}
			Thread.sleep(15000);
			tw.clean();
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}
}
