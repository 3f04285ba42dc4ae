package com.nordario.doctorapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mdcity.doctorapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mdcitydoctorapp";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
