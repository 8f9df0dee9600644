/*
 * Carries one job record: its name, counts, type and status codes, several ids and times, plus
 * named integer constants for the type and status codes. Getters and setters read and write the
 * fields directly, and only two getters derive anything. getEndTime turns an absent end time into
 * 0, and getUIStatus maps the status code onto one of three display labels.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class Job extends Base {

	public static final int JOB_TYPE_TEST = 101;

	public static final int JOB_TYPE_PREPARE = 102;

	public static final int JOB_TYPE_COMMENT_TODAY = 103;

	public static final int JOB_TYPE_OBSERVE = 104;

	public static final int JOB_TYPE_COMMENT_WEEK = 105;

	public static final int JOB_TYPE_COMMENT_MONTH = 106;
	public static final int JOB_TYPE_REALIA_CHECK = 107;

	public static final int JOB_TYPE_TRAIN = 100;

	public static final int JOB_STATUS_UNDO = 100;
	public static final int JOB_STATUS_DONE = 101;
	public static final int JOB_STATUS_UNDO_TIMEOUT = 102;
	public static final int JOB_STATUS_EXCOULDE_UNDO = -100;

	/**
	 * Indexed by status minus 100, so the order must follow JOB_STATUS_UNDO, JOB_STATUS_DONE and
	 * then JOB_STATUS_UNDO_TIMEOUT.
	 */
	public static final String[] STATUS_DESC = new String[]{"待完成", "已完成", "未完成"};

	private String name;
	private int number;
	private int completeNumber;

	private int type;
	/**
	 * Starts as 100, the JOB_STATUS_UNDO code, so a job whose status is never set reads as undone.
	 */
	private int status = 100;
	private long taskId;
	private long rootId;
	/**
	 * Boxed so an end time can be absent; getEndTime hides the null from callers.
	 */
	private Long endTime;
	private long startTime;
	private long staffId;
	private long personId;
	private long data;
	private long completeTime;
	private long staffTaskId;

	public int getCompleteNumber() {
		return completeNumber;
	}

	public long getCompleteTime() {
		return completeTime;
	}

	public long getData() {
		return data;
	}

	public long getEndTime() {
		return endTime == null ? 0 : endTime;
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	public long getPersonId() {
		return personId;
	}

	public long getRootId() {
		return rootId;
	}

	public long getStaffId() {
		return staffId;
	}

	public long getStaffTaskId() {
		return staffTaskId;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public long getTaskId() {
		return taskId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Shifts the code down by 100 and wraps it modulo the three labels: 100 gives index 0, 102
	 * gives index 2, and 103 wraps back to index 0.
	 */
	public String getUIStatus() {
		String desc = STATUS_DESC[(status - 100) % STATUS_DESC.length];
		return desc;
	}

	public void setCompleteNumber(int completeNumber) {
		this.completeNumber = completeNumber;
	}

	public void setCompleteTime(long completeTime) {
		this.completeTime = completeTime;
	}

	public void setData(long data) {
		this.data = data;
	}

	/**
	 * Accepts null, which getEndTime then reports as 0.
	 */
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public void setRootId(long rootId) {
		this.rootId = rootId;
	}

	public void setStaffId(long staffId) {
		this.staffId = staffId;
	}

	public void setStaffTaskId(long staffTaskId) {
		this.staffTaskId = staffTaskId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
