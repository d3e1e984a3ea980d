/*
 * Builds every server address from one root string, and builds the Qiniu upload configuration from
 * the same host.
 */
package com.garreria.kerkrstudent.kerkrstudent.config;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * Where the server is: the system property "kerkr.server", read once when this class loads,
 * defaulting to this machine. Every other address is derived from it.
 */
public class ApiConfig {
    /** Server root, with a trailing slash; the Retrofit services name their paths from here. */
    public static final String SERVER = withSlash(System.getProperty("kerkr.server", "http://127.0.0.1:8080/"));
    /**
     * These three constants hold the same string: the root followed by garreria/.
     */
    public static final String BASE_URL = SERVER + "garreria/";
    public static final String baseUrl = BASE_URL;
    public static final String SERVER_URL = BASE_URL;

    /**
     * Appends a slash only when one is missing, so a root given as host:port becomes host:port/
     * and later path joins keep their separator.
     */
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /** Qiniu uploads go to this server (POST /qiniu/), which keeps each file under /files/KEY. */
    public static Configuration qiniu() {
        return new Configuration.Builder().zone(new FixedZone(new String[]{SERVER.substring(SERVER.indexOf("//") + 2) + "qiniu/"})).build();
    }
}
