/*
 * Collects records of one type group in memory until the caller decides to flush them. A flush
 * hands the collected list to a WriteTask on the shared ThreadPool and starts a new empty list.
 */
package com.newland.ILogger.bean;

import com.newland.ILogger.pool.ThreadPool;
import com.newland.ILogger.pool.WriteTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件写入类
 */
public class WriteFile {
	private List<AbstractDealInfo> write_list = new ArrayList<AbstractDealInfo>();
	
	private String record_type;
	
	public WriteFile(String record_type) {
		this.record_type = record_type;
	}
	
	public synchronized void addDealInfo(AbstractDealInfo dealInfo) {
		write_list.add(dealInfo);
	}
	
	/**
	 * Returns true once the buffer holds at least file_size records: with a file_size of 100, the
	 * 100th record makes it true. A file_size of zero or less is true even for an empty buffer.
	 */
	public synchronized boolean isWriting(int file_size) {
		if (write_list.size() >= file_size) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public synchronized void writeFile() {
		ThreadPool threadPool = ThreadPool.getInstance();
		// The task gets this exact list object; the list is replaced afterwards so that later
		// additions do not change the batch the task is writing.
		WriteTask writeTask = new WriteTask(this.record_type, this.write_list);
		writeTask.setTaskType("1");
		threadPool.addTask(writeTask);
		write_list = new ArrayList<AbstractDealInfo>();
	}

	/**
	 * @return the record_type
	 */
	public String getRecord_type() {
		return record_type;
	}

	/**
	 * @param record_type the record_type to set
	 */
	public void setRecord_type(String record_type) {
		this.record_type = record_type;
	}
	
}
