/*
 * Declares a named key-value store obtained per Context and name, with typed reads, a boolean
 * write returning a flag, generic writes, lookup and clearing.
 */
package com.smart.android.storage;

import android.content.Context;

public interface IDataSystem {

    public IDataSystem getInstance(Context context, String dataSystemName);

    public boolean putBoolean(String key, boolean value);

    public void put(String key, Object value);

    public String getString(String key);

    public int getInt(String key);

    public long getLong(String key);

    public boolean contains(String key);

    public void clear();


}
