package net.jalrilio.android;

import WebServer.WebServer_2;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * React Native module registered as "AppWebServer"; its methods report back to JavaScript through
 * the Promise they receive.
 */
public class AppWebServerModule extends ReactContextBaseJavaModule {

    public AppWebServerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "AppWebServer";
    }

    @ReactMethod
    public void start(String fileDir, Promise promise) {
        // The directory is set before start() so this launch uses the given directory.
        WebServer_2.setFileDir(fileDir);
        String url = "";
        try {
            url = WebServer_2.start();
        } catch (Throwable e) {
            // Catching Throwable means errors as well as exceptions reach JavaScript as a
            // rejection.
            promise.reject(e);
            return;
        }
        if (!url.isEmpty()) {
            promise.resolve(url);
        } else {
            promise.reject(new IllegalStateException("The web server gave no URL"));
        }
    }
    
    @ReactMethod
    public void stop(Promise promise) {
        try {
            WebServer_2.stop();
        } catch (Throwable e) {
            promise.reject(e);
            return;
        }
        promise.resolve(true);
    }
    
    @ReactMethod
    public void url(Promise promise) {
        promise.resolve(WebServer_2.url());
    }
}
