/*
 * A runnable entry point rather than a check. It asserts nothing and only prints what the app
 * registered, so it passes whenever startup does not throw.
 */
package net.jalrilio.android;

import com.facebook.react.ReactInstanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does and plays React Native's part: prints the JS main module and the
 * modules and view managers that the app's packages registered. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // l() builds the instance on first use, and building it runs every package's
        // createNativeModules and createViewManagers.
        ReactInstanceManager instance = app.a().l();
        System.out.println("JS main module: " + instance.jsMainModule);
        System.out.println("Native modules: " + instance.nativeModules.keySet());
        System.out.println("View managers: " + instance.viewManagers.keySet());
    }
}
