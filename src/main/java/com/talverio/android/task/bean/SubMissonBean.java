/*
 * Holds a sub-mission's name, executor id, parent mission id and end time.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class SubMissonBean extends Base {
	/**
	 * End time and mission id are boxed, so unlike Job.getEndTime these getters can return null
	 * and callers must check before unboxing.
	 */
	private Long endTime;
	private long executorId;
	private Long missionId;
	private String name;

	public Long getEndTime() {
		return endTime;
	}

	public long getExecutorId() {
		return executorId;
	}

	public Long getMissionId() {
		return missionId;
	}

	public String getName() {
		return name;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setExecutorId(long executorId) {
		this.executorId = executorId;
	}

	public void setMissionId(Long missionId) {
		this.missionId = missionId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
