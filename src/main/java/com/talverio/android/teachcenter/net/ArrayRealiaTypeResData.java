/*
 * Response that exposes a paged list of RealiaType through IArrayData, forwarding both calls to a
 * private ListData holding the list and its page info.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.old.RealiaType;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayRealiaTypeResData extends ResponseData implements IArrayData<RealiaType> {
	private ListData data;
	@Override
	public PageInfo getPageInfo() {
		// With no data object, reports null page info instead of throwing.
		if(data == null){
			return null;
		}
		return data.getPageInfo();
	}

	@Override
	public ArrayList<RealiaType> getArrayData() {
		return data.array;
	}

	private class ListData extends ArrayPageData
	{
		ArrayList<RealiaType> array;

		@Override
		public int size() {
			// A null list counts as 0; 6 items give 6.
			return array == null ? 0 : array.size();
		}
	}

}
