/*
 * Holds two lists of JobFilter entries, one for classes and one for types; accessors store and
 * return the list references exactly as given.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class JobFilterAll extends Base {
	private List<JobFilter> classList;

	public List<JobFilter> getClassList() {
		return classList;
	}

	public List<JobFilter> getTypeList() {
		return typeList;
	}

	public void setClassList(List<JobFilter> classList) {
		this.classList = classList;
	}

	public void setTypeList(List<JobFilter> typeList) {
		this.typeList = typeList;
	}

	private List<JobFilter> typeList;
}
