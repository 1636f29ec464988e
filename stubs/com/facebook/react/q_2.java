// Stand-in for React Native's ReactApplication: an Application that holds a React Native host.
package com.facebook.react;

public interface q_2 {
    w_2 a();
}
