// Stand-in for React Native's PackageList: the autolinked packages, none here, in a list that can be added to.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public g_2(w_2 reactNativeHost) {
    }

    /**
     * Always empty here, unlike PackageList, which returns the autolinked packages.
     */
    public List<x_2> b() {
        return new ArrayList<>();
    }
}
