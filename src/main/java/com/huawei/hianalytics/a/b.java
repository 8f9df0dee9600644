/*
 * Offers static pass-throughs to one object reached via com.huawei.hianalytics.e.a_2.a().g(),
 * reading or writing a single value per call. a() instead returns the Set from a_2.a().d() as is.
 * Nothing is cached here; each call goes back to the shared instance.
 */
package com.huawei.hianalytics.a;

import java.util.Set;

public abstract class b
{
  public static String d()
  {
    // There are no null checks, so a null from a() or g() throws here.
    return com.huawei.hianalytics.e.a_2.a().g().j();
  }
  
  public static String e(boolean allowed)
  {
    // When allowed is false the shared value is never read and an empty string is returned.
    if (allowed) {
      return com.huawei.hianalytics.e.a_2.a().g().y();
    }
    return "";
  }
  
  public static Set<String> a()
  {
    return com.huawei.hianalytics.e.a_2.a().d();
  }
  
  public static int l()
  {
    return com.huawei.hianalytics.e.a_2.a().g().a();
  }
  
  public static int m()
  {
    return com.huawei.hianalytics.e.a_2.a().g().d();
  }
  
  public static String k()
  {
    return com.huawei.hianalytics.e.a_2.a().g().C();
  }
  
  public static String f()
  {
    return com.huawei.hianalytics.e.a_2.a().g().p();
  }
  
  public static String g()
  {
    return com.huawei.hianalytics.e.a_2.a().g().r();
  }
  
  public static String h()
  {
    return com.huawei.hianalytics.e.a_2.a().g().t();
  }
  
  public static boolean j()
  {
    return com.huawei.hianalytics.e.a_2.a().g().x();
  }
  
  public static void b(String value)
  {
    com.huawei.hianalytics.e.a_2.a().g().z(value);
  }
  
  public static void c(boolean value)
  {
    com.huawei.hianalytics.e.a_2.a().g().c(value);
  }
  
  public static void i(String value)
  {
    com.huawei.hianalytics.e.a_2.a().g().s(value);
  }
}
