// Stand-in for React Native's ReactContext: a Context whose JavaScript side is the list of events that
// native code emitted to it, each as its name and data.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public final List<Object[]> emittedEvents = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * Unlike React Native, records each emit in emittedEvents instead of sending it to JavaScript.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
            (eventName, data) -> emittedEvents.add(new Object[] {eventName, data});
        return jsInterface.cast(emitter);
    }
}
