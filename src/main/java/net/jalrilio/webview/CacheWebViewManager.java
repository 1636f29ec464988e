/*
 * React Native view manager "SWCachingWebView" whose client intercepts requests for URLs
 * containing "assets" with a known extension. Such a request is served from a shared DiskLruCache
 * on a hit; on a miss it is downloaded, written with its MIME type, committed and then read back
 * from the cache. When caching is not possible or fails, asset URLs are fetched directly, and all
 * other requests return null so the WebView loads them itself. Every intercepted response carries
 * an allow-any-origin CORS header.
 */
package net.jalrilio.webview;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.jakewharton.disklrucache.DiskLruCache;
import com.reactnativecommunity.webview.RNCWebViewManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = CacheWebViewManager.REACT_CLASS)
public class CacheWebViewManager extends RNCWebViewManager {

    protected static final String REACT_CLASS = "SWCachingWebView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected RNCWebViewManager.RNCWebView createRNCWebViewInstance(ThemedReactContext reactContext) {
        return new CachingWebView(reactContext);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, WebView view) {
        // Each view gets its own client, but all clients share the static cache from
        // openDiskCache.
        view.setWebViewClient(new CachingWebViewClient(reactContext));
    }

    protected static class CachingWebViewClient extends RNCWebViewManager.RNCWebViewClient {

    private static final Map<String, String> corsHeaders = new HashMap<String, String>() {{
        put("Access-Control-Allow-Origin", "*");
    }};
    private DiskLruCache diskCache;
    /**
     * The one cache open on the directory, shared by every client and by CacheInfoHelper.
     */
    private static DiskLruCache sharedDiskCache;

    /**
     * Synchronized so concurrent clients do not open two caches on one directory; a closed cache
     * or another directory causes a reopen. Two values per entry match index 0 for the body and
     * index 1 for the MIME type, and the size limit is 1024^3 bytes, 1 GiB.
     */
    static synchronized DiskLruCache openDiskCache(File directory) throws IOException {
        if (sharedDiskCache == null || sharedDiskCache.isClosed() || !sharedDiskCache.getDirectory().equals(directory))
            sharedDiskCache = DiskLruCache.open(directory, 339, 2, 1024 * 1024 * 1024);
        return sharedDiskCache;
    }

    public CachingWebViewClient(ThemedReactContext context) {
        super();

        try {
            // A null cache disables caching, since shouldUseCache checks for it.
            diskCache = openDiskCache(context.getCacheDir());
        } catch (IOException e) {
            Log.e("CacheWebViewClient init", "IOException opening DiskLruCache", e);
            diskCache = null;
        }
    }

    /**
     * Copies in 1 KiB chunks until read returns -1; closing the streams is left to the caller.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) != -1) {
            os.write(buffer, 0, length);
        }
    }

    // Cache key: the UTF-8 bytes of the path in base 36, keeping at most the last 64 characters.
    static String encodeKey(String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // Signum 1 keeps the number non-negative, and base 36 yields only lowercase letters and
        // digits, which suits DiskLruCache keys. Paths with the same trailing bytes can map to one
        // key after truncation.
        String base36 = new BigInteger(1, keyBytes).toString(36);

        if (base36.length() > 64)
            return base36.substring(base36.length() - 64);

        return base36;
    }

    private boolean shouldUseCache(URI uri) {

        // Only logs unknown asset extensions; it does not affect the result.
        if (uri.toString().contains("assets") && MimeTypes.getMimeType(uri.getPath()).isEmpty()) {
            Log.i("Unsupported mimeType", uri.toString());
        }

        // A path of "/" or shorter is skipped, and "assets" may appear anywhere in the URL, host
        // and query included.
        return
                this.diskCache != null &&
                        uri.getPath() != null &&
                        uri.getPath().length() > 1 &&
                        !MimeTypes.getMimeType(uri.getPath()).isEmpty() &&
                        uri.toString().contains("assets");
    }

    private boolean isAssetUri(URI uri) {
        return uri != null &&
                uri.getPath() != null &&
                uri.toString().contains("assets");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        URI uri = URI.create(request.getUrl().toString());

        if (shouldUseCache(uri)) {
            String encodedKey = encodeKey(uri.getPath());

            try {
                // If there is a cache...
                DiskLruCache.Snapshot snapshot = this.diskCache.get(encodedKey);
                // Stream 0 is the body and string 1 the MIME type stored when the entry was
                // written.
                if (snapshot != null) {
                    InputStream cacheInput = snapshot.getInputStream(0);

                    Log.i("Using cache for", uri.toString());

                    return new WebResourceResponse(snapshot.getString(1), null, HttpURLConnection.HTTP_OK, "OK", corsHeaders, cacheInput);

                }
            } catch (IOException e) {
                // A read error falls through to downloading the entry again.
                Log.e("shouldInterceptRequest", "IOException trying to get snapshot", e);
            }

            DiskLruCache.Editor editor = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
                editor = this.diskCache.edit(encodedKey);
                // edit returns null while another edit on this key is open; returning null then
                // skips the fallback and leaves the load to the WebView.
                if (editor == null)
                    return null;

                String mimeType = MimeTypes.getMimeType(uri.getPath());
                // The type comes from the extension, not from the server's Content-Type.
                editor.set(1, mimeType);
                try (OutputStream cacheOutput = editor.newOutputStream(0);
                     InputStream netInput = connection.getInputStream()) {
                    copyStream(netInput, cacheOutput);
                }
                editor.commit();

                Log.i("Added cache for", uri.toString());

                // The network stream was consumed by the copy, so the response is served from the
                // committed entry.
                DiskLruCache.Snapshot snapshot = this.diskCache.get(encodedKey);
                if (snapshot != null) {
                    InputStream cacheInput = snapshot.getInputStream(0);

                    return new WebResourceResponse(snapshot.getString(1), null, HttpURLConnection.HTTP_OK, "OK", corsHeaders, cacheInput);
                }

            } catch (IOException e) {
                Log.e("shouldInterceptRequest", "IOException in fetch from cache", e);
                // Aborting releases the key, so a later request can cache the asset.
                if (editor != null)
                    editor.abortUnlessCommitted();
            }

        }

        // We don't cache if we can't
        if (isAssetUri(uri)) {

            // Direct fetch with the server's type, status and message, reached when caching is
            // disabled, the extension is unknown or the cache path failed.
            try {
                HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
                return new WebResourceResponse(connection.getContentType(), null, connection.getResponseCode(), connection.getResponseMessage(), corsHeaders, connection.getInputStream());
            } catch (IOException e) {
                Log.e("shouldInterceptRequest", "IOException in fallback", e);
                return null;
            }

        }

        // Null lets the WebView load the request normally.
        return null;
    }
}

    /**
     * Adds nothing to the base view; createRNCWebViewInstance returns this type.
     */
    protected static class CachingWebView extends RNCWebViewManager.RNCWebView {

        public CachingWebView(ThemedReactContext reactContext) {
            super(reactContext);
        }

    }

}
