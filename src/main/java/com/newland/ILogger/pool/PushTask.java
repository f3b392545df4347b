/*
 * Pool task that adds its deal record to the singleton cache, creating that cache with the timer
 * strategy on first use.
 */
package com.newland.ILogger.pool;

import com.newland.ILogger.bean.AbstractDealInfo;
import com.newland.ILogger.cache.DealInfoCache;

public class PushTask extends Task{

	private AbstractDealInfo info;
	
	public PushTask(AbstractDealInfo info){
		this.info = info;
	}
	@Override
	public void run() {
		DealInfoCache.getDealInfoCache().pushCache(info);
	}
	@Override
	public String info() {
		return "====交易日志信息入队====";
	}	
}
