/*
 * Describes a file attachment by url, display name, size in a long and an optional suffix; the
 * fields are filled by one of two constructors and can be changed later by setters.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

public class MyFuJianModel extends Base {
	private String url;
	private String name;
	private long fileSize;
	private String suffix;

	/**
	 * Leaves suffix null, so getSuffix returns null until setSuffix is called.
	 */
	public MyFuJianModel(String url,String name,long fileSize){
		this.url = url;
		this.name = name;
		this.fileSize = fileSize;
	}
	public MyFuJianModel(String url,String name,long fileSize,String suffix){
		this.url = url;
		this.name = name;
		this.fileSize = fileSize;
		this.suffix = suffix;
	}


	public long getFileSize() {
		return fileSize;
	}
	public String getName() {
		return name;
	}
	public String getSuffix() {
		return suffix;
	}
	public String getUrl() {
		return url;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public void setUrl(String url) {
		this.url = url;
	}


}
