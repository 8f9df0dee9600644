/*
 * Holds one task record: names, ids, times, project data, integer flags, attachments, button codes
 * and a nested list of TaskJob sub-missions. copy pulls every field declared here from another
 * instance and shares its lists rather than cloning them. The derived getters turn integer codes
 * into UI values: getPriorityUiPic picks a drawable resource, getUIStatus picks a label from
 * STATUS, and the is-methods read 1 as true.
 */
package com.talverio.android.task.bean;

import com.smart.android.leaguer.net.model.MyFuJianModel;
import com.talverio.android.task.R;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class TaskJob extends Base {

	/**
	 * Indexed by status modulo 100, so the order of these seven labels fixes which code shows
	 * which text.
	 */
	static final String STATUS[] = new String[] { "未开始", "待完成", "已完成", "逾期完成",
			"已关闭", "已逾期", "已结束" };

	private String android;
	private List<MyFuJianModel> attachs;
	private List<Integer> buttonTypes;
	/**
	 * Typed as Object, so whatever value is stored comes back unconverted and callers must cast
	 * it.
	 */
	private Object copyCount;
	private long createTime;
	private String dataId;
	private String description;
	private long endTime;
	private long executorId;
	private String executorNames;
	private int id;
	private int infoState;
	private int inspection;
	private int isExecute;
	private String logo;
	private long missionId;
	private String name;
	private int priority;
	private long projectId;
	private String projectName;
	private long sponsorId;
	private long startTime;
	private int status;

	private long subMissionId;
	/**
	 * Holds child records of this same class, so a task can nest sub-missions of its own.
	 */
	private List<TaskJob> subMissons;

	private int top;

	/**
	 * Copies each of the 26 fields declared in this class from val. A new field must be added here
	 * too, or copies will keep their old value for it. The three lists and copyCount are shared by
	 * reference, so later changes to them show in both objects, and a null val throws
	 * NullPointerException.
	 */
	public void copy(TaskJob val) {
		this.dataId = val.dataId;
		this.android = val.android;
		this.copyCount = val.copyCount;
		this.id = val.id;
		this.missionId = val.missionId;
		this.name = val.name;
		this.logo = val.logo;
		this.status = val.status;
		this.startTime = val.startTime;
		this.endTime = val.endTime;
		this.isExecute = val.isExecute;
		this.priority = val.priority;
		this.top = val.top;
		this.executorId = val.executorId;
		this.projectId = val.projectId;
		this.description = val.description;
		this.executorNames = val.executorNames;
		this.attachs = val.attachs;
		this.subMissons = val.subMissons;
		this.buttonTypes = val.buttonTypes;
		this.projectName = val.projectName;
		this.subMissionId = val.subMissionId;
		this.inspection = val.inspection;
		this.sponsorId = val.sponsorId;
		this.infoState = val.infoState;
		this.createTime = val.createTime;
	}

	public String getAndroid() {
		return android;
	}

	public List<MyFuJianModel> getAttachs() {
		return attachs;
	}

	public List<Integer> getButtonTypes() {
		return buttonTypes;
	}

	public Object getCopyCount() {
		return copyCount;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDataId() {
		return dataId;
	}

	public String getDescription() {
		return description;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getExecutorId() {
		return executorId;
	}

	public String getExecutorNames() {
		return executorNames;
	}

	public int getId() {
		return id;
	}

	public int getInfoState() {
		return infoState;
	}

	public int getInspection() {
		return inspection;
	}

	public int getIsExecute() {
		return isExecute;
	}

	public String getLogo() {
		return logo;
	}

	public long getMissionId() {
		return missionId;
	}

	public String getName() {
		return name;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Only priorities 100, 101 and 102 map to a drawable resource id; any other value, including
	 * the unset default 0, returns 0.
	 */
	public int getPriorityUiPic() {
		if (priority == 100) {
			return R.drawable.l;
		}
		if (priority == 101) {
			return R.drawable.m;
		}
		if (priority == 102) {
			return R.drawable.n;
		}
		return 0;
	}

	public long getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public long getSponsorId() {
		return sponsorId;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public long getSubMissionId() {
		return subMissionId;
	}

	public List<TaskJob> getSubMissons() {
		return subMissons;
	}

	public int getTop() {
		return top;
	}

	/**
	 * Takes the remainder after dividing by 100 as the label index: 102 gives index 2 and 106
	 * gives index 6. 107 gives 7, which is past the seven labels, so it returns an empty string.
	 */
	public String getUIStatus() {
		if (status % 100 >= STATUS.length)
			return "";
		return STATUS[status % 100];
	}

	/**
	 * Only the exact value 1 counts as true; 0, 2 or any other value gives false, and isInspection
	 * and isTop follow the same rule.
	 */
	public boolean isExecute() {
		return isExecute == 1;
	}

	public boolean isInspection() {
		return inspection == 1;
	}

	public boolean isTop() {
		return top == 1;
	}

	public void setAndroid(String android) {
		this.android = android;
	}

	public void setAttachs(List<MyFuJianModel> attachs) {
		this.attachs = attachs;
	}

	public void setButtonTypes(List<Integer> buttonTypes) {
		this.buttonTypes = buttonTypes;
	}

	public void setCopyCount(Object copyCount) {
		this.copyCount = copyCount;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setExecutorId(long executorId) {
		this.executorId = executorId;
	}

	public void setExecutorNames(String executorNames) {
		this.executorNames = executorNames;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfoState(int infoState) {
		this.infoState = infoState;
	}

	public void setInspection(int inspection) {
		this.inspection = inspection;
	}

	public void setIsExecute(int isExecute) {
		this.isExecute = isExecute;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMissionId(long missionId) {
		this.missionId = missionId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSponsorId(long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSubMissionId(long subMissionId) {
		this.subMissionId = subMissionId;
	}

	public void setSubMissons(List<TaskJob> subMissons) {
		this.subMissons = subMissons;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
