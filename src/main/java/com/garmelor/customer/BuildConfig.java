package com.garmelor.customer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmelor.customer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 317;
  public static final String VERSION_NAME = "3.1.7";
  public static final String AMPA_KEY = "YOUR_AMAP_KEY_PLACEHOLDER";
  public static final boolean USE_TEST_BASE_URL = false;
}
