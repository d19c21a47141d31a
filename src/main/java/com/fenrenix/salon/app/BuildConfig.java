package com.fenrenix.salon.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fenrenix.hairdresser";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Mkt_Yyb_Hairdresser";
    public static final int VERSION_CODE = 130;
    public static final String VERSION_NAME = "1.3.0";
    public static final String GIT_REVISION = "506d52e";
}
