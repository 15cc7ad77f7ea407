/*
 * Finds the directory the application was loaded from by resolving the URL of a class's own .class
 * file. For a class directory it takes the folder that holds "classes"; for a jar it takes the
 * jar's folder, and getParentDirectory goes one level higher. getPath then decodes %XX escapes as
 * UTF-8, and getJDBCDirectory uses both lookups to choose a library folder.
 */
package com.dm.jmonitor;

import java.io.File;
import java.net.URL;

public class Tools {

	public static void main(String[] args) {
		new Tools();
	}

	// 将 URL 中的 %XX 转义还原为 UTF-8 字符串
	private static String getPath(String path) {
		// Works on bytes from the platform default charset. For example, "a%20b" becomes the bytes
		// a, 0x20, b and so decodes to "a b".
		byte[] bs = path.getBytes();
		byte[] newbs = new byte[bs.length];
		int index = 0;
		for (int i = 0; i < bs.length; i++) {
			if (bs[i] == '%') {
				// Each '%' must be followed by two hex digits. The three bytes become one, and i
				// skips the two digits.
				newbs[index] = (byte) (16 * getIdx(bs[i + 1]) + getIdx(bs[i + 2]));
				i += 2;
			} else
				newbs[index] = bs[i];
			index++;
		}
		// newbs was sized for the undecoded input, so only the first index bytes are kept.
		byte[] utf8Bytes = new byte[index];
		System.arraycopy(newbs, 0, utf8Bytes, 0, index);
		try {
			path = new String(utf8Bytes, "UTF-8");
		} catch (Exception e) {
		}
		return path;
	}

	private static byte getIdx(byte b) {
		// Uppercase digits sit at indexes 10 to 15 and map straight to their value; lowercase sit
		// at 16 to 21, so subtracting 6 maps 'a' to 10.
		byte[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F', 'a', 'b', 'c', 'd', 'e', 'f' };
		int i;
		for (i = 0; i < 16; i++) {
			if (b == hexDigits[i])
				return (byte) i;
		}
		for (i = 16; i < 22; i++) {
			if (b == hexDigits[i])
				return (byte) (i - 6);
		}
		return -1;
	}

	public static String getCurrentDirectory(Class aClass) {
		// A class in the default package has no '.', so null is returned.
		String packageName = aClass.getName();
		int idx = packageName.lastIndexOf(".");
		if (idx < 0)
			return null;
		packageName = packageName.substring(idx + 1);
		// The simple name plus ".class" is resolved relative to the class's own package.
		URL url = aClass.getResource(packageName + ".class");
		if (url == null)
			return null;
		try {
			String pkg = url.toString();
			// For example, "file:/opt/app/classes/com/dm/jmonitor/Monitor.class" becomes
			// "/opt/app": the five-character "file:" and everything from the slash before the last
			// "classes" are cut away.
			if (pkg.startsWith("file:")) {
				int index = pkg.lastIndexOf("classes");
				pkg = pkg.substring(5, index - 1);
				String filePath = getPath(pkg);
				return filePath;
			} else {
				// Otherwise a nine-character "jar:file:" prefix is assumed. For example,
				// "jar:file:/opt/app/lib/m.jar!/..." becomes "/opt/app/lib/m.jar", whose parent
				// "/opt/app/lib" is returned.
				pkg = pkg.substring(9);
				idx = pkg.lastIndexOf("!");
				if (idx < 0)
					return null;
				pkg = pkg.substring(0, idx);
				File file = new File(pkg);
				pkg = file.getParentFile().getCanonicalPath();
				String filePath = getPath(pkg);
				return filePath;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Matches getCurrentDirectory for class directories; for a jar it returns the folder above the
	 * jar's folder.
	 */
	public static String getParentDirectory(Class aClass) {
		String packageName = aClass.getName();
		int idx = packageName.lastIndexOf(".");
		if (idx < 0)
			return null;
		packageName = packageName.substring(idx + 1);
		URL url = aClass.getResource(packageName + ".class");
		if (url == null)
			return null;
		try {
			String pkg = url.toString();
			if (pkg.startsWith("file:")) {
				int index = pkg.lastIndexOf("classes");
				pkg = pkg.substring(5, index - 1);
				String filePath = getPath(pkg);
				return filePath;
			} else {
				pkg = pkg.substring(9);
				idx = pkg.lastIndexOf("!");
				if (idx < 0)
					return null;
				pkg = pkg.substring(0, idx);
				File file = new File(pkg);
				// For example, "/opt/app/lib/m.jar" steps up to "/opt/app/lib" here, and the next
				// line returns "/opt/app".
				file = file.getParentFile();
				pkg = file.getParentFile().getCanonicalPath();
				String filePath = getPath(pkg);
				return filePath;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * When the parent folder's name ends in DMTOOLS, in any case, returns its lib subfolder, for
	 * example "/x/DMTOOLS" gives "/x/DMTOOLS/lib". Otherwise it returns the current directory of
	 * Monitor, which can be null.
	 */
	public static String getJDBCDirectory() {
		String curPath = Tools.getCurrentDirectory(Monitor.class);
		String parentPath = Tools.getParentDirectory(Monitor.class);
		if (parentPath != null && parentPath.toUpperCase().endsWith("DMTOOLS")) {
			return parentPath + System.getProperty("file.separator") + "lib";
		}
		return curPath;
	}
}
