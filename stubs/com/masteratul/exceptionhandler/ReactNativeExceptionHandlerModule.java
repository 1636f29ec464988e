// Stand-in for react-native-exception-handler's module: keeps the activity that it shows as its error screen.
package com.masteratul.exceptionhandler;

public class ReactNativeExceptionHandlerModule {
    public static Class<?> errorScreenActivityClass;

    public static void replaceErrorScreenActivityClass(Class<?> activityClass) {
        errorScreenActivityClass = activityClass;
    }
}
