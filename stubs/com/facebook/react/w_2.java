// Stand-in for React Native's ReactNativeHost: makes the app's one React instance from its packages.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class w_2 {
    private final Application application;
    private ReactInstanceManager instance;

    protected w_2(Application application) {
        this.application = application;
    }

    public ReactInstanceManager l() {
        if (instance == null) {
            // Unlike ReactNativeHost, this stub loads no JavaScript bundle; h() is only stored as
            // a name.
            instance = new ReactInstanceManager(new ReactApplicationContext(application), h(), k());
        }
        return instance;
    }

    /** The packages whose modules and view managers the instance registers. */
    protected abstract List<x_2> k();

    /** The JavaScript main module. */
    protected abstract String h();

    /** Whether developer support is on; this stand-in has none to turn on. */
    public abstract boolean q();

    /** A host flag that this stand-in does not read. */
    protected abstract boolean s();
}
