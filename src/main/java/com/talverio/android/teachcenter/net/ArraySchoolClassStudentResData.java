/*
 * Response that exposes a paged list of SchoolClassStudent through IArrayData, forwarding both
 * calls to a private ListData holding the list and its page info.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySchoolClassStudentResData extends ResponseData implements IArrayData<SchoolClassStudent> {
	private ListData data;

	@Override
	public PageInfo getPageInfo() {
		// Page info comes from the ArrayPageData base of the held ListData.
		return data.getPageInfo();
	}

	@Override
	public ArrayList<SchoolClassStudent> getArrayData() {
		return data.array;
	}

	private class ListData extends ArrayPageData
	{
		ArrayList<SchoolClassStudent> array;

		@Override
		public int size() {
			// A null list counts as 0; 10 students give 10.
			return array == null ? 0 : array.size();
		}
	}

}
