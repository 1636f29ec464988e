// Stand-in for React Native's Promise: settles the JavaScript promise of a native method.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
