/*
 * Response wrapper exposing one Organize payload through getData, null when absent.
 */
package com.smart.android.leaguer.net.model.resdata;

import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;

public class OrgResData extends ResponseData {
	private Organize data;


	public Organize getData() {
		return data;
	}



}
