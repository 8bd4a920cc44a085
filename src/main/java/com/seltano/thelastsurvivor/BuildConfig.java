package com.seltano.thelastsurvivor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.seltano.thelastsurvivor";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 10346;
    public static final String VERSION_NAME = "1.34.6";
}
