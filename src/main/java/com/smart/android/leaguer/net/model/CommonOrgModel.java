/*
 * Carries a person's name, number and email together with organization ids and names, plus a
 * selection flag. Every accessor is a plain read or write.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

public class CommonOrgModel extends Base {
    private String name;
    private String number;
    private String email;
    private long organizeId;
    private String organizeName;
    private long rootId;
    /**
     * organizeName and orgName are separate fields; setting one does not change the other.
     */
    private String orgName;
    /**
     * Not tied to any id; it defaults to false and changes only through setChoosed.
     */
    private boolean isChoosed;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOrgName() {
        return orgName;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public long getRootId() {
        return rootId;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }
}
