/*
 * Drives TestIloggerManager with two test threads under a 2-second timer strategy, stops them, and
 * polls until the TLog files agree with the counters and each transaction is complete.
 */
package com.newland.ILogger.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.newland.ILogger.ILoggerManager;
import com.newland.ILogger.LogFiles;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 压力测试驱动：两个测试线程不断发起BuffaloServlet交易，每2秒写一次文件
 */
public class TestIloggerManagerTest {

	@Test
	public void loadDriverWritesWholeTransactionsAndCountsThem() throws Exception {
		File dir = LogFiles.newDir("load");
		LogFiles.settings(ILoggerManager.TIMER_STRATEGY, 2, dir);
		File old = new File(dir, "old.dat");
		// testStart must delete this pre-existing file, as checked after the starts.
		old.createNewFile();
		TestIloggerManager.testStart();
		TestIloggerManager.testStart();
		// getTestNumber counts running test threads and drops by one per testStop.
		assertEquals(2, TestIloggerManager.getTestNumber());
		assertFalse(old.exists());
		Thread.sleep(1000);
		TestIloggerManager.testStop();
		assertEquals(1, TestIloggerManager.getTestNumber());
		TestIloggerManager.testStop();
		assertEquals(0, TestIloggerManager.getTestNumber());
		// Leaves time for the 2-second timer to write what the stopped threads queued.
		Thread.sleep(1500);

		long end = System.currentTimeMillis() + 15000;
		while (!written(dir)) {
			if (System.currentTimeMillis() > end) {
				// The failure message shows both counters and what read currently returns.
				fail(TestIloggerManager.getFileCount() + " files, " + TestIloggerManager.getWritedSize() + " records: " + LogFiles.read(dir, "TLog"));
			}
			Thread.sleep(200);
		}
		assertTrue(TestIloggerManager.getWritedSize() > 0);
	}

	/**
	 * 文件数与记录数同WriteTask的统计一致，且每笔交易都有01、03、06、02四条记录
	 */
	private static boolean written(File dir) throws Exception {
		List<String> lines = LogFiles.read(dir, "TLog");
		// Counts must match exactly: rows against getWritedSize, and every file in the folder
		// against getFileCount.
		if (lines == null || lines.size() != TestIloggerManager.getWritedSize()
				|| dir.list().length != TestIloggerManager.getFileCount()) {
			return false;
		}
		Map<String, String> deals = new HashMap<String, String>();
		for (String line : lines) {
			String id = LogFiles.recordId(line);
			String type = line.substring(0, line.indexOf('|'));
			// Collects each id's record types as a string, e.g. "1362".
			deals.put(id, deals.containsKey(id) ? deals.get(id) + type : type);
		}
		for (String types : deals.values()) {
			// Every transaction needs exactly four records, one each of types 1, 3, 6 and 2.
			if (types.length() != 4 || !(types.contains("1") && types.contains("3") && types.contains("6") && types.contains("2"))) {
				return false;
			}
		}
		return true;
	}
}
