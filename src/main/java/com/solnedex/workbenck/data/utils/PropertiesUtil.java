/*
 * Looks up configuration values by key. A JVM system property "env."+key overrides the
 * env.properties classpath resource, which is cached in a static field after it loads.
 */
package com.solnedex.workbenck.data.utils;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
    private static Properties properties;

    public static String getProperties(String key ){
        // A run may point a configured host elsewhere (e.g. at a local server) with -Denv.<key>=value.
        String setting = System.getProperty("env." + key);
        if (setting != null) {
            return setting;
        }
        // An empty cache counts as not loaded, so after a failed or empty load the next lookup
        // tries the resource again.
        if(properties != null && properties.size() !=0){
            return properties.getProperty(key);
        }
        properties = new Properties();
        try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream("env.properties")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties.getProperty(key);
    }
}
