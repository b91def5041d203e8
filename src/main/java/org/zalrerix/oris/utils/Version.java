/*
 * Supplies the application version from the version key of the classpath resource
 * /META-INF/oris.properties.
 */
package org.zalrerix.oris.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.zalrerix.oris.OrisApplication;

public class Version {
	
	private static String version;
	
	public static String getVersion() {	
		// Loaded on the first call and then cached in the static field; an IOException becomes an
		// IllegalStateException.
		if(version == null) {
			try (InputStream in = OrisApplication.class.getResourceAsStream("/META-INF/oris.properties")) {
				Properties props = new Properties();
				props.load(in);
				version = props.get("version").toString();	
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return version;
	}

}
