package server;

import java.io.IOException;

/**
 * One server stand-in for the tests of a JVM (of a Robolectric sandbox): its address goes into
 * "kerkr.server" before anything loads config.ApiConfig, which reads it once, so every test that
 * reaches the server uses this one.
 */
public final class SharedServer {
    public static final StandInServer SERVER = start();

    private static StandInServer start() {
        try {
            StandInServer server = new StandInServer(0).start();
            System.setProperty("kerkr.server", server.baseUrl() + "/");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
