/*
 * Base type for pool work: subclasses provide run and info, and the fields only carry an id, a
 * type and three timestamps. All of these are filled only through the setters, so this class never
 * sets them itself and they stay null or zero until the caller assigns them.
 */
package com.newland.ILogger.pool;

import java.util.Date;

/**
 * 线程池任务基类<br>
 * 任务类型：0入队任务，1写文件任务
 * @see ThreadPool
 */
public abstract class Task implements Runnable{

	private long task_id;  //任务编号
	
	private String task_type;  //任务类型
	
	private Date submit_time;  //提交时间
	
	private Date begin_exceute_time;  //开始执行时间
	
	private Date finish_time;  //执行完成时间
	
	/**
	 * 任务描述
	 */
	public abstract String info();
	
	/**
	 * 是否需要立即新开线程执行
	 */
	public boolean needExecuteImmediate(){
		// Defaults to queued execution, and a subclass overrides this to ask for a new thread.
		return false;
	}
	
	public long getTaskId() {
		return task_id;
	}

	public void setTaskId(long task_id) {
		this.task_id = task_id;
	}

	public String getTaskType() {
		return task_type;
	}

	public void setTaskType(String task_type) {
		this.task_type = task_type;
	}

	public Date getSubmitTime() {
		return submit_time;
	}

	public void setSubmitTime(Date submit_time) {
		this.submit_time = submit_time;
	}

	public Date getBeginExceuteTime() {
		return begin_exceute_time;
	}

	public void setBeginExceuteTime(Date begin_exceute_time) {
		this.begin_exceute_time = begin_exceute_time;
	}

	public Date getFinishTime() {
		return finish_time;
	}

	public void setFinishTime(Date finish_time) {
		this.finish_time = finish_time;
	}
}
