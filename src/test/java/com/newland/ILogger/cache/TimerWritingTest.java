/*
 * Runs TimerWriting's main in a separate JVM from target/classes and expects it to exit with 0 and
 * print the strategy-change message. The 60-second timeout bounds a run that never ends.
 */
package com.newland.ILogger.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * TimerWriting.main运行15秒后自行结束
 */
public class TimerWritingTest {

	@Test(timeout = 60000)
	public void mainRunsAndEndsByItself() throws Exception {
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				TimerWriting.class.getName()).redirectErrorStream(true).start();
		// All output, with stderr merged, is read before waitFor so a full pipe cannot block the
		// child process.
		String out = new String(process.getInputStream().readAllBytes());
		assertEquals(out, 0, process.waitFor());
		assertTrue(out, out.contains("TimerWriting strategy is changed"));
	}
}
