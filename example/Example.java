/*
 * Shows the logger end to end: it points output at a local directory, switches to the timer
 * writing strategy, marks one operator for tracing, records two transactions and a general entry,
 * then waits and prints every file in that directory.
 */
import com.newland.ILogger.BSSPLoggerWriter;
import com.newland.ILogger.ILoggerManager;
import com.newland.ILogger.utils.PropertiesUnit;

import java.io.File;
import java.nio.file.Files;

/**
 * ILogger使用示例：记录两笔交易和一条公共信息，打印写出的.dat文件
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File dir = new File("example/logs");
		dir.mkdirs();
		// The directory is configured before any record call so that output lands under
		// example/logs, and a trailing separator is appended to the absolute path.
		PropertiesUnit.getPropertiesUnit().setValue("LOGGER_DIR", dir.getAbsolutePath() + File.separator);
		ILoggerManager.changeWritingStrategy(ILoggerManager.TIMER_STRATEGY, 2);
		// Only TRACE01 is on the operator list, so OPER02's transaction is the untraced case.
		ILoggerManager.setCur_operators(new String[] { "TRACE01" });

		// 跟踪工号的交易：所有级别的过程记录都写出
		BSSPLoggerWriter.recordDealBegin("TRACE01", "201028", "591", "queryBill");
		BSSPLoggerWriter.recordReqBsspBegin("BILL", "QRY001");
		BSSPLoggerWriter.recordDealDetail(BSSPLoggerWriter.DEBUG_LEVEL, "1", null, "bill of " + BSSPLoggerWriter.getTxId());
		BSSPLoggerWriter.recordResBsspEnd("2", "0");
		BSSPLoggerWriter.recordDealEnd("2", "0", "done");

		// 普通工号的交易，以非0结果代码结束
		BSSPLoggerWriter.recordDealBegin("OPER02", "201028", "592", "payBill");
		BSSPLoggerWriter.recordReqBsspBegin("PAY", "PAY001");
		BSSPLoggerWriter.recordDealDetail(BSSPLoggerWriter.WARNING_LEVEL, "1", null, "balance too low");
		BSSPLoggerWriter.recordResBsspEnd("2", "1001");
		BSSPLoggerWriter.recordDealEnd("2", "1001", "payment refused");

		BSSPLoggerWriter.recordGenaralLog(BSSPLoggerWriter.ERROR_LEVEL, "BILL_TABLE", 42, "bill table reloaded");

		// Files are read only after this pause, so that the timer strategy has had time to write
		// the records out.
		Thread.sleep(4000);
		for (File file : dir.listFiles()) {
			System.out.println("== " + file.getName());
			for (String line : Files.readAllLines(file.toPath())) {
				System.out.println(line);
			}
		}
		// Exits explicitly, which ends the JVM even if logging threads are still running.
		System.exit(0);
	}
}
