// Stand-in for React Native's ReactInstanceManager: the running instance, with the native modules and view
// managers that its packages registered, by name.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    public final ReactApplicationContext context;
    public final String jsMainModule;
    public final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    public final Map<String, NativeModule> viewManagers = new LinkedHashMap<>();

    /**
     * Builds every module here in the constructor, unlike React Native, which creates them when it
     * creates its React context.
     */
    ReactInstanceManager(ReactApplicationContext context, String jsMainModule, List<x_2> packages) {
        this.context = context;
        this.jsMainModule = jsMainModule;
        for (x_2 reactPackage : packages) {
            reactPackage.createNativeModules(context).forEach(module -> nativeModules.put(module.getName(), module));
            reactPackage.createViewManagers(context).forEach(manager -> viewManagers.put(manager.getName(), manager));
        }
    }
}
