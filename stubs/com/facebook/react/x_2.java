// Stand-in for React Native's ReactPackage: creates the native modules and view managers that it registers.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface x_2 {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    /**
     * ReactPackage returns ViewManagers here; this stub uses NativeModule.
     */
    List<NativeModule> createViewManagers(ReactApplicationContext reactContext);
}
