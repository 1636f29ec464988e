/*
 * Runs the AppWebServer native module under Robolectric against a temporary folder. start resolves
 * with a URL, the files are fetched over real HTTP, and stop ends serving. The module is looked up
 * in the app's React instance, so its registered name is tested as well. The @After stop keeps a
 * server from outliving its test.
 */
package net.jalrilio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import net.jalrilio.RecordingPromise;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppWebServerModuleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fetched from the instance's module map by the name AppWebServer. If that name is wrong the
     * lookup gives null and every test fails with a NullPointerException.
     */
    private final AppWebServerModule module = (AppWebServerModule)
        ((MainApplication) RuntimeEnvironment.getApplication()).a().l().nativeModules.get("AppWebServer");

    @After
    public void stopServer() {
        // This runs even after a test has already stopped the server, so stop must accept being
        // called when nothing is running.
        module.stop(new RecordingPromise());
    }

    private String start(File dir) {
        RecordingPromise started = new RecordingPromise();
        module.start(dir.getPath(), started);
        // Assumes start settles before it returns. The value is null if start rejected or settles
        // later.
        return (String) started.value;
    }

    @Test
    public void servesFolderUntilStopped() throws IOException {
        Files.write(folder.newFile("index.html").toPath(), "<p>hi</p>".getBytes());
        Files.write(folder.newFile("data.bin").toPath(), new byte[] {1, 2, 3});
        String url = start(folder.getRoot());

        try (InputStream in = new URL(url + "/index.html").openStream()) {
            assertArrayEquals("<p>hi</p>".getBytes(), in.readAllBytes());
        }
        try (InputStream in = new URL(url + "/data.bin").openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
        RecordingPromise current = new RecordingPromise();
        module.url(current);
        assertEquals(url, current.value);

        RecordingPromise stopped = new RecordingPromise();
        module.stop(stopped);
        assertEquals(true, stopped.value);
        // Once stopped, nothing listens on the old port, so opening the URL fails with an
        // IOException.
        assertThrows(IOException.class, () -> new URL(url + "/index.html").openStream().close());
    }

    @Test
    public void missingFileAndFolderFail() throws IOException {
        String url = start(folder.getRoot());
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/missing.txt").openConnection();
        // A file absent from the folder gives an HTTP 404 answer from the running server.
        assertEquals(404, connection.getResponseCode());
        module.stop(new RecordingPromise());

        RecordingPromise started = new RecordingPromise();
        // A null folder makes start reject the promise instead of throwing, so the failure reaches
        // JavaScript as a rejected promise.
        module.start(null, started);
        assertNotNull(started.error);
    }
}
