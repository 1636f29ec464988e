/*
 * Registers the app's web-server and in-app purchase modules with React Native, each built on the
 * given context, and registers no view managers.
 */
package va;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.x_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.jalrilio.android.AppWebServerModule;
import net.jalrilio.android.SamsungIAPHelper;

/**
 * The app's own modules: its web server and Samsung in-app purchases.
 */
public class a_2 implements x_2 {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds fresh module objects in this fixed order. Arrays.asList gives a
        // fixed-size list, so a caller cannot add to it.
        return Arrays.asList(new AppWebServerModule(reactContext), new SamsungIAPHelper(reactContext));
    }

    @Override
    public List<NativeModule> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
