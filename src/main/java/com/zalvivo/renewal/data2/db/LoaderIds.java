/*
 * Distinct integer ids so that each loader in the app can be told apart.
 */
package com.zalvivo.renewal.data2.db;

public interface LoaderIds {
    int NOTICE = 20130715;
    int PROFILE = 20130716;
    int PROFILE_SELF = 20130717;
    int MEASURE = 20130718;
    int MEASURE_AVERAGE_PRE = 20130719;
    int MEASURE_AVERAGE_AFTER = 20130720;
}
