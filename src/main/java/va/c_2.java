/*
 * Registers the caching WebView's view manager together with the module that reports on its cache,
 * so JavaScript gets both the view and a way to query what it stored.
 */
package va;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.x_2;

import java.util.Collections;
import java.util.List;

import net.jalrilio.webview.CacheInfoHelper;
import net.jalrilio.webview.CacheWebViewManager;

/**
 * The caching WebView and the module that reports on its cache.
 */
public class c_2 implements x_2 {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every call returns a new module inside an immutable single-element list.
        return Collections.singletonList(new CacheInfoHelper(reactContext));
    }

    @Override
    public List<NativeModule> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new CacheWebViewManager());
    }
}
