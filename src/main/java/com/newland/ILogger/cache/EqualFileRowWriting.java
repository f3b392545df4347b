/*
 * Strategy that moves one record from the shared list into its own WriteFileFactory on each check
 * and then asks the factory to write with the configured row count, so every push ends in a
 * writingFile call.
 */
package com.newland.ILogger.cache;

import com.newland.ILogger.bean.AbstractDealInfo;
import com.newland.ILogger.bean.WriteFileFactory;
import com.newland.ILogger.utils.ParamDef;

import java.util.List;

public class EqualFileRowWriting implements WritingStrategy{

	private List<AbstractDealInfo> deal_info_list;
	private int FILE_ROW_NUMBER;
	private WriteFileFactory factory = new WriteFileFactory();
	
	public EqualFileRowWriting(){
		FILE_ROW_NUMBER = ParamDef.FILE_ROW_NUMBER;
	}
	public EqualFileRowWriting(int param_value){
		FILE_ROW_NUMBER = param_value;
	}
	@Override
	public void clean() {
		// On switching away it calls writingFile with 1, as the other strategies do on their flush
		// paths.
		factory.writingFile(1);
		System.out.println("----------EqualFileRowWriting strategy is changed");
	}
	@Override
	public boolean isWriting() {
		if(deal_info_list.size()>0){
			AbstractDealInfo info = deal_info_list.remove(0);
			factory.pushDealInfo(info);
			return true;
		}
		return false;
	}
	@Override
	public void setDealQueue(List<AbstractDealInfo> dealInfoList) {
		deal_info_list = dealInfoList;
	}
	@Override
	public void writeFile() {
		factory.writingFile(FILE_ROW_NUMBER);	
	}
}
