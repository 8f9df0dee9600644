/*
 * Unwraps a paged approval response: the nested data holds page info and the item list, and both
 * IArrayData methods guard against missing data.
 */
package com.smart.android.leaguer.net.model.resdata;

import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayApprovalResData extends ResponseData implements IArrayData {
	private ListData data;
	@Override
	public PageInfo getPageInfo() {
		if (data == null){
			return null;
		}
		return data.getPageInfo();
	}
	/**
	 * With no data a new empty list is returned, but otherwise the inner array is returned as is,
	 * and that array may itself be null.
	 */
	@Override
	public ArrayList<ApprovalModel> getArrayData() {
		if (data == null){
			return new ArrayList<ApprovalModel>();
		}else{
			return data.array;
		}
	}
	
	private class ListData extends ArrayPageData {
		ArrayList<ApprovalModel> array;
	}
}
