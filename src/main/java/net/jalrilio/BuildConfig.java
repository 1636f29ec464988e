package net.jalrilio;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "net.jalrilio.android";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.3.0";
    public static final int VERSION_CODE = 44;
}
