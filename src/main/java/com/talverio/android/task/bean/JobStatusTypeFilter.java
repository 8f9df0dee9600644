/*
 * Bundles one set of filter settings: a start and end date, a state value, integer priorities, and
 * two pairs of lists. One pair holds JobStatusFilter entries beside plain integer statuses, and
 * the other holds JobTypeFilter entries beside plain integer rule types. No accessor copies or
 * checks anything, so a list fetched here and then changed is changed inside this object too.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class JobStatusTypeFilter extends Base {
	/**
	 * Both dates are primitive longs, so an unset date reads as 0 rather than null.
	 */
	private long endDate;
	private List<Integer> priorityList;
	private List<JobTypeFilter> ruleList;
	private List<Integer> ruleTypes;
	private long startDate;
	private int state;
	private List<JobStatusFilter> statusList;
	private List<Integer> statuses;

	public long getEndDate() {
		return endDate;
	}

	public List<Integer> getPriorityList() {
		return priorityList;
	}

	public List<JobTypeFilter> getRuleList() {
		return ruleList;
	}

	public List<Integer> getRuleTypes() {
		return ruleTypes;
	}

	public long getStartDate() {
		return startDate;
	}

	public int getState() {
		return state;
	}

	public List<JobStatusFilter> getStatusList() {
		return statusList;
	}

	public List<Integer> getStatuses() {
		return statuses;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setPriorityList(List<Integer> priorityList) {
		this.priorityList = priorityList;
	}

	public void setRuleList(List<JobTypeFilter> ruleList) {
		this.ruleList = ruleList;
	}

	public void setRuleTypes(List<Integer> ruleTypes) {
		this.ruleTypes = ruleTypes;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStatusList(List<JobStatusFilter> statusList) {
		this.statusList = statusList;
	}

	public void setStatuses(List<Integer> statuses) {
		this.statuses = statuses;
	}
}
