/*
 * Runs submitted tasks on a fixed set of worker threads fed by two shared queues: tasks of type
 * "0" go to taskQueue and tasks of type "1" go to writetaskQueue. Workers whose index is below
 * deal_worker_num take from taskQueue, and the rest take from writetaskQueue. deal_worker_num
 * grows while taskQueue is busy and resets when the queue shrinks, which moves workers between the
 * queues. taskCounter numbers every submitted task.
 */
package com.newland.ILogger.pool;

import com.newland.ILogger.utils.DateChange;
import com.newland.ILogger.utils.ParamDef;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 线程池管理类(单例)<br>
 * @see Task
 */
public final class ThreadPool{
	
	private static boolean debug = false;	
	/**
	 * destroy iterates up to worker_num, so this value must match the workers array length.
	 */
	private static int worker_num = ParamDef.WORKER_NUM;
	/**
	 * Read at the top of every worker pass, so changing it moves a worker to the other queue once
	 * its current task finishes.
	 */
	private static int deal_worker_num = ParamDef.DEAL_WORKER_NUM;
	private static ThreadPool instance = getInstance();
	//系统忙标志值
	private static int SYSTEM_BUSY_TASK_COUNT = ParamDef.SYSTEM_BUSY_TASK_COUNT;	
	private static long taskCounter = 0;
	private static boolean systemIsBusy = false;
	private static List<Task> taskQueue = Collections.synchronizedList(new LinkedList<Task>());
	private static List<Task> writetaskQueue = Collections.synchronizedList(new LinkedList<Task>());
		
	private PoolWorker[] workers;
	
	private static DateChange date_change = new DateChange();
	
	/**
	 * 私有构造方法
	 */
	private ThreadPool(){
		workers = new PoolWorker[worker_num];
		for(int i=0;i<workers.length;i++){
			workers[i] = new PoolWorker(i);
		}
	}
	
	private ThreadPool(int pool_worker_num){
		worker_num = pool_worker_num;
		workers = new PoolWorker[worker_num];
		for(int i=0;i<workers.length;i++){
			workers[i] = new PoolWorker(i);
		}
	}
	
	/**
	 * 获取线程池唯一实例
	 * @return 线程池类唯一实例
	 */
	public synchronized static ThreadPool getInstance(){
		if(instance==null){
			System.out.println("##########==  threadpool init...");
			instance = new ThreadPool();
		}else{
			// Only calls after the first can reset the counter; the previous date's count is
			// logged before it is zeroed.
			if(date_change.isChangeDate()){
				System.out.println("###########==  "+date_change.getLastDate()+"  threadpool completed task "+taskCounter );
				taskCounter = 0;	
			}
		}
		return instance;
	}
	
	/**
	 * 加入一项任务Task<br>
	 * @param newTask - 继承Task的某内部类实例
	 * @see Task
	 */
    public void addTask( Task newTask ){
    	// Task types other than "0" and "1" match neither branch and are neither numbered nor
    	// queued.
    	if( newTask.getTaskType().equals("0")  ){
    		synchronized(taskQueue){
    			//根据任务数自动调整工作线程的数量
    			if(systemIsBusy){
    				//如果当前处工作线程小于worker_num-1则增加一个工作线程
    				if(deal_worker_num<worker_num-1){
    					deal_worker_num++;
    				}
    			}
    			newTask.setTaskId(++taskCounter);
    			newTask.setSubmitTime(new Date());
    			taskQueue.add( newTask );
    			taskQueue.notifyAll();
    		}	
    	}else if( newTask.getTaskType().equals("1")  ){
    		synchronized(writetaskQueue){
    			newTask.setTaskId(++taskCounter);
    			newTask.setSubmitTime(new Date());
    			writetaskQueue.add( newTask );
    			writetaskQueue.notifyAll();
    		}	
    	}

    }
    /**
     * 批量加入任务到taskQueue
     */
	public void batchAddTask( Task[] taskes ){
		
		// All tasks go to taskQueue whatever their type, and null entries are skipped without
		// consuming an id.
		if( taskes == null || taskes.length == 0 ) return;
		
		synchronized(taskQueue){
			for(int i=0;i<taskes.length;i++){
				if( taskes[i] != null ){
					/* 设置ID号用于跟踪和区分任务*/
					taskes[i].setTaskId(++taskCounter);
					/* 设置任务提交时间用于跟踪和区分任务*/
					taskes[i].setSubmitTime(new Date());
					taskQueue.add( taskes[i] );
				}
			}
			taskQueue.notifyAll();

		}//synchronized
		for(int i=0;i<taskes.length;i++){
			if( taskes[i] != null )
				System.out.println("Submit Task<"+taskes[i].getTaskType()+":"+taskes[i].getTaskId()+">: " + taskes[i].info() );
		}
		
	}
	/**
	 * 返回线程池大小信息
	 */
	public String getInfo(){
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("\nTask Queue Size:" + taskQueue.size() );
		for(int i=0;i<workers.length;i++){
			sb.append("\nWorker " + i + " is " + ( ( workers[i].isWaiting() )?  "Waiting." : "Running."));
		}
		
		return sb.toString();
		
	}	
	
