/*
 * Helpers shared by the tests: writing and reading logger_manager.properties, giving each test an
 * empty log directory, and reading back the .dat files the logger writes. A test writes settings
 * before the manager loads, or calls expect to point LOGGER_DIR at a new directory with a
 * queue-size threshold equal to the rows it will write. It then makes its logger calls and calls
 * records, which polls until complete files hold that many rows. Rows come back sorted and without
 * their time field, so they compare with lines(...).
 */
package com.newland.ILogger;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.newland.ILogger.utils.CommonFunc;
import com.newland.ILogger.utils.PropertiesUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * 测试辅助：准备logger_manager.properties，读取实际写出的.dat文件
 */
public class LogFiles {

	/**
	 * 第一个classpath目录下的配置文件
	 */
	public static File propertiesFile() {
		// getProjectPath ends with a separator, so the name is appended directly.
		return new File(CommonFunc.getProjectPath() + "logger_manager.properties");
	}

	/**
	 * 写入配置文件，须在ILoggerManager加载前调用
	 */
	public static void settings(String strategy, int param_value, File logger_dir) throws IOException {
		Properties p = new Properties();
		p.setProperty("LOG_LEVEL", "2");
		p.setProperty("TRACE_LEVEL", "4");
		p.setProperty("WRITING_STRATEGY", strategy);
		p.setProperty("PARAM_VALUE", String.valueOf(param_value));
		// Stored with a trailing separator, in the same form as the default LOGGER_DIR.
		p.setProperty("LOGGER_DIR", logger_dir.getAbsolutePath() + File.separator);
		FileOutputStream out = new FileOutputStream(propertiesFile());
		p.store(out, null);
		out.close();
	}

	/**
	 * 读出配置文件当前保存的内容
	 */
	public static Properties savedSettings() throws IOException {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(propertiesFile());
		p.load(in);
		in.close();
		return p;
	}

	/**
	 * target/logs下的空目录
	 */
	public static File newDir(String name) {
		File dir = new File("target/logs/" + name);
		dir.mkdirs();
		// Leftover files from earlier runs are removed so each count and row check sees only this
		// run's output.
		for (File file : dir.listFiles()) {
			file.delete();
		}
		return dir;
	}

	/**
	 * 把LOGGER_DIR指向新的空目录
	 */
	public static File useDir(String name) {
		File dir = newDir(name);
		// Changes the live setting, so later writes land in the new directory.
		PropertiesUnit.getPropertiesUnit().setValue("LOGGER_DIR", dir.getAbsolutePath() + File.separator);
		return dir;
	}

	/**
	 * 新的空目录，队列满rows条时写出
	 */
	public static File expect(String name, int rows) {
		File dir = useDir(name);
		// The queue writes once it holds rows records. If a test writes fewer, nothing is written
		// and records fails after its 15-second wait.
		ILoggerManager.changeWritingStrategy(ILoggerManager.QUEUE_SIZE_STRATEGY, rows);
		return dir;
	}

	/**
	 * 排序后的行，便于与写出的记录比较
	 */
	public static List<String> lines(String... lines) {
		// Copied because Arrays.asList is fixed-size. Sorting makes the comparison independent of
		// record order and of the order files are listed.
		List<String> list = new ArrayList<String>(Arrays.asList(lines));
		Collections.sort(list);
		return list;
	}

	/**
	 * 去掉记录时间后一行记录的事务标识：01、03在第3个字段，其余在第2个
	 */
	public static String recordId(String line) {
		String[] fields = line.split("\\|");
		// Applies to lines with the time already removed, e.g. "1|U1|id|..." gives fields[2] = id
		// and "6|id|..." gives fields[1] = id.
		return fields[0].equals("1") || fields[0].equals("3") ? fields[2] : fields[1];
	}

	/**
	 * 等待prefix(TLog或GLog)文件写满rows条记录，返回去掉记录时间后排序的各行
	 */
	public static List<String> records(File dir, String prefix, int rows) throws Exception {
		// fail throws, so the loop ends at the deadline with the rows seen so far in the message.
		long end = System.currentTimeMillis() + 15000;
		List<String> list = read(dir, prefix);
		while (list == null || list.size() < rows) {
			if (System.currentTimeMillis() > end) {
				fail(prefix + " files in " + dir + " hold " + list + ", expected " + rows + " rows");
			}
			Thread.sleep(100);
			list = read(dir, prefix);
		}
		return list;
	}

	/**
	 * 读出各文件的记录行，每个文件须以END<n>结尾，否则(尚未写完)返回null
	 */
	public static List<String> read(File dir, String prefix) throws IOException {
		List<String> list = new ArrayList<String>();
		for (File file : dir.listFiles()) {
			if (!file.getName().startsWith(prefix)) {
				continue;
			}
			// Names are prefix + app id + 14 time digits, with an optional "_n" suffix when a
			// second file is written in the same second.
			assertTrue(file.getName(), file.getName().matches(prefix + CommonFunc.getAppID() + "\\d{14}(_\\d+)?\\.dat"));
			List<String> rows = Files.readAllLines(file.toPath());
			// A file with 3 records has 4 lines, the last being "END3". An empty file or any other
			// last line means the writer has not finished, so the whole read returns null.
			if (rows.isEmpty() || !rows.get(rows.size() - 1).equals("END" + (rows.size() - 1))) {
				return null;
			}
			// The record time is the first field in GLog lines and the second in TLog lines.
			int time = prefix.equals("GLog") ? 0 : 1;
			for (String row : rows.subList(0, rows.size() - 1)) {
				// A limit of -1 keeps trailing empty fields, as in the detail line ending "svc||".
				List<String> fields = new ArrayList<String>(Arrays.asList(row.split("\\|", -1)));
				// The removed time field must be exactly 17 digits.
				assertTrue(row, fields.remove(time).matches("\\d{17}"));
				list.add(String.join("|", fields));
			}
		}
		Collections.sort(list);
		return list;
	}
}
