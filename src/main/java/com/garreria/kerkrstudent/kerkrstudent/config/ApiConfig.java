package com.garreria.kerkrstudent.kerkrstudent.config;

/**
 * Where the server is: the system property "kerkr.server", read once when this class loads,
 * defaulting to this machine. Every other address is derived from it.
 */
public class ApiConfig {
    /** Server root, with a trailing slash; the Retrofit services name their paths from here. */
    public static final String SERVER = withSlash(System.getProperty("kerkr.server", "http://127.0.0.1:8080/"));
    public static final String BASE_URL = SERVER + "garreria/";
    public static final String baseUrl = BASE_URL;
    public static final String SERVER_URL = BASE_URL;

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
