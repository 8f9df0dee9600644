/*
 * Reads per-tag, per-type values one level shallower than a_2, stopping at the object found for
 * the type instead of going through its a(). Each getter falls back when the tag or type finds
 * nothing. It returns an empty string for text, 7 from g, 10 from h and true from i.
 */
package com.huawei.hianalytics.a;

import com.huawei.hianalytics.e.e;

public abstract class c
{
  public static int g(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.e();
    }
    // A fixed default is returned when nothing is found, so callers always get an int.
    return 7;
  }
  
  public static int h(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.i();
    }
    return 10;
  }
  
  public static String b(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.m();
    }
    return "";
  }
  
  public static String c(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.n();
    }
    return "";
  }
  
  public static String d(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.o();
    }
    return "";
  }
  
  public static String e(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.p();
    }
    return "";
  }
  
  public static String f(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.q();
    }
    return "";
  }
  
  public static String a(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    if (item != null) {
      return item.r();
    }
    return "";
  }
  
  public static boolean i(String tag, String type)
  {
    com.huawei.hianalytics.e.c item = j(tag, type);
    // Unlike the boolean lookups in a_2, a missing tag or type counts as true here, not false.
    return (item == null) || (item.s());
  }
  
  /**
   * Returns null when the tag finds nothing or when b(type) itself yields null.
   */
  private static com.huawei.hianalytics.e.c j(String tag, String type)
  {
    e config = com.huawei.hianalytics.e.a_2.a().b(tag);
    if (config != null) {
      return config.b(type);
    }
    return null;
  }
}
