/*
 * Plain data holder extending Base for one person's link to an organization: person id,
 * organization id, name and logo, role names, email and an organizeNames string. Every field is
 * reached only through its matching getter and setter, with no checks or derived values.
 */
package com.smart.android.leaguer.net;

import com.talverio.android.user.bean.Base;

public class MemberRelationModel extends Base {

    private long personId;
    private long organizeId;
    private String organizeName;
    private String organizeLogo;
    /**
     * Role names are held as one String, not a list, so any separator inside it comes from
     * whatever data fills it.
     */
    private String roleNames;
    private String email;
    private String organizeNames;

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getOrganizeLogo() {
        return organizeLogo;
    }

    public void setOrganizeLogo(String organizeLogo) {
        this.organizeLogo = organizeLogo;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrganizeNames() {
        return organizeNames;
    }

    public void setOrganizeNames(String organizeNames) {
        this.organizeNames = organizeNames;
    }
}
