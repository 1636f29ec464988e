/*
 * Checks what MainApplication sets up: the JS main module, the native modules and view managers
 * registered through its host, and the exception handler's error screen. It then opens that screen
 * to check its message.
 */
package net.jalrilio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startRegistersModulesAndErrorScreen() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // l() creates the React instance the first time it is called, which runs every package's
        // registration.
        ReactInstanceManager instance = app.a().l();

        assertEquals("index", instance.jsMainModule);
        // The stub keeps modules in a LinkedHashMap, so this list also fixes the order in which
        // the packages added them. The web-server and purchase modules come before the cache-info
        // helper.
        assertEquals(Arrays.asList("AppWebServer", "SamsungIAPHelper", "SWCacheInfoHelper"),
            List.copyOf(instance.nativeModules.keySet()));
        assertEquals(Collections.singletonList("SWCachingWebView"), List.copyOf(instance.viewManagers.keySet()));
        // The error-screen class is stored in a static field, so this only holds if startup called
        // replaceErrorScreenActivityClass with ExceptionOccurredActivity.
        assertSame(ExceptionOccurredActivity.class, ReactNativeExceptionHandlerModule.errorScreenActivityClass);
    }

    @Test
    public void errorScreenShowsItsMessage() {
        ExceptionOccurredActivity activity = Robolectric.setupActivity(ExceptionOccurredActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The message is read as the first child of the content view, so placing any other view
        // before it breaks this check.
        TextView message = (TextView) content.getChildAt(0);
        assertEquals(activity.getString(R.string.exception_occurred), message.getText().toString());
    }
}
