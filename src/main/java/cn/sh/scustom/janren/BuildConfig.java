package cn.sh.scustom.janren;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "cn.sh.scustom.janren";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "JR";
    public static final int VERSION_CODE = 4996;
    public static final String VERSION_NAME = "4.9.30";
    // Fields from build type: release
    public static final boolean LOG_DEBUG = false;
}
