/*
 * Checks how ILoggerManager creates, reads and saves logger_manager.properties. The class setup
 * deletes the file and calls the manager once, so it runs with no settings file, and keeps the
 * file the manager writes as defaults. The other tests change settings through the manager's
 * setters or PropertiesUnit and read the file back to see each change stored.
 */
package com.newland.ILogger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.newland.ILogger.utils.CommonFunc;
import com.newland.ILogger.utils.PropertiesUnit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ILoggerManager的配置，保存在logger_manager.properties中，启动时没有该文件
 */
public class ILoggerManagerTest {

	private static Properties defaults;

	@BeforeClass
	public static void noSettingsFile() throws Exception {
		// The file must be gone before getON_OFF, whose call here only makes the manager load
		// settings.
		LogFiles.propertiesFile().delete();
		ILoggerManager.getON_OFF();
		defaults = LogFiles.savedSettings();
	}

	@Test
	public void missingFileIsCreatedWithDefaults() {
		assertEquals("2", defaults.getProperty("LOG_LEVEL"));
		assertEquals("4", defaults.getProperty("TRACE_LEVEL"));
		assertEquals("TIMER_STRATEGY", defaults.getProperty("WRITING_STRATEGY"));
		assertEquals("300", defaults.getProperty("PARAM_VALUE"));
		assertEquals("", defaults.getProperty("OPERATORS"));
		assertEquals("true", defaults.getProperty("ON_OFF"));
		assertEquals("/bossapp1/bossdat1/logger/", defaults.getProperty("LOGGER_DIR"));
	}

	@Test
	public void settingsFolderMayHoldASpace() throws Exception {
		File dir = new File("target/with space");
		dir.mkdirs();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// A loader whose only URL is a folder with a space in its name, and with no parent, so
		// getProjectPath must resolve that folder.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, null));
		try {
			// The expected path holds a plain space and ends with a separator.
			assertEquals(dir.getAbsolutePath() + File.separator, CommonFunc.getProjectPath());
		} finally {
			// Restored so later tests find the real settings file again.
			Thread.currentThread().setContextClassLoader(loader);
		}
	}

	@Test
	public void settingsAreKeptInTheFile() throws Exception {
		ILoggerManager.setCur_log_level(ILoggerManager.INFO_LEVEL);
		ILoggerManager.setTrace_log_level(ILoggerManager.TRACE_LEVEL);
		ILoggerManager.setCur_operators(new String[] { "T1", "T2" });
		// INFO_LEVEL is 3 and TRACE_LEVEL is 5, and operators are saved joined by "|" ("T1|T2").
		assertEquals(3, ILoggerManager.getCur_log_level());
		assertEquals(5, ILoggerManager.getTrace_log_level());
		assertArrayEquals(new String[] { "T1", "T2" }, ILoggerManager.getCur_operators());
		Properties saved = LogFiles.savedSettings();
		assertEquals("3", saved.getProperty("LOG_LEVEL"));
		assertEquals("5", saved.getProperty("TRACE_LEVEL"));
		assertEquals("T1|T2", saved.getProperty("OPERATORS"));

		// A null operator array removes the OPERATORS key from the file instead of saving an empty
		// value.
		ILoggerManager.setCur_operators(null);
		assertNull(ILoggerManager.getCur_operators());
		assertFalse(LogFiles.savedSettings().containsKey("OPERATORS"));

		// A non-numeric LOG_LEVEL such as "high" reads as 2, and 2 is written back to the file.
		PropertiesUnit.getPropertiesUnit().setValue("LOG_LEVEL", "high");
		assertEquals(2, ILoggerManager.getCur_log_level());
		assertEquals("2", LogFiles.savedSettings().getProperty("LOG_LEVEL"));
	}

	@Test
	public void offWritesNothing() throws Exception {
		// One row per write, so any record that got through while off would show up as a file at
		// once.
		File dir = LogFiles.expect("off", 1);
		ILoggerManager.setON_OFF("false");
		assertEquals("false", LogFiles.savedSettings().getProperty("ON_OFF"));
		BSSPLoggerWriter.recordGenaralLog(ILoggerManager.FATAL_LEVEL, "table", 1, "off");
		Thread.sleep(500);
		assertEquals(0, dir.list().length);
		ILoggerManager.setON_OFF("true");
		BSSPLoggerWriter.recordGenaralLog(ILoggerManager.FATAL_LEVEL, "table", 2, "on");
		// Only the "on" record appears, so the record logged while off was not queued for later.
		assertEquals(LogFiles.lines("0|table|2|on"), LogFiles.records(dir, "GLog", 1));
	}
}
