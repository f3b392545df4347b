/*
 * Makes the same kinds of calls through the reflection proxy and checks only each TLog record's
 * type and transaction id, plus the one GLog line.
 */
package com.newland.ILogger.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.newland.ILogger.ILoggerManager;
import com.newland.ILogger.LogFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * 通过反射代理调用BSSPLoggerWriter，跟踪工号T1
 */
public class BSSPLoggerWriterProxyTest {

	@Test
	public void proxyCallsReachTheWriter() throws Exception {
		File dir = LogFiles.newDir("proxy");
		// 11 rows: 10 TLog records (6 for the traced deal, 4 for the service call) plus 1 general
		// record, since the queue counts both kinds.
		LogFiles.settings(ILoggerManager.QUEUE_SIZE_STRATEGY, 11, dir);
		ILoggerManager.setCur_operators(new String[] { "T1" });
		BSSPLoggerWriterProxy.recordDealBegin("T1", "s", "591", "inv");
		String traced = BSSPLoggerWriterProxy.getTxId();
		assertEquals("T1", BSSPLoggerWriterProxy.getOperatorId());
		assertTrue(BSSPLoggerWriterProxy.isTraceDeal());
		assertEquals("4", BSSPLoggerWriterProxy.getLogLevel());
		BSSPLoggerWriterProxy.recordReqBsspBegin("f", "p");
		assertEquals(1, BSSPLoggerWriterProxy.getMsgId());
		BSSPLoggerWriterProxy.recordDealDetail(BSSPLoggerWriterProxy.TRACE_LEVEL, "1", "src", "x");
		BSSPLoggerWriterProxy.recordResBsspEnd("1", "0");
		BSSPLoggerWriterProxy.recordDealEnd("2", "0", "y");
		// Read before the six-argument call, yet it is the id that call's transaction uses.
		String service = BSSPLoggerWriterProxy.getTxId();
		BSSPLoggerWriterProxy.recordReqBsspBegin("U1", "s", "591", "svc", "f", "p");
		BSSPLoggerWriterProxy.recordResBsspEnd("1", "0");
		BSSPLoggerWriterProxy.recordGenaralLog(BSSPLoggerWriterProxy.FATAL_LEVEL, "table", 1, "g");

		List<String> written = new ArrayList<String>();
		for (String line : LogFiles.records(dir, "TLog", 10)) {
			// Reduces each line to "type|id", e.g. an 03 line "3|T1|<id>|..." becomes "3|<id>".
			written.add(line.substring(0, line.indexOf('|')) + "|" + LogFiles.recordId(line));
		}
		Collections.sort(written);
		// The traced deal has two 9 records: the explicit detail and the one recordDealEnd writes
		// for a traced operator.
		assertEquals(LogFiles.lines("1|" + traced, "3|" + traced, "9|" + traced, "6|" + traced, "9|" + traced, "2|" + traced,
				"1|" + service, "3|" + service, "6|" + service, "2|" + service), written);
		assertEquals(LogFiles.lines("0|table|1|g"), LogFiles.records(dir, "GLog", 1));
	}
}
