/*
 * Holds a lightweight member entry (phone, person id, name, avatar) plus a local selection flag
 * that is toggled through setChoosed and read through isChoosed.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

public class SimleMemberModel extends Base {
	private String phone;
	private long personId;
	private String name;
	private String avatar;

	/**
	 * Starts false and changes only through setChoosed, independently of the other fields.
	 */
	private boolean isChoosed;

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public long getPersonId() {
		return personId;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


}
