/*
 * Routes records to one WriteFile per first character of their record type and flushes the groups
 * that are full. Both methods lock the factory, so a push cannot run while a flush sweep is in
 * progress.
 */
package com.newland.ILogger.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件写入工厂类，按记录类型首字符分组WriteFile
 */
public class WriteFileFactory {
	private List<WriteFile> file_list = new ArrayList<WriteFile>();
	
	public synchronized void pushDealInfo(AbstractDealInfo dealInfo) {
		// i is declared outside the loop so it can be checked after a break: it stays below size
		// on a match and equals size when no group matched.
		int i = 0;
		for(i=0; i<file_list.size(); i++) {
			WriteFile writefile = file_list.get(i);
			String temp_type = writefile.getRecord_type().substring(0, 1);
			// Only the first character is compared, so types "B01" and "B02" go into the same
			// WriteFile, which is keyed "B".
			if (temp_type.equals(dealInfo.getRecord_type().substring(0, 1))) {
				writefile.addDealInfo(dealInfo);
				break;
			}
		}
		if(i == file_list.size()) {
			WriteFile writefile
				= new WriteFile(dealInfo.getRecord_type().substring(0, 1));
			file_list.add(writefile);
			writefile.addDealInfo(dealInfo);
		}
	}
	
	/**
	 * Each group is checked against the same threshold, and only the groups at or above it are
	 * handed off for writing.
	 */
	public synchronized void writingFile(int file_size) {
		for(int i=0; i<file_list.size(); i++) {
			WriteFile writefile = file_list.get(i);
			if (writefile.isWriting(file_size)) {
				writefile.writeFile();
			}
		}
	}
}
