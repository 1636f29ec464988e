/*
 * React Native module "SWCacheInfoHelper" that answers two JavaScript queries about the caching
 * WebView's disk cache: its size in megabytes and whether a URL is cached. The cache is opened
 * lazily through CachingWebViewClient.openDiskCache and looked up with its encodeKey, so keys
 * match what the WebView stored. Failures resolve the promise with 0 or false rather than
 * rejecting it.
 */
package net.jalrilio.webview;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.net.URL;

public class CacheInfoHelper extends ReactContextBaseJavaModule  {

    private DiskLruCache _diskLruCache;

    /**
     * Returns null when opening fails; since the field stays null, the next call tries again.
     */
    private DiskLruCache _getDiskLruCache() {
        if (_diskLruCache != null) {
            return _diskLruCache;
        }
        try {
            // The same instance as CachingWebViewClient's, so both see the same entries.
            _diskLruCache = CacheWebViewManager.CachingWebViewClient.openDiskCache(super.getReactApplicationContext().getCacheDir());
        } catch (IOException e) {
            Log.e("CacheWebViewClient init", "IOException opening DiskLruCache", e);
            _diskLruCache = null;
        }
        return _diskLruCache;
    }

    @ReactMethod
    public void getAndroidCacheSizeInMegabytes(Promise promise) {
        DiskLruCache diskLruCache = _getDiskLruCache();
        if (diskLruCache != null) {
            Log.i("getAndroidCacheSizeInMegabytes", "diskLruCache exists");
            // Integer division truncates: 3,500,000 bytes gives 3,500,000 / 1024 / 1024 = 3.
            promise.resolve((int) (diskLruCache.size() / 1024 / 1024));
        } else {
            Log.i("getAndroidCacheSizeInMegabytes", "diskLruCache does not exist");
            promise.resolve(0);
        }
    }

    @ReactMethod
    public void isFileCached(String url, Promise promise) {

        DiskLruCache diskLruCache = _getDiskLruCache();
        if (diskLruCache != null) {
            try {
                URL parsedUrl = new URL(url);
                String urlPath = parsedUrl.getPath();
                // Only the path is encoded, so host and query are ignored, as in
                // CachingWebViewClient.
                String encodedKey = CacheWebViewManager.CachingWebViewClient.encodeKey(urlPath);

                Log.i("CacheWebViewClient get with encodedKey", parsedUrl.getPath());
                DiskLruCache.Snapshot snapshot = diskLruCache.get(encodedKey);
                Log.i("CacheWebViewClient get with encodedKey", String.valueOf(snapshot != null));
                // Only presence matters, so the snapshot is closed at once to release its streams.
                if (snapshot != null)
                    snapshot.close();

                promise.resolve(snapshot != null);
            } catch (IOException e) {
                Log.e("CacheWebViewClient get", "IOException using DiskLruCache.get", e);
                // Clearing the field makes the next call reopen the cache through openDiskCache.
                _diskLruCache = null;

                promise.resolve(false);
            }
        } else {
            promise.resolve(false);
        }
    }

    public CacheInfoHelper(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "SWCacheInfoHelper";
    }



}
