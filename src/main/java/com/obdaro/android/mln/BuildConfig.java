package com.obdaro.android.mln;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obdaro.android.mln.MLN_0648f5befeff070c4f597e2991d3cb4e";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4908022;
  public static final String VERSION_NAME = "v4.27.0.7";
  public static final String BUILD_DATE = "December 12 2017";
  public static final String APP_ID = "2447";
  public static final String FILE_PROVIDER = "com.obdaro.android.mln.MLN_0648f5befeff070c4f597e2991d3cb4e.fileprovider";
  public static final String MARKETPLACE_ID = "1";
  public static final String APP_NAME = "Erie Weather";
  public static final String APP_SHARE_LOCATION = "https://play.google.com/store/apps/details?id=com.obdaro.android.mln.MLN_0648f5befeff070c4f597e2991d3cb4e";
  public static final String DEBUG_SENTRY_DSN = "";
  public static final Boolean APP_TINT_INVERTED = false;
  public static final Double DEFAULT_LATITUDE = 42.1167021;
  public static final Double DEFAULT_LONGITUDE = -80.0731454;
  public static final Boolean HAS_CUSTOM_PUSH_SOUND = false;
  public static final Boolean HAS_SPONSORED_SPLASH = false;
  public static final Boolean TEST_MODE = false;
  public static final Boolean TOOLED_MODE = false;
}
