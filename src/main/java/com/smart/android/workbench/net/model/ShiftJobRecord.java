/*
 * Holds one change between two roles for a person: the role before, by id and name, and the role
 * after, by id and name. It also keeps a day and an approval id. The setters do not check that ids
 * and names match, or that the before and after roles differ.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class ShiftJobRecord extends Base{


    private long approvalId;
    /**
     * Paired with beforeRoleName, but each is set separately, so an id and a name can disagree.
     */
    private long beforeRoleId;
    private String beforeRoleName;
    private long day;
    private long personId;
    private String personName;
    /**
     * Together with roleName, the role after the change; it is zero when unset.
     */
    private long roleId;
    private String roleName;
    private long shiftJobRecordId;

    public long getApprovalId() {
        return approvalId;
    }

    public long getBeforeRoleId() {
        return beforeRoleId;
    }

    public String getBeforeRoleName() {
        return beforeRoleName;
    }

    public long getDay() {
        return day;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public long getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public long getShiftJobRecordId() {
        return shiftJobRecordId;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setBeforeRoleId(long beforeRoleId) {
        this.beforeRoleId = beforeRoleId;
    }

    public void setBeforeRoleName(String beforeRoleName) {
        this.beforeRoleName = beforeRoleName;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setShiftJobRecordId(long shiftJobRecordId) {
        this.shiftJobRecordId = shiftJobRecordId;
    }
}
