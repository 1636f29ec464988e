// Stand-in for SoLoader, which loads React Native's native libraries; there are none here to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void l(Context context, boolean nativeExopackage) {
    }
}
