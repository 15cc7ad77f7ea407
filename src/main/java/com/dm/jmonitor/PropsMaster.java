/*
 * Reads and rewrites plain key=value text files with its own line parser instead of
 * Properties.load. getProps turns a file into a Properties object, and getProperty and getPropsNum
 * build on it. saveProps rewrites an existing file in its own line order, keeping comment lines
 * and only those keys that are found both in the file and in the given Properties. The isCoreFile
 * flag only changes behaviour in saveProps, where a failed write to a core file ends the JVM.
 */
package com.dm.jmonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.swing.JFrame;

public class PropsMaster {
	static JFrame showMesIn=null;
	public static String getProperty(String file,String key, boolean isCoreFile) {
		String re = null;	
		Properties p = getProps(file, isCoreFile);
		// Expects the file to exist and to hold the key, because neither a null Properties nor a
		// null value is checked before trim.
		re = p.getProperty(key).trim();
		return re;
	}

	public static void saveProps(Properties props, String file, boolean isCoreFile) {
		BufferedReader reader = null;
		FileInputStream in = null;
		File f = new File(file);
		// A missing file is left uncreated, so saveProps can only update keys that already appear
		// in an existing file.
		if (!f.exists()) {
			return;
		}	
		try {
			in = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(in));
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		String line = null;
		String[] param = null;
		StringBuffer strb = new StringBuffer();
		try {
			while ((line = reader.readLine()) != null) { 
				// Comment lines are copied through unchanged, so they keep their place in the
				// rewritten file.
				if(line.trim().startsWith("#")) {
					strb.append(line + "\r\n");
					continue;
				}
				param = line.split("=");
				//保存时， key 是左右都不能有空格的
				String key = param[0].trim();
				// The value always comes from props, not from the file. Blank lines and keys
				// absent from props are dropped, and each kept entry is followed by a line of four
				// spaces. For example, the file "a=1", "#x", "b=2" saved with props {a=5} becomes
				// "a=5", "    ", "#x".
				if (props.containsKey(key) && key.length() != 0) {
					strb.append(key + "=" + props.getProperty(key) + "\r\n");
					strb.append("    " + "\r\n");
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			return;
		}
		// The file is only truncated and rewritten after the whole read has succeeded, so a read
		// error leaves it untouched.
		try {
			reader.close();
			FileWriter out = new FileWriter(file);
			out.write(strb.toString());
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Exits with status 0, even though this is a failure path.
			if(isCoreFile)
				System.exit(0);
		}
	}

	/**
	 * Parses key=value lines: '#' and blank lines are skipped, keys and values are trimmed, and a
	 * line with no value maps to "". Returns null if the file is missing or cannot be read.
	 */
	public static Properties getProps(String file, boolean isCoreFile) {
		BufferedReader reader = null;
		FileInputStream in = null;
		File f = new File(file);
		if (!f.exists()) {
			return null;
		}
		Properties props = new Properties();
		try {
			in = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(in));
		} catch (Exception e1) {
			e1.printStackTrace();		
			return null;
		}
		String line = null;
		String[] param = null;
		try {
			while ((line = reader.readLine()) != null) {
				if(line.trim().startsWith("#") || line.trim().length() == 0) {
					continue;
				}
				// Only the first '=' divides the key from the value, which may hold more of them.
				param = line.split("=", 2);
				String key = param[0].trim();
				String value = null;
				if (param.length > 1)
					value = param[1].trim();
				else
					value = "";
				// When a key appears twice, the later line replaces the earlier one.
				props.setProperty(key,value);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			// A read error throws away any entries parsed so far, and the method returns null
			// rather than a partial result.
			return null;
		}
		try {
			reader.close();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return props;
	}

	public static int getPropsNum(Properties props) {
		return props.entrySet().size();
	}

	/**
	 * Returns 0 both for a missing or unreadable file and for a file with no entries.
	 */
	public static int getPropsNum(String propsFile, boolean isCoreFile)
			throws IOException {
		Properties props = null;
		props = PropsMaster.getProps(propsFile, isCoreFile);
		if (props == null) {
			return 0;
		}
		return props.entrySet().size();
	}

	/**
	 * A null key array counts as satisfied, and so does an empty one. Otherwise every key must be
	 * present, with its exact case and no trimming.
	 */
	public static boolean existProperty(String[] keys, Properties props) {
		if(keys==null)return true;
		for (int i = 0; i < keys.length; i++) {
			if (!props.containsKey(keys[i])) {
				return false;
			}
		}
		return true;
	}
}
