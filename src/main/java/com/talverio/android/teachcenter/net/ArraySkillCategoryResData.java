/*
 * Response that exposes a paged list of SkillCategory through IArrayData, forwarding both calls to
 * a private ListData holding the list and its page info.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.old.SkillCategory;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySkillCategoryResData extends ResponseData implements IArrayData<SkillCategory> {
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
	public ArrayList<SkillCategory> getArrayData() {
		return data.array;
	}

	private class ListData extends ArrayPageData
	{
		ArrayList<SkillCategory> array;

		@Override
		public int size() {
			// A null list counts as 0, so an absent array reads as empty.
			return array == null ? 0 : array.size();
		}
	}

}
