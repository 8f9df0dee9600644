/*
 * Response wrapper whose getData returns the member profile payload, or null when none was set.
 */
package com.smart.android.leaguer.net.model.resdata;

import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.xz.android.net.ResponseData;

public class MemberInfoResData extends ResponseData {
	private MemberInfoModel data;


	public MemberInfoModel getData() {
		return data;
	}



}
