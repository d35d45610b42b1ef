/*
 * Saves, copies and moves files on local disk, and recognises uploads by their first bytes rather
 * than their names. getFileByFile reads up to four bytes, renders them as upper-case hex and
 * matches them against the prefixes in FILE_TYPES; fileTypeIsOk builds on it. saveFile does the
 * copying for copyDirectiory and sshSftp, and it always creates the target's parent directories
 * and overwrites an existing target.
 */
package com.braverel.util;

import com.appleframework.config.core.PropertyConfigurer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具：保存、复制、移动上传文件，按文件头判断类型
 */
public class FileUtil {

	/** 允许上传的类型及其文件头（十六进制） */
	private static final String[][] FILE_TYPES = { { "jpg", "FFD8FF" }, { "png", "89504E47" },
			{ "gif", "47494638" }, { "bmp", "424D" }, { "pdf", "25504446" } };

	/** 在 parent 下建目录 name */
	public static void newDirectory(String parent, String name) {
		// mkdirs also creates missing parents, and returns false without throwing when the
		// directory exists or cannot be made.
		new File(parent, name).mkdirs();
	}

	/** 文件名最后一个点起的扩展名（含点），没有点时为空串 */
	public static String getExtension(String fileName) {
		int dot = fileName.lastIndexOf(".");
		// Example: "a.tar.gz" gives ".gz" and "README" gives "".
		return dot < 0 ? "" : fileName.substring(dot);
	}

	/** 按文件头取文件类型（扩展名），不认识时返回 null */
	public static String getFileByFile(File file) throws IOException {
		byte[] head = new byte[4];
		InputStream in = new FileInputStream(file);
		int n;
		try {
			// n is -1 for an empty file, so the loop adds nothing, no type matches and the result
			// is null; a file of only two bytes can still match bmp.
			n = in.read(head);
		} finally {
			in.close();
		}
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < n; i++) {
			// Upper-case hex is used to match the signatures as written, e.g. bytes 0x25 0x50 0x44
			// 0x46 give "25504446", which matches the pdf entry.
			hex.append(String.format("%02X", head[i] & 0xff));
		}
		for (String[] type : FILE_TYPES) {
			// Types are tried in table order, and the first prefix match wins.
			if (hex.toString().startsWith(type[1])) {
				return type[0];
			}
		}
		return null;
	}

	/** 是否允许上传的类型（图片或 PDF） */
	public static boolean fileTypeIsOk(File file) throws IOException {
		// A null file is rejected without touching the disk; an unreadable file still throws
		// IOException.
		return file != null && getFileByFile(file) != null;
	}

	/** 把文件保存到 path，没有的目录自动建 */
	public static void saveFile(File file, String path) throws IOException {
		File dest = new File(path);
		// Creates any missing folders on the target path; REPLACE_EXISTING then overwrites a file
		// already at that path.
		dest.getParentFile().mkdirs();
		Files.copy(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** 把目录 src 下的全部文件复制到目录 dest */
	public static void copyDirectiory(String src, String dest) throws IOException {
		new File(dest).mkdirs();
		File[] files = new File(src).listFiles();
		// listFiles gives null when src is not a readable directory; dest has already been
		// created, so the result is an empty directory.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Subdirectories recurse with their names appended, so the whole tree is copied.
				copyDirectiory(f.getPath(), dest + "/" + f.getName());
			} else {
				saveFile(f, dest + "/" + f.getName());
			}
		}
	}

	/** 把文件移到目录 dir 下；文件为空或不存在时不做什么 */
	public static void fileDirMove(String filePath, String dir) throws IOException {
		if (filePath == null || !new File(filePath).isFile()) {
			return;
		}
		File src = new File(filePath);
		new File(dir).mkdirs();
		// The file keeps its name inside dir and replaces any file of the same name there.
		Files.move(src.toPath(), new File(dir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * 上传到资源服务器。原本经 SFTP 传到 targetKey 对应的主机目录；这里那台主机没有，
	 * 改为放进设置 "sftp." + targetKey 指定的本机目录。
	 */
	public static void sshSftp(String targetKey, File file, String name) throws IOException {
		// The target directory is read from the configuration key "sftp." + targetKey, e.g.
		// "sftp.img" for targetKey "img"; the file is saved as name inside it, and folders are
		// created as needed.
		saveFile(file, PropertyConfigurer.getString("sftp." + targetKey) + "/" + name);
	}
}
