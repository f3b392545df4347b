/*
 * Holds one process-wide buffer of deal records and hands each pushed record to the active
 * WritingStrategy, which decides when buffered records go to the file factory. The buffer is a
 * synchronized LinkedList created once and shared by reference with every strategy the cache is
 * given, so the strategies drain the same list that the cache fills.
 */
package com.newland.ILogger.cache;

import com.newland.ILogger.bean.AbstractDealInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DealInfoCache {

	private List<AbstractDealInfo> deal_info_list;
	private WritingStrategy currWritingStrategy;
	private static DealInfoCache deal_info_cache;
	
	private DealInfoCache(){
		System.out.println("##########==  DealInfoCache init ");
		deal_info_list = Collections.synchronizedList(new LinkedList<AbstractDealInfo>());
		currWritingStrategy = new TimerWriting();
		currWritingStrategy.setDealQueue(deal_info_list);
	}
	private DealInfoCache(WritingStrategy strategy){
		System.out.println("##########==  DealInfoCache init with WritingStrategy");
		deal_info_list = Collections.synchronizedList(new LinkedList<AbstractDealInfo>());
		currWritingStrategy = strategy;
		currWritingStrategy.setDealQueue(deal_info_list);
	}
	public synchronized static DealInfoCache getDealInfoCache(){
		if (deal_info_cache==null){
			deal_info_cache = new DealInfoCache();
		}
		return deal_info_cache;
	}
	/**
	 * The strategy argument only matters on the first call; once the singleton exists it is
	 * returned unchanged and the argument is ignored, while null falls back to the timer strategy.
	 */
	public synchronized static DealInfoCache getDealInfoCache(WritingStrategy strategy){
		if (deal_info_cache==null){
			if(strategy == null){
				deal_info_cache = new DealInfoCache();
			}else{
				deal_info_cache = new DealInfoCache(strategy);	
			}
		}
		return deal_info_cache;
	}
	public void pushCache(AbstractDealInfo info){
		synchronized(deal_info_list){
			deal_info_list.add(info);
			if(currWritingStrategy.isWriting()){
				//如果达到缓存输出策略，那么马上输出缓存内容
				currWritingStrategy.writeFile();
			}
		}
	}
	/**
	 * 清理当前策略后切换到新的输出策略
	 */
	public void setWritingStategy(WritingStrategy new_strategy){
		currWritingStrategy.clean();
		currWritingStrategy = new_strategy;
		currWritingStrategy.setDealQueue(deal_info_list);
	}
}
