/*
 * A plain, mutable data holder for one chat message. It carries identifiers, sender, text, timing,
 * avatar, an extra string and a push target, each exposed through a getter and setter. Being
 * Serializable lets it be written out whole, and @Keep makes code shrinking keep its class and
 * member names.
 */
package com.smart.android.socketlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SmackMessage implements Serializable {

    /**
     * 聊天来源
     */
    private String pro;

    /**
     * 会话id
     */
    private int id;

    /**
     * 发送方
     */
    private String person;

    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息对应关系id
     */
    private long conversationId;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 消息ID
     */
    private long messageId;

    /**
     * 消息发送时间
     */
    private long sendTime;

    /**
     * An extra string payload that nothing in this class parses or checks.
     */
    private String data;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 推送目标
     */
    private long target;

    /**
     * Getters return fields exactly as stored; strings never set stay null and numbers stay 0.
     */
    public String getPro() {
        return pro;
    }

    /**
     * id is an int, while conversationId and messageId are longs, so they are separate values and
     * not interchangeable.
     */
    public int getId() {
        return id;
    }

    public String getPerson() {
        return person;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getConversationId() {
        return conversationId;
    }

    public int getType() {
        return type;
    }

    public long getMessageId() {
        return messageId;
    }

    /**
     * A raw long; this class fixes no unit or time base for it.
     */
    public long getSendTime() {
        return sendTime;
    }

    public long getTarget() {
        return target;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getData() {
        return data;
    }

    /**
     * Setters accept any value, including null, empty or negative, with no validation, so callers
     * must check input themselves.
     */
    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Besides this setter, deserialization is the only other path shown that fills data.
     */
    public void setData(String data) {
        this.data = data;
    }
}
