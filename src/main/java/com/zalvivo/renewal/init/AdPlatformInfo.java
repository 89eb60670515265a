/*
 * Holds one ad platform's settings as public mutable fields that default to empty strings, zero or
 * null. One constructor fills in the core identity fields, and toString prints every field.
 */
package com.zalvivo.renewal.init;

import java.util.List;

public class AdPlatformInfo {

  public String _id = "";

  public String ad_platform_os_type = "";
  public String ad_platform_name = "";
  public String ad_platform_code = "";
  public String ad_platform_key = "";
  public int ad_platform_ratio = 0;
  public String is_default = "";

  /**
   * Both lists start as null, not empty, so a reader must check for null before iterating;
   * toString prints them as "null".
   */
  public List<String> enable_times = null;
  public List<String> enable_days = null;

  public int priority = 0;

  public int minRange = 0;
  public int maxRange = 0;

  public int maxViewCount = 0;
  public int curViewCount = 0;

  public AdPlatformInfo() { }

  /**
   * Sets only the name, code, key, OS type and ratio; _id, is_default, both lists, priority, the
   * ranges and the view counts keep their defaults.
   */
  public AdPlatformInfo(String adName, String adCode, String adKey, String adOsType, int adRatio) {
    this.ad_platform_name = adName;
    this.ad_platform_code = adCode;
    this.ad_platform_key = adKey;
    this.ad_platform_os_type = adOsType;
    this.ad_platform_ratio = adRatio;
  }

  @Override
  public String toString() {
    return "AdPlatformInfo [_id=" + _id + ", ad_platform_os_type=" + ad_platform_os_type
        + ", ad_platform_name=" + ad_platform_name + ", ad_platform_code=" + ad_platform_code
        + ", ad_platform_key=" + ad_platform_key + ", ad_platform_ratio=" + ad_platform_ratio
        + ", is_default=" + is_default + ", enable_times=" + enable_times + ", enable_days="
        + enable_days + ", priority=" + priority + ", minRange=" + minRange + ", maxRange="
        + maxRange + ", maxViewCount=" + maxViewCount + ", curViewCount=" + curViewCount + "]";
  }
}
