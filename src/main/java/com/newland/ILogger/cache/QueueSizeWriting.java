/*
 * Strategy that lets records pile up in the shared list until its size reaches
 * QUEUE_SIZE_FULL_NUMBER, then drains the whole list into its factory and calls writingFile(1).
 */
package com.newland.ILogger.cache;

import com.newland.ILogger.bean.AbstractDealInfo;
import com.newland.ILogger.bean.WriteFileFactory;
import com.newland.ILogger.utils.ParamDef;

import java.util.List;

public class QueueSizeWriting implements WritingStrategy{

	private List<AbstractDealInfo> deal_info_list;
	private int QUEUE_SIZE_FULL_NUMBER;
	
	private WriteFileFactory factory = new WriteFileFactory();
	
	public QueueSizeWriting(){
		QUEUE_SIZE_FULL_NUMBER = ParamDef.QUEUE_SIZE_FULL_NUMBER;
	}
	public QueueSizeWriting(int param_value){
		QUEUE_SIZE_FULL_NUMBER = param_value;
	}
	@Override
	public boolean isWriting() {
		// Example with a threshold of 3: the first two pushes leave sizes 1 and 2 and return
		// false, and the third makes the size 3 and triggers writeFile inside pushCache's lock on
		// the list.
		if(deal_info_list!=null&&deal_info_list.size()>=QUEUE_SIZE_FULL_NUMBER){
			return true;
		}
		return false;
	}
	@Override
	public void writeFile() {
		while(deal_info_list!=null&&deal_info_list.size()>0){
			AbstractDealInfo info = deal_info_list.remove(0);
			factory.pushDealInfo(info);
		}
		factory.writingFile(1);			
	}
	@Override
	public void setDealQueue(List<AbstractDealInfo> dealInfoList) {
		deal_info_list = dealInfoList;	
	}
	@Override
	public void clean() {
		writeFile();
		System.out.println("----------QueueSizeWriting strategy is changed");
	}
}
