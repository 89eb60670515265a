package com.zalvivo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalvivo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30023;
  public static final String VERSION_NAME = "3.0.23";
}
