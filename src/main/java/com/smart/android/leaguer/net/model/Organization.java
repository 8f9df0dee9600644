/*
 * Carries one organization's details: name, logo, city, industry, scale, creation and update
 * times, member and child counts, parent and root ids, and a type code. Besides plain accessors it
 * offers two derived tests. isChain reads the chain field and isCompany reads the type field.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

public class Organization extends Base {
	private String industry;
	private long createTime;
	private int deleted;
	private String logo;
	private String name;
	private int parentId;
	private int type;
	private long updateTime;
	/**
	 * Stored as a double, so an unset rank reads as 0.0.
	 */
	private double rank;
	private String scale;
	private String cityName;
	private String cityCode;
	/**
	 * personNum and personCount are separate counters that are set and read independently; nothing
	 * here keeps them equal.
	 */
	private int personNum;
	private int personCount;
	private int hasSonOrg;
	private long organizeId;
	private int childCount;//子组织数量
	private long rootId;//根组织
	private int chain;//1 链条组织 0 普通组织
	
	
	public int getChain() {
		return chain;
	}


	/**
	 * childCount and hasSonOrg are stored separately and neither is derived from the other, so
	 * setting one leaves the other unchanged.
	 */
	public int getChildCount() {
		return childCount;
	}


	public String getCityCode() {
		return cityCode;
	}


	public String getCityName() {
		return cityName;
	}


	public long getCreateTime() {
		return createTime;
	}


	public int getDeleted() {
		return deleted;
	}


	/**
	 * Returns the raw int flag; unlike chain and type, there is no boolean helper, so callers
	 * compare the value themselves.
	 */
	public int getHasSonOrg() {
		return hasSonOrg;
	}


	public String getIndustry() {
		return industry;
	}


	public String getLogo() {
		return logo;
	}


	public String getName() {
		return name;
	}


	public long getOrganizeId() {
		return organizeId;
	}


	public int getParentId() {
		return parentId;
	}


	public int getPersonCount() {
		return personCount;
	}


	public int getPersonNum() {
		return personNum;
	}


	public double getRank() {
		return rank;
	}


	public long getRootId() {
		return rootId;
	}


	public String getScale() {
		return scale;
	}


	public int getType() {
		return type;
	}


	public long getUpdateTime() {
		return updateTime;
	}
	
	/**
	 * Tests for exactly 1, so any other value, including the default 0 of an unset field, reads as
	 * an ordinary organization.
	 */
	public boolean isChain(){
		return chain ==1;
	}


	/**
	 * True only when type equals 101; every other code, including 0 for an unset field, gives
	 * false.
	 */
	public boolean isCompany() {
		return type == 101;
	}


	public void setChain(int chain) {
		this.chain = chain;
	}


	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}


	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}


	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}


	public void setHasSonOrg(int hasSonOrg) {
		this.hasSonOrg = hasSonOrg;
	}


	public void setIndustry(String industry) {
		this.industry = industry;
	}


	public void setLogo(String logo) {
		this.logo = logo;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setOrganizeId(long organizeId) {
		this.organizeId = organizeId;
	}


	public void setParentId(int parentId) {
		this.parentId = parentId;
	}


	public void setPersonCount(int personCount) {
		this.personCount = personCount;
	}


	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}


	public void setRank(double rank) {
		this.rank = rank;
	}


	public void setRootId(long rootId) {
		this.rootId = rootId;
	}


	public void setScale(String scale) {
		this.scale = scale;
	}


	public void setType(int type) {
		this.type = type;
	}


	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}


}
