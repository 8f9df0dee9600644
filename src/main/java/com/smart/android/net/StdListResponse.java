package com.smart.android.net;

/**
 * The envelope whose data is one page of T: {"array":[..],"page":..,"size":..,"totalSize":..,"totalPage":..}.
 */
public class StdListResponse<T> extends StdResponse<StdArrayData<T>> {
}
