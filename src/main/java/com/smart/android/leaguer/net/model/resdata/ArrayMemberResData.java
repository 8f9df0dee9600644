/*
 * Unwraps a paged member response whose nested data carries page info and the member list, with
 * guards for missing data.
 */
package com.smart.android.leaguer.net.model.resdata;

import com.smart.android.leaguer.net.model.Member;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayMemberResData extends ResponseData implements IArrayData {
	private ListData data;
	/**
	 * Returns null rather than an empty PageInfo when data is absent, so callers must check for
	 * it.
	 */
	@Override
	public PageInfo getPageInfo() {
		if (data == null){
			return null;
		}
		return data.getPageInfo();
	}
	@Override
	public ArrayList<Member> getArrayData() {
		if (data == null){
			return new ArrayList<Member>();
		}else{
			return data.array;
		}
	}
	
	/**
	 * ArrayPageData supplies getPageInfo; only the array field is added here.
	 */
	private class ListData extends ArrayPageData {
		ArrayList<Member> array;
	}
}
