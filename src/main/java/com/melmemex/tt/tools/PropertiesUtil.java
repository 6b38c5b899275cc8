/*
 * Looks up a key in env.properties from the classpath. The file is loaded into one static
 * Properties on first use and reused after that; null is returned when the key is absent.
 */
package com.melmemex.tt.tools;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
	private static Properties properties;

	public static String getProperties(String k) {
		String value = null;
		// An empty cache counts as not loaded, so a missing or empty file (the load failure is
		// caught and printed) is read again on every call.
		if (properties == null || properties.size() == 0) {
			properties = new Properties();
			// 使用ClassLoader加载properties配置文件生成对应的输入流
			InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream("env.properties");
			// 使用properties对象加载输入流
			try {
				properties.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			value = properties.getProperty(k);
		} else {
			value = properties.getProperty(k);
		}
		return value;
	}

}
