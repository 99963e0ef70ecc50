/*
 * Checks for and writes files. write2SDFromInput copies a stream into path/fileName in 4 KB
 * chunks, creating any missing parent folders first.
 */
package com.vellafen.xinhuanews.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作, used by HttpDownloader.downFile
 */
public class FileUtils {

	public boolean isFileExist(String fileName, String path) {
		return new File(path, fileName).exists();
	}

	/**
	 * 将输入流写入文件, making the folder; null when writing fails
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = new File(path, fileName);
		OutputStream output = null;
		try {
			file.getParentFile().mkdirs();
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int length;
			// Reads until the stream returns -1 and writes only the bytes read each time, so a
			// short last chunk adds no stale bytes. The input stream is not closed here.
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as opening the file, makes the method return null, although bytes
			// already written stay on disk.
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
