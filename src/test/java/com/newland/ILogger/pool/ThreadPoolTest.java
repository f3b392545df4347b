/*
 * Checks that the singleton ThreadPool runs added tasks, counts them and ends its workers on
 * destroy. NAME_ASCENDING runs the add test before destroyEndsTheWorkers, which stops the shared
 * pool.
 */
package com.newland.ILogger.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 线程池：任务的执行与统计，destroy后工作线程结束
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ThreadPoolTest {

	/**
	 * Static so the nested CountTask can count down on it from the pool's worker threads.
	 */
	private static CountDownLatch done;

	private static class CountTask extends Task {
		public CountTask(String task_type) {
			setTaskType(task_type);
		}
		public void run() {
			done.countDown();
		}
		public String info() {
			return "count";
		}
	}

	@Test
	public void addTaskAndBatchAddTaskRunTheTasks() throws Exception {
		ThreadPool pool = ThreadPool.getInstance();
		// 4 counts the non-null tasks: two added singly and two from the batch, whose null entry
		// is skipped.
		done = new CountDownLatch(4);
		pool.addTask(new CountTask("0"));
		pool.addTask(new CountTask("1"));
		pool.batchAddTask(new Task[] { new CountTask("0"), null, new CountTask("1") });
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(4, ThreadPool.getTaskCounter());
		// After all four ran, the queue is empty and the info lists worker 0 first.
		assertTrue(pool.getInfo(), pool.getInfo().startsWith("\nTask Queue Size:0\nWorker 0 is "));
	}

	@Test
	public void destroyEndsTheWorkers() throws Exception {
		ThreadPool.getInstance();
		List<Thread> workers = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Workers are found by the class name of ThreadPool's nested PoolWorker thread type,
			// and 10 of them are expected.
			if (thread.getClass().getName().equals(ThreadPool.class.getName() + "$PoolWorker")) {
				workers.add(thread);
			}
		}
		assertEquals(10, workers.size());
		ThreadPool.getInstance().destroy();
		for (Thread worker : workers) {
			// Each worker gets up to 2 s to finish after destroy.
			worker.join(2000);
			assertFalse(worker.isAlive());
		}
	}
}
