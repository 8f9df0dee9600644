/*
 * Holds one member's profile as a mutable bean: contact strings, a birthday and person id kept as
 * long values, role and organization names, an access flag, free-form attribute collections and a
 * list of relation records. It extends Base and adds no logic beyond accessors plus one flag test.
 * Each setter overwrites its field and each getter hands back the stored value.
 */
package com.smart.android.leaguer.net.model;

import com.smart.android.leaguer.net.MemberRelationModel;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberInfoModel extends Base {
	private long birthday;
	private long personId;
	private String avatar;
	private String email;
	private String intro;
	private String name;
	private String number;
	private String organizeName;
	private String phone;
	private String roleNames;
	/**
	 * Integer flag read through isPersonInfoAccess; a field that was never set stays 0 and so
	 * counts as not granted.
	 */
	private int personInfoAccess;
	private List<String> attributeArr;
	private ArrayList<MemberRelationModel> relations;
	/**
	 * Lists and the map are stored by reference, so a caller that mutates a collection returned by
	 * a getter changes this object's state as well.
	 */
	private HashMap<Integer,String> attributeMap;

	public List<String> getAttributeArr() {
		return attributeArr;
	}
	public HashMap<Integer, String> getAttributeMap() {
		return attributeMap;
	}
	public String getAvatar() {
		return avatar;
	}
	public long getBirthday() {
		return birthday;
	}
	public String getEmail() {
		return email;
	}
	public String getIntro() {
		return intro;
	}
	public String getName() {
		return name;
	}
	public String getNumber() {
		return number;
	}
	public String getOrganizeName() {
		return organizeName;
	}
	public long getPersonId() {
		return personId;
	}
	public int getPersonInfoAccess() {
		return personInfoAccess;
	}
	/**
	 * Compares against exactly 1 instead of testing for non-zero: a value of 2 or -1 yields false,
	 * just like 0.
	 */
	public boolean isPersonInfoAccess(){
		return personInfoAccess ==1;
	}
	public String getPhone() {
		return phone;
	}
	public ArrayList<MemberRelationModel> getRelations() {
		return relations;
	}
	public String getRoleNames() {
		return roleNames;
	}
	public void setAttributeArr(List<String> attributeArr) {
		this.attributeArr = attributeArr;
	}
	public void setAttributeMap(HashMap<Integer, String> attributeMap) {
		this.attributeMap = attributeMap;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setOrganizeName(String organizeName) {
		this.organizeName = organizeName;
	}
	public void setPersonId(long personId) {
		this.personId = personId;
	}
	public void setPersonInfoAccess(int personInfoAccess) {
		this.personInfoAccess = personInfoAccess;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRelations(ArrayList<MemberRelationModel> relations) {
		this.relations = relations;
	}
	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}


}
