/*
 * Pairs an integer status code with its intro text, both set and read through plain accessors.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class JobStatusFilter extends Base {
	private int code;

	public int getCode() {
		return code;
	}

	public String getIntro() {
		return intro;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	private String intro;
}