	/**
	 * 线程池工作线程<br>
	 */
	private class PoolWorker extends Thread{
		
		/**
		 * 工作线程编号
		 */
		private int index = -1;
		/**
		 * 是否进行自动运行
		 */
		private boolean isRunning = true;
		/**
		 * 是否处于等待执行状态
		 */
		private boolean isWaiting = true;
		
		/**
		 * @param index - 工作线程编号
		 */
		public PoolWorker(int index){
			this.index = index;
			start();
		}
		
		public void stopWorker(){
			isRunning = false;
		}
		
		public boolean isWaiting(){
			return isWaiting;
		}
		
		public void run(){
			
			while( isRunning ){
				
				Task r = null;
				//编号小于deal_worker_num的线程处理一般任务，其余处理写文件任务
				if( index < deal_worker_num ){
					synchronized(taskQueue){	
						// The timed wait lets the loop notice stopWorker within about 20 ms even
						// when no notify arrives.
						while( taskQueue.isEmpty() ){
							if( !isRunning ) return;
							try{
								taskQueue.wait(20);
								
							}catch(InterruptedException ie){
								ie.printStackTrace();
							}
						}						
						//Check workload,if workload reaches SYSTEM_BUSY_TASK_COUNT,then set systemIsBusy to true
						if(taskQueue.size()>=SYSTEM_BUSY_TASK_COUNT){
							systemIsBusy=true;
						}else{
							//If not,set systemIsBusy to false
							systemIsBusy = false;
							//If queue's size less than 0.8 Rate Value,then set deal_thread's number to 5
							if(taskQueue.size()<SYSTEM_BUSY_TASK_COUNT*0.8){
								deal_worker_num = ParamDef.DEAL_WORKER_NUM;
							}
						}
						// The size checks above ran before this removal, so they count the task
						// being taken.
						r =  taskQueue.remove(0);
					}//synchronized
				}else{
					synchronized(writetaskQueue){	
						while( writetaskQueue.isEmpty() ){
							if( !isRunning ) return;
							try{
								writetaskQueue.wait(20);
							}catch(InterruptedException ie){
								ie.printStackTrace();
							}
						}
						r =  writetaskQueue.remove(0);
					}//synchronized
				}
				//Task running...
				if( r != null ){
					isWaiting = false;
					try{
						if( debug ){
							r.setBeginExceuteTime( new Date() );
							System.out.println( "Worker<" + index + "> start execute Task<" + r.getTaskType() + ":" + r.getTaskId() + ">");
							if( (r.getBeginExceuteTime().getTime() - r.getSubmitTime().getTime()) > 1000 ){
								System.out.println( "longer waiting time. " + r.info() + ",<" + index + ">,time:" + (r.getBeginExceuteTime().getTime() - r.getSubmitTime().getTime()));
							}
						}//debug
						// A task that asks for immediate execution gets its own thread, so this
						// worker is free at once and the debug finish time covers only the thread
						// start.
						if( r.needExecuteImmediate() )
							new Thread(r).start();
						else
							r.run();
						
						if( debug ){
							r.setFinishTime( new Date() );
							System.out.println( "Worker<" + index + "> finish task<" + r.getTaskType() + ":" + r.getTaskId() + ">");
							if( (r.getFinishTime().getTime() - r.getBeginExceuteTime().getTime()) > 1000 ){
								System.out.println( "longer execution time. " + r.info() + ",<" + index + ">,time:" + (r.getFinishTime().getTime() - r.getBeginExceuteTime().getTime()));
							}
						}//debug
						
					}catch(Exception e){
						e.printStackTrace();
					}
					
					isWaiting = true;
					r = null;
				}//Task running...
				
			}//while running...
			
		}//run
	}//PoolWorker
	
	/**
	 * 释放线程池资源
	 */
    public synchronized void destroy(){
    	// Workers are only flagged and dropped from the array; each exits at its next loop check,
    	// and writetaskQueue is not cleared.
    	for(int i=0;i<worker_num;i++){
    		workers[i].stopWorker();
    		workers[i] = null;
    	}
    	taskQueue.clear();
    }
    
    public static long getTaskCounter(){
    	return taskCounter;
    }
	
}
