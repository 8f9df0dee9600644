/*
 * Describes one room participant, as decoded by Gson from the person list or built directly with
 * the four-argument constructor. The int flags stay raw, apart from isMadmin, which turns isAdmin
 * into a boolean.
 */
package com.android.smart.qndroid.net.model;

import com.talverio.android.user.bean.Base;

public class LiveUserModel extends Base {
    private String name;
    private String avatar;
    private int isBanAudio;
    private int isBanVideo;
    private int isAdmin;
    private String personId;
    private int type;
    /**
     * The general isBan flag is kept apart from the separate audio and video ban flags and is not
     * derived from them.
     */
    private int isBan;

    public String getAvatar() {
        return avatar;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsBan() {
        return isBan;
    }

    public int getIsBanAudio() {
        return isBanAudio;
    }

    public int getIsBanVideo() {
        return isBanVideo;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }

    public int getType() {
        return type;
    }

    /**
     * Only the exact value 1 counts, so isAdmin values of 0, 2 or -1 all give false.
     */
    public boolean isMadmin(){
        return (isAdmin==1);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public void setIsBanAudio(int isBanAudio) {
        this.isBanAudio = isBanAudio;
    }

    public void setIsBanVideo(int isBanVideo) {
        this.isBanVideo = isBanVideo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The no-argument constructor leaves every field at its default, so a bare instance has null
     * strings and zero flags.
     */
    public LiveUserModel() {
    }

    /**
     * Leaves personId null and isAdmin, type and isBan at 0, so an instance built this way always
     * has isMadmin return false.
     */
    public LiveUserModel(String avatar, String name, int isBanAudio, int isBanVideo) {
        this.avatar = avatar;
        this.name = name;
        this.isBanAudio = isBanAudio;
        this.isBanVideo = isBanVideo;
    }
}
