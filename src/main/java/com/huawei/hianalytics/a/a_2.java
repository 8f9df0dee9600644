/*
 * Offers static read-only lookups keyed by a tag and a type. Each method asks the shared instance
 * from com.huawei.hianalytics.e.a_2.a() for the tag, then asks that result for the type. Most then
 * go one level further through k and read a single value. A missing level yields an empty string
 * from String getters and false from boolean getters, so callers never receive null.
 */
package com.huawei.hianalytics.a;

import com.huawei.hianalytics.e.e;

public abstract class a_2
{
  public static String a(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    if (entry != null) {
      return entry.m();
    }
    return "";
  }
  
  public static String d(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    if (entry != null) {
      return entry.p();
    }
    return "";
  }
  
  public static String b(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    if (entry != null) {
      return entry.n();
    }
    return "";
  }
  
  public static String c(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    if (entry != null) {
      return entry.o();
    }
    return "";
  }
  
  public static boolean g(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    // The short-circuit keeps a missing entry from being dereferenced and reports it as false.
    return (entry != null) && (entry.c());
  }
  
  /**
   * Unlike the other getters here, f and e read from the type level directly instead of going
   * through k.
   */
  public static boolean f(String tag, String type)
  {
    e config = com.huawei.hianalytics.e.a_2.a().b(tag);
    if (config != null)
    {
      com.huawei.hianalytics.e.c typeConfig = config.b(type);
      if (typeConfig != null) {
        return typeConfig.l();
      }
    }
    return false;
  }
  
  public static boolean e(String tag, String type)
  {
    e config = com.huawei.hianalytics.e.a_2.a().b(tag);
    if (config != null)
    {
      com.huawei.hianalytics.e.c typeConfig = config.b(type);
      if (typeConfig != null) {
        return typeConfig.k();
      }
    }
    return false;
  }
  
  public static boolean i(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    return (entry != null) && (entry.l());
  }
  
  public static boolean h(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    return (entry != null) && (entry.i());
  }
  
  public static boolean j(String tag, String type)
  {
    com.huawei.hianalytics.e.b entry = k(tag, type);
    return (entry != null) && (entry.f());
  }
  
  /**
   * Walks tag, then type, then a(); it returns null as soon as any step is null, and the public
   * methods turn that into their defaults.
   */
  private static com.huawei.hianalytics.e.b k(String tag, String type)
  {
    e config = com.huawei.hianalytics.e.a_2.a().b(tag);
    if (config != null)
    {
      com.huawei.hianalytics.e.c typeConfig = config.b(type);
      if (typeConfig != null) {
        return typeConfig.a();
      }
    }
    return null;
  }
}
