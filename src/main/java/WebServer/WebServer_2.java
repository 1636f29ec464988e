/*
 * Serves one folder through a single static SimpleWebServer. setFileDir must be called before
 * start, because start builds the server from that folder. url and stop then act on whichever
 * server is current.
 */
package WebServer;

import java.io.File;
import java.io.IOException;

import fi.iki.elonen.SimpleWebServer;

/**
 * Serves the files of one folder over HTTP on localhost, at a free port.
 */
public class WebServer_2 {

    private static String fileDir;
    private static SimpleWebServer server;

    public static void setFileDir(String dir) {
        fileDir = dir;
    }

    /** Starts serving the folder and returns its URL. */
    public static String start() throws IOException {
        // Port 0 lets the system pick a free port, and url reads the chosen one back through
        // getListeningPort. If fileDir was never set, new File(null) throws NullPointerException.
        server = new SimpleWebServer("localhost", 0, new File(fileDir), true);
        server.start();
        return url();
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            // Clearing the field makes url return the empty string and makes a second stop do
            // nothing.
            server = null;
        }
    }

    /** The URL being served, or "" when stopped. */
    public static String url() {
        return server == null ? "" : "http://localhost:" + server.getListeningPort();
    }
}
