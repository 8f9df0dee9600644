/*
 * Unwraps a paged response of Organize items whose nested data carries page info and the list.
 */
package com.smart.android.leaguer.net.model.resdata;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayOrganizeResData extends ResponseData implements IArrayData {
	private ListData data;
	@Override
	public PageInfo getPageInfo() {
		if (data == null){
			return null;
		}
		return data.getPageInfo();
	}
	/**
	 * Gives a fresh empty list when data is absent; otherwise it returns the inner array
	 * reference, which may be null.
	 */
	@Override
	public ArrayList<Organize> getArrayData() {
		if (data == null){
			return new ArrayList<Organize>();
		}else{
			return data.array;
		}
	}
	
	private class ListData extends ArrayPageData {
		ArrayList<Organize> array;
	}
}
