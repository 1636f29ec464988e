// Stand-in for react-native-webview's RNCWebViewManager, with the host's part in making a view: the
// instance first, then its event emitters.
package com.reactnativecommunity.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ThemedReactContext;

public abstract class RNCWebViewManager implements NativeModule {

    public WebView createView(ThemedReactContext reactContext) {
        RNCWebView view = createRNCWebViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    protected abstract RNCWebView createRNCWebViewInstance(ThemedReactContext reactContext);

    protected abstract void addEventEmitters(ThemedReactContext reactContext, WebView view);

    public static class RNCWebView extends WebView {
        public RNCWebView(Context context) {
            super(context);
        }
    }

    public static class RNCWebViewClient extends WebViewClient {
    }
}
