/*
 * One test walks the writing strategies in a fixed order, each step relying on the logger state
 * left by the one before. The file starts with queue-size 3, then the test switches to
 * equal-file-row 2 in a new directory, then to timer with its default and with 2.
 */
package com.newland.ILogger.cache;

import static com.newland.ILogger.LogFiles.lines;
import static com.newland.ILogger.LogFiles.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.newland.ILogger.BSSPLoggerWriter;
import com.newland.ILogger.ILoggerManager;
import com.newland.ILogger.LogFiles;

import java.io.File;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 三种写入策略及其切换，启动时配置为QUEUE_SIZE_STRATEGY 3
 */
public class WritingStrategyTest {

	@BeforeClass
	public static void settings() throws Exception {
		LogFiles.settings(ILoggerManager.QUEUE_SIZE_STRATEGY, 3, LogFiles.newDir("queue"));
	}

	private static void general(int row_id) {
		BSSPLoggerWriter.recordGenaralLog(BSSPLoggerWriter.FATAL_LEVEL, "table", row_id, "g");
	}

	@Test
	public void strategiesDecideWhenRecordsAreWritten() throws Exception {
		File dir = new File("target/logs/queue");
		general(1);
		general(2);
		// Two records are below the threshold of 3, so after the wait the directory must still be
		// empty.
		Thread.sleep(500);
		assertEquals(0, dir.list().length);
		general(3);
		assertEquals(lines("0|table|1|g", "0|table|2|g", "0|table|3|g"), records(dir, "GLog", 3));
		// 同一秒内写出的第二个文件不覆盖第一个
		general(4);
		general(5);
		general(6);
		assertEquals(6, records(dir, "GLog", 6).size());
		// Three more records trigger a second GLog file, so the directory holds two files.
		assertEquals(2, dir.list().length);

		dir = LogFiles.useDir("row");
		ILoggerManager.changeWritingStrategy(ILoggerManager.EQUAL_FILE_ROW_STRATEGY, 2);
		// Opens U1's transaction. Its 01 record stays pending while the two general records fill a
		// GLog file of 2 rows.
		BSSPLoggerWriter.recordDealBegin("U1", "s", "591", "inv");
		general(4);
		general(5);
		assertEquals(lines("0|table|4|g", "0|table|5|g"), records(dir, "GLog", 2));
		assertEquals(1, dir.list().length);

		// The pending 01 record appears within the 15-second wait of records, well before a
		// 300-second tick. Switching without a value saves PARAM_VALUE 300.
		ILoggerManager.changeWritingStrategy(ILoggerManager.TIMER_STRATEGY);
		assertEquals(1, records(dir, "TLog", 1).size());
		Properties saved = LogFiles.savedSettings();
		assertEquals("TIMER_STRATEGY", saved.getProperty("WRITING_STRATEGY"));
		assertEquals("300", saved.getProperty("PARAM_VALUE"));

		dir = LogFiles.useDir("timer");
		// A 2-second timer: the 02 record that closes U1's transaction shows up only after at
		// least 1.5 s, and the new value is saved.
		ILoggerManager.changeWritingStrategy(ILoggerManager.TIMER_STRATEGY, 2);
		long start = System.currentTimeMillis();
		BSSPLoggerWriter.recordDealEnd("1", "0", "");
		assertEquals(1, records(dir, "TLog", 1).size());
		assertTrue(System.currentTimeMillis() - start >= 1500);
		assertEquals("2", LogFiles.savedSettings().getProperty("PARAM_VALUE"));
	}
}
