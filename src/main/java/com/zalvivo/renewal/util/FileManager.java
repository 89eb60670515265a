/*
 * Static helpers for creating, copying, renaming and deleting files and folders. Each checks
 * existence first and reports through a boolean instead of throwing.
 */
package com.zalvivo.renewal.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileManager {
	public static File makeDirectory(String imageDirectory) {
		File folder = new File(imageDirectory);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	/**
	 * Copies file to the path copyFileName in 1024-byte chunks when the source exists; errors
	 * during copying are logged.
	 */
	public static boolean copyFile(File file, String copyFileName) {
		boolean result = false;

		if (isFileExist(file)) {
			try (FileInputStream fis = new FileInputStream(file);
					FileOutputStream fos = new FileOutputStream(copyFileName)) {

				byte[] buf = new byte[1024];
				int len;
				while ((len = fis.read(buf, 0, 1024)) != -1)
					fos.write(buf, 0, len);

				fos.close();
				fis.close();
				result = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean isFileExist(File file) {
		if (file != null && file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean reNameFile(File file, File newFile) {
		boolean result = false;
		if (isFileExist(file)) {
			result = file.renameTo(newFile);
		}

		return result;
	}
	
	/**
	 * Returns true when the file existed before delete was called.
	 */
	public static boolean deleteFile(File file) {
		boolean result = false;
		if (isFileExist(file)) {
			file.delete();
			result = true;
		}
		return result;
	}
	
	/**
	 * Recurses into subfolders to delete every file beneath rootFolder, and returns false at once
	 * when rootFolder does not exist.
	 */
	public static boolean deleteFolder(File rootFolder) {
		if (!rootFolder.exists()) return false;
		File[] files = rootFolder.listFiles();
		// listFiles gives null for a non-directory or an I/O error, which is treated as having no
		// entries.
		int entryCount = files != null ? files.length : 0;
                File file =null;
		if (entryCount > 0) {
			for (int i = 0; i < entryCount; i++) {
				file = files[i];
				if (file.isFile()) {
					file.delete();
				} else {
					deleteFolder(file);
				}
			}
		}
		rootFolder.delete();
		return !rootFolder.exists();
	}
}
