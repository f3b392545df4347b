/*
 * Drives the static BSSPLoggerWriter calls and checks the pipe-separated records they write,
 * comparing them as sorted lines with the record time removed. The class setup writes the settings
 * file with a queue-size strategy of 10000 rows and marks T1 as the traced operator. Each test
 * first calls expect with the exact number of rows it will produce, so the queue writes them
 * together into a fresh directory, and records then waits for the finished file. All tests share
 * the writer's static state, and each one closes any transaction it opens.
 */
package com.newland.ILogger;

import static com.newland.ILogger.LogFiles.expect;
import static com.newland.ILogger.LogFiles.lines;
import static com.newland.ILogger.LogFiles.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.newland.ILogger.utils.CommonFunc;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BSSPLoggerWriter各接口写出的记录，LOG_LEVEL为2，TRACE_LEVEL为4，跟踪工号T1
 */
public class BSSPLoggerWriterTest {

	/**
	 * Expected field values: the 9 records carry the process id and the id of the calling thread,
	 * which here is the test thread.
	 */
	private static String app = CommonFunc.getAppID();
	private static String pid = CommonFunc.getPID();
	private static String tid = String.valueOf(Thread.currentThread().getId());

	@BeforeClass
	public static void settings() throws Exception {
		// 10000 rows means no count-triggered write happens before a test sets its own row count
		// through expect.
		LogFiles.settings(ILoggerManager.QUEUE_SIZE_STRATEGY, 10000, LogFiles.newDir("writer"));
		ILoggerManager.setCur_operators(new String[] { "T1" });
	}

	@Test
	public void fullTransactionWritesOneRecordIdIntoTLog() throws Exception {
		// 5 is the number of records the calls below produce: 01, 03, 9, 06 and 02.
		File dir = expect("full", 5);
		BSSPLoggerWriter.recordDealBegin("U1", "201028", "591", "invoke");
		// Read after recordDealBegin, so this is the id of the open transaction, and every record
		// below carries it.
		String id = BSSPLoggerWriter.getTxId();
		BSSPLoggerWriter.recordReqBsspBegin("func", "proc");
		BSSPLoggerWriter.recordDealDetail(BSSPLoggerWriter.WARNING_LEVEL, "1", null, "detail");
		BSSPLoggerWriter.recordResBsspEnd("2", "7");
		BSSPLoggerWriter.recordDealEnd("1", "0", "");
		// The 9 record shows that a null source falls back to the recordDealBegin name "invoke".
		// The WARNING detail (2) is kept because LOG_LEVEL is 2. The 01 record ends with 2 for the
		// untraced U1, while T1 gets 1.
		assertEquals(lines(
				"1|U1|" + id + "|" + app + "|1||201028|591|2",
				"3|U1|" + id + "|" + app + "|1|func|1|01|proc",
				"9|" + id + "|" + app + "|2|1|" + pid + "|" + tid + "|invoke||detail",
				"6|" + id + "|" + app + "|1|0|7|0",
				"2|" + id + "|" + app + "|1|0|0"), records(dir, "TLog", 5));
	}

	@Test
	public void serviceCallOpensAndEndsItsOwnTransaction() throws Exception {
		// Read before recordReqBsspBegin opens the transaction, yet it matches the id that the
		// six-argument call then uses.
		File dir = expect("service", 4);
		String id = BSSPLoggerWriter.getTxId();
		BSSPLoggerWriter.recordReqBsspBegin("U2", "201028", "592", "svc", "func", "proc");
		BSSPLoggerWriter.recordResBsspEnd("1", "5");
		// The operator is cleared, so recordResBsspEnd also closed the transaction that the
		// six-argument call opened.
		assertNull(BSSPLoggerWriter.getOperatorId());
		assertEquals(lines(
				"1|U2|" + id + "|" + app + "|1||201028|592|2",
				"3|U2|" + id + "|" + app + "|1|func|1|01|proc",
				"6|" + id + "|" + app + "|1|5|0|0",
				"2|" + id + "|" + app + "|1|0|0"), records(dir, "TLog", 4));
	}

