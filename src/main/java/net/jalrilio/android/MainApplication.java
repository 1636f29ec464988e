package net.jalrilio.android;

import android.app.Application;
import android.webkit.WebView;

import com.facebook.react.defaults.d_2;
import com.facebook.react.g_2;
import com.facebook.react.q_2;
import com.facebook.react.w_2;
import com.facebook.react.x_2;
import com.facebook.soloader.SoLoader;
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerModule;

import java.util.List;

import va.a_2;
import va.b_2;
import va.c_2;

public class MainApplication extends Application implements q_2 {

    /**
     * Single host for the app; a() always returns this same instance.
     */
    private final w_2 mReactNativeHost =
        new d_2(this) {
            @Override
            protected List<x_2> k() {
                @SuppressWarnings("UnnecessaryLocalVariable")
                List<x_2> packages = new g_2(this).b();
                // Appended to the list from g_2, so these two packages are registered as well.
                packages.add(new a_2());
                packages.add(new c_2());
                return packages;
            }

            @Override
            protected String h() {
                return "index";
            }

            @Override
            public boolean q() {
                return false;
            }

            @Override
            protected boolean s() {
                return false;
            }
        };

    @Override
    public w_2 a() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.l(this, /* native exopackage */ false);
        b_2.a(this, a().l());

        // Turns off remote debugging for every WebView in the process, whatever the build type.
        WebView.setWebContentsDebuggingEnabled(false);
        // Set in Application.onCreate so the replacement screen is registered before any activity
        // starts.
        ReactNativeExceptionHandlerModule.replaceErrorScreenActivityClass(ExceptionOccurredActivity.class);
    }
}
