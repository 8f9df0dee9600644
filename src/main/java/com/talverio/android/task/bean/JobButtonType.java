/*
 * Maps an action code to its button label: codes 102 through 107 each get a fixed label, and any
 * other code gets an empty string.
 */
package com.talverio.android.task.bean;

public class JobButtonType {

	public static String getButtonText(int type) {
		String text = "";
		if (type == 102) {
			text = "编辑";
		} else if (type == 103) {
			text = "验收";
		} else if (type == 104) {
			text = "关闭任务";
		} else if (type == 105) {
			text = "驳回";
		} else if (type == 106) {
			text = "任务提交";
		} else if (type == 107) {
			text = "任务完成";
		}
		return text;
	}

}