	@Test
	public void tracedOperatorIsLoggedInFullOthersByLevelAndResult() throws Exception {
		// 14 = 4 records for the traced T1 deal + 2 for U3 + 3 for the failed U4 + 5 for the
		// traced service call.
		File dir = expect("trace", 14);
		BSSPLoggerWriter.recordDealBegin("T1", "s", "591", "inv");
		String traced = BSSPLoggerWriter.getTxId();
		// A traced detail at TRACE_LEVEL (5) is written even though the trace level is 4, and "|"
		// and the newline are stripped: "a|b\nc" becomes "abc".
		BSSPLoggerWriter.recordDealDetail(BSSPLoggerWriter.TRACE_LEVEL, "0", "src", "a|b\nc");
		BSSPLoggerWriter.recordDealEnd("1", "0", "end");
		BSSPLoggerWriter.recordDealBegin("U3", "s", "591", "inv");
		String normal = BSSPLoggerWriter.getTxId();
		// INFO (3) is above LOG_LEVEL 2, so this detail is dropped, and U3's end message is
		// dropped too.
		BSSPLoggerWriter.recordDealDetail(BSSPLoggerWriter.INFO_LEVEL, "0", "src", "skipped");
		BSSPLoggerWriter.recordDealEnd("1", "0", "skipped");
		BSSPLoggerWriter.recordDealBegin("U4", "s", "591", "inv");
		String failed = BSSPLoggerWriter.getTxId();
		// A "2" result writes the end message as a level-3 detail even for an untraced operator,
		// as "failed" after stripping "|" and "\n".
		BSSPLoggerWriter.recordDealEnd("2", "8", "fail|ed\n");
		String service = BSSPLoggerWriter.getTxId();
		BSSPLoggerWriter.recordReqBsspBegin("T1", "s", "591", "svc", "f", "p");
		BSSPLoggerWriter.recordResBsspEnd("1", "0");
		// Process and thread id fields surrounded by their separators, shared by every expected 9
		// record.
		String thread = "|" + pid + "|" + tid + "|";
		assertEquals(lines(
				"1|T1|" + traced + "|" + app + "|1||s|591|1",
				"9|" + traced + "|" + app + "|5|0" + thread + "src||abc",
				"9|" + traced + "|" + app + "|3|1" + thread + "inv||end",
				"2|" + traced + "|" + app + "|0|0|0",
				"1|U3|" + normal + "|" + app + "|1||s|591|2",
				"2|" + normal + "|" + app + "|0|0|0",
				"1|U4|" + failed + "|" + app + "|1||s|591|2",
				"9|" + failed + "|" + app + "|3|1" + thread + "inv||failed",
				"2|" + failed + "|" + app + "|0|0|8",
				"1|T1|" + service + "|" + app + "|1||s|591|1",
				"3|T1|" + service + "|" + app + "|1|f|1|01|p",
				"6|" + service + "|" + app + "|1|0|0|0",
				"9|" + service + "|" + app + "|3|1" + thread + "svc||",
				"2|" + service + "|" + app + "|1|0|0"), records(dir, "TLog", 14));
	}

	@Test
	public void generalRecordsGoToGLogAtOrBelowLogLevel() throws Exception {
		// Two of the three general records pass the level check: WARNING (2) and FATAL (0) are at
		// or below 2, while INFO (3) is not.
		File dir = expect("general", 2);
		BSSPLoggerWriter.recordGenaralLog(BSSPLoggerWriter.WARNING_LEVEL, "table", 7, "kept");
		BSSPLoggerWriter.recordGenaralLog(BSSPLoggerWriter.INFO_LEVEL, "table", 8, "skipped");
		BSSPLoggerWriter.recordGenaralLog(BSSPLoggerWriter.FATAL_LEVEL, "table", 9, "fatal");
		assertEquals(lines("2|table|7|kept", "0|table|9|fatal"), records(dir, "GLog", 2));
		// Only a GLog file is written; general records produce no TLog.
		assertEquals(1, dir.list().length);
	}

	@Test
	public void gettersFollowTheOpenTransaction() throws Exception {
		// 5 rows: 01, two 03, the level-3 detail that recordDealEnd writes for a traced operator,
		// and 02.
		File dir = expect("getters", 5);
		// With no open transaction, the message id is 0, there is no operator and the level is
		// LOG_LEVEL.
		assertEquals(0, BSSPLoggerWriter.getMsgId());
		assertNull(BSSPLoggerWriter.getOperatorId());
		assertFalse(BSSPLoggerWriter.isTraceDeal());
		assertEquals("2", BSSPLoggerWriter.getLogLevel());
		BSSPLoggerWriter.recordDealBegin("T1", "s", "591", "inv");
		String id = BSSPLoggerWriter.getTxId();
		assertEquals(id, BSSPLoggerWriter.getTxId());
		assertEquals("T1", BSSPLoggerWriter.getOperatorId());
		assertTrue(BSSPLoggerWriter.isTraceDeal());
		// While a traced operator's transaction is open, the level reported is TRACE_LEVEL.
		assertEquals("4", BSSPLoggerWriter.getLogLevel());
		BSSPLoggerWriter.recordReqBsspBegin("f", "p1");
		BSSPLoggerWriter.recordReqBsspBegin("f", "p2");
		// The message id counts the service calls in the transaction, here the two above.
		assertEquals(2, BSSPLoggerWriter.getMsgId());
		BSSPLoggerWriter.recordDealEnd("1", "0", "");
		assertNull(BSSPLoggerWriter.getOperatorId());
		assertFalse(BSSPLoggerWriter.isTraceDeal());
		List<String> written = records(dir, "TLog", 5);
		// Every record written, whatever its type, carries the transaction id as a whole field.
		for (String line : written) {
			assertTrue(line, line.contains("|" + id + "|"));
		}
	}
}
