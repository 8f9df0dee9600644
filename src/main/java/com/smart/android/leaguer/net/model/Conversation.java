/*
 * Holds one conversation list entry: ids, target, title, type, creation and update times, a
 * deletion flag, the last message text and time, an unread count, an avatar and a chat id. Each
 * field is read and written through plain accessors. No method derives one field from another, so
 * keeping unreadNum, lastContent and lastTime consistent is up to the caller.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

public class Conversation extends Base{
    /**
     * An int id kept apart from the long conversationId and chatId; none is set from the others.
     */
    private int id;
    private long conversationId;
    private String target;
    private String title;
    private int type;
    private long createTime;
    private int deleted;
    private String lastContent;
    private long lastTime;
    private int unreadNum;

    /**
     * This getter sits above the field it reads; field order in a class does not matter to Java,
     * so it works like the other getters.
     */
    public String getAvatar() {
        return avatar;
    }

    private long updateTime;
    private String avatar;
    private long chatId;

    public long getChatId() {
        return chatId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getId() {
        return id;
    }

    public String getLastContent() {
        return lastContent;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
