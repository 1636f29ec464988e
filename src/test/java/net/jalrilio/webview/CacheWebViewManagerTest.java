/*
 * Tests the caching WebView by calling its client's shouldInterceptRequest directly with URLs on a
 * MockWebServer. The HTTPS server's localhost certificate is trusted by swapping
 * HttpsURLConnection's default socket factory, which is restored after each test. The tests show
 * three cases: a .png asset is downloaded once and then served from cache, other /assets/ URLs are
 * passed through from the server, and everything else is left to the WebView. The same cache is
 * checked through CacheInfoHelper.
 */
package net.jalrilio.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.reactnativecommunity.webview.RNCWebViewManager;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import net.jalrilio.RecordingPromise;
import net.jalrilio.android.MainApplication;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheWebViewManagerTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so tearDown can put back the process-wide default that setUp replaces.
     */
    private final SSLSocketFactory defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private ReactInstanceManager instance;
    private WebView view;

    @Before
    public void setUp() throws IOException {
        // The certificate names localhost, the host that url() builds, so hostname verification
        // passes.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory());
        server.start(0);
        // The default factory is global, so any HttpsURLConnection made during the test trusts
        // this one certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(
            new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());

        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        instance = app.a().l();
        RNCWebViewManager manager = (RNCWebViewManager) instance.viewManagers.get("SWCachingWebView");
        // Each test gets a fresh view from the manager registered as SWCachingWebView.
        view = manager.createView(new ThemedReactContext(app));
    }

    @After
    public void tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        server.close();
    }

    private String url(String path) {
        return "https://localhost:" + server.getPort() + path;
    }

    private WebResourceResponse intercept(String url) {
        // The dynamic proxy answers every WebResourceRequest method with the parsed Uri, so only
        // getUrl works. A method returning another type, such as isForMainFrame or
        // getRequestHeaders, would throw ClassCastException.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        return view.getWebViewClient().shouldInterceptRequest(view, request);
    }

    @Test
    public void assetIsCachedOnceAndReported() throws IOException {
        // A 1,600,000-byte body is over one megabyte in both decimal and binary units. It is the
        // file that the size check at the end reports as 1.
        String body = "x".repeat(1_600_000);
        server.enqueue(new MockResponse.Builder().body(body).build());
        assertTrue(view instanceof CacheWebViewManager.CachingWebView);
        CacheInfoHelper helper = (CacheInfoHelper) instance.nativeModules.get("SWCacheInfoHelper");
        RecordingPromise cached = new RecordingPromise();
        // Before any request the asset is not cached. The same promise is reused later, and each
        // call overwrites its value.
        helper.isFileCached(url("/assets/model.png"), cached);
        assertEquals(false, cached.value);

        // Two passes over the same URL: the first downloads and stores the file, and the second
        // must come from cache, as the server's request count of 1 confirms.
        for (int i = 0; i < 2; i++) {
            WebResourceResponse response = intercept(url("/assets/model.png"));
            assertEquals("image/png", response.getMimeType());
            assertEquals(200, response.getStatusCode());
            // Every intercepted response, whether cached or proxied, carries
            // Access-Control-Allow-Origin: *.
            assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
            assertArrayEquals(body.getBytes(), response.getData().readAllBytes());
        }
        assertEquals(1, server.getRequestCount());

        // Here the lookup matches on the path alone: another host with a ?v=2 query still finds
        // the file fetched from localhost.
        helper.isFileCached("https://example.com/assets/model.png?v=2", cached);
        assertEquals(true, cached.value);
        helper.getAndroidCacheSizeInMegabytes(cached);
        assertEquals(1, cached.value);
    }

    @Test
    public void otherAssetsAreProxiedAndTheRestLeftToWebView() throws IOException {
        // Status 203 and the custom Content-Type come back unchanged, so the response is proxied
        // as the server sent it.
        server.enqueue(new MockResponse.Builder().code(203).addHeader("Content-Type", "text/x-data").body("data").build());

        WebResourceResponse response = intercept(url("/assets/data.xyz"));
        assertEquals(203, response.getStatusCode());
        assertEquals("text/x-data", response.getMimeType());
        assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("data", new String(response.getData().readAllBytes()));

        // A path outside /assets/ gives null, which leaves loading to the WebView. The request
        // count stays at 1, so no fetch was made for it.
        assertNull(intercept(url("/index.png")));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void plainHttpAssetIsCachedAfterAFailedDownload() throws IOException {
        try (MockWebServer plain = new MockWebServer()) {
            plain.start(0);
            String base = "http://localhost:" + plain.getPort();
            plain.enqueue(new MockResponse.Builder().code(500).build());
            plain.enqueue(new MockResponse.Builder().code(500).build());
            // The queue is first-in first-out, so both 500s are used up before "a" is served. A
            // failed download yields null instead of a cached error, and the next intercept
            // downloads again.
            assertNull(intercept(base + "/assets/a.png"));

            plain.enqueue(new MockResponse.Builder().body("a").build());
            assertEquals("a", new String(intercept(base + "/assets/a.png").getData().readAllBytes()));
            plain.enqueue(new MockResponse.Builder().body("data").build());
            // A non-image asset on plain HTTP is proxied as well.
            assertEquals("data", new String(intercept(base + "/assets/data.xyz").getData().readAllBytes()));
        }
    }
}
