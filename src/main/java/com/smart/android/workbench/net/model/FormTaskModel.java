/*
 * Holds one filled-in form task: its title, status and fill time, the person and copy names, and a
 * nested form. Each field has a plain getter and setter with no checks. Object fields start at
 * null and numeric ones at zero.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.leaguer.net.model.FormModel;
import com.talverio.android.user.bean.Base;

public class FormTaskModel extends Base {


    /**
     * One String rather than a list; any splitting into names is left to callers.
     */
    private String copyNames;
    private long fillTime;
    /**
     * Returned by reference, so changes made to the FormModel obtained from getForm are visible
     * through this object.
     */
    private FormModel form;
    private long formRecordId;
    private long personId;
    private String personName;
    /**
     * Raw int; no values are defined or checked here.
     */
    private int status;
    private String title;

    public String getCopyNames() {
        return copyNames;
    }

    public long getFillTime() {
        return fillTime;
    }

    public FormModel getForm() {
        return form;
    }

    public long getFormRecordId() {
        return formRecordId;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCopyNames(String copyNames) {
        this.copyNames = copyNames;
    }

    public void setFillTime(long fillTime) {
        this.fillTime = fillTime;
    }

    public void setForm(FormModel form) {
        this.form = form;
    }

    public void setFormRecordId(long formRecordId) {
        this.formRecordId = formRecordId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
