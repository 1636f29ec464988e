/*
 * Stores what a call settled the promise with. A later resolve or reject overwrites only its own
 * field, so a reused promise can hold both a value and an error.
 */
package net.jalrilio;

import com.facebook.react.bridge.Promise;

/** Keeps what a native method settled its promise with. */
public class RecordingPromise implements Promise {
    public Object value;
    public Throwable error;

    @Override
    public void resolve(Object value) {
        this.value = value;
    }

    @Override
    public void reject(Throwable throwable) {
        this.error = throwable;
    }
}
