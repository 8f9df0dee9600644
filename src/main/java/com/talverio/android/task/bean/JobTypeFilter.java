/*
 * Describes one filter choice by its display name, rule id and integer type; unset numeric fields
 * read as 0 because they are primitives.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class JobTypeFilter extends Base {
	private String name;
	private long ruleId;

	public String getName() {
		return name;
	}

	public long getRuleId() {
		return ruleId;
	}

	public int getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRuleId(long ruleId) {
		this.ruleId = ruleId;
	}

	public void setType(int type) {
		this.type = type;
	}

	private int type;
}
