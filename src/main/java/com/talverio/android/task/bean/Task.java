/*
 * Holds one task's ids, status codes, title, owner and media URLs, several of them in boxed
 * Integer fields that may stay null. The int getters for bindStatus, status and takePoint turn a
 * null into 0. isDone builds on getStatus, and getOuterId falls back to id when no outer id is
 * set.
 */
package com.talverio.android.task.bean;

import com.google.gson.annotations.SerializedName;
import com.talverio.android.user.bean.Base;

public class Task extends Base {
	private Integer bindStatus;
	private Integer status;
	private int id;
	/**
	 * Gson fills this field from either an imgUrl or a frontImgUrl key and writes it back as
	 * imgUrl.
	 */
	@SerializedName(alternate = { "frontImgUrl" }, value = "imgUrl")
	private String imgUrl;
	private Integer outerId;

	private Integer takePoint;
	private String title;
	private long userId;
	private String userName;
	private String videoUrl;

	public int getBindStatus() {
		try {
			// Unboxing a null Integer throws NullPointerException, which the catch swallows so the
			// method returns 0; getStatus and getTakePoint work the same way.
			return bindStatus;
		} catch (Exception e) {

		}
		return 0;
	}

	public int getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public Integer getOuterId() {
		// An outer id of null or 0 yields id instead; for example, outerId null with id 7 returns
		// 7.
		if (outerId == null || outerId == 0) {
			return id;
		}
		return outerId;
	}

	public int getStatus() {
		try {
			return status;
		} catch (Exception e) {

		}
		return 0;
	}

	public int getTakePoint() {
		try {
			return takePoint;
		} catch (Exception e) {

		}
		return 0;
	}

	public String getTitle() {
		return title;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public boolean isDone() {
		return getStatus() == 1;
	}

	public void setBindStatus(Integer bindStatus) {
		this.bindStatus = bindStatus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setOuterId(Integer outerId) {
		this.outerId = outerId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTakePoint(Integer takePoint) {
		this.takePoint = takePoint;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
