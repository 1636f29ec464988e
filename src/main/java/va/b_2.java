/*
 * An empty method with the parameters of a start call, so callers can invoke it in any build and
 * nothing happens.
 */
package va;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

/**
 * Flipper for release builds: it is not started.
 */
public class b_2 {

    public static void a(Context context, ReactInstanceManager reactInstanceManager) {
    }
}
