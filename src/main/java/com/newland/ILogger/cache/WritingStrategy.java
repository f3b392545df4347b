/*
 * pushCache calls isWriting after every push and calls writeFile only when it returns true; clean
 * runs before a strategy is replaced.
 */
package com.newland.ILogger.cache;

import com.newland.ILogger.bean.AbstractDealInfo;

import java.util.List;

public interface WritingStrategy {
	/**
	 * 是否写出文件
	 */
	public boolean isWriting();
	/**
	 * 将缓存对象写入文件
	 */
	public void writeFile();
	/**
	 * 设置交易日志缓存大队
	 * @param dealInfoList
	 */
	public void setDealQueue(List<AbstractDealInfo> dealInfoList);
	/**
	 * 当停止日志写入功能的时候要做的清理工作
	 */
	public void clean();
}
