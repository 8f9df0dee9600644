/*
 * Enumerates message kinds, each pairing a numeric code with a Chinese label that getValue and
 * getDesc return. Two static helpers translate between three approval-related kinds and the string
 * source codes "100", "101" and "102". Their defaults make the mapping lossy for every other kind.
 */
package com.talverio.android.user.customertype;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum MessageType implements Serializable{
    TEXT(101,"文本"),                   //文本
    VOICE(102,"语音"),                  //语音
    IMAGE(103,"图片"),                  //图片
    VIDEO(104,"视频"),                  //视频
    GEO(105,"地理位置"),                  //地理位置
    LINK(106,"链接"),                   //链接
    NOTIFY(201,"通知消息"),             //通知消息
    READ(202,"已读消息"),               //已读消息
    DRAW(203,"撤回消息"),               //撤回消息
    INVALID(301,"账号失效"),            //账号失效
    INCRESE(302,"增量消息"),            //增量消息
    CONFLICT(303,"冲突下线"),           //冲突下线
    ORGREMOVE(305,"被机构移除"),        //被机构移除
    ORGADD(306,"被机构加入"),           //被机构加入
    NOTICE(401,"公告通知"),             //公告通知
    APPROVAL(402,"我发起的审批"),       //我发起的审批
    FLOW(403,"发给我的审批"),           //发给我的审批
    COPYTOMINE(404,"抄送我的"),         //抄送我的
    FLOWLIST(406,"发给我的审批列表"),           //发给我的审批列表
    DAILYRECORD(408,"日志"),         //日志
    CHECKCODE(422,"盘库"),        //盘库
    RECORD_FROM_ME(2081,"我发起的日志"),         //我发起的日志
    RECORD_TO_ME(2082,"发给我的日志"),           //发给我的日志
    UNKNOWN(10247,"未知消息");          //未知消息
    private int value;

    private String text;

    MessageType(int value,String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getDesc(){
        return text;
    }

    /**
     * Any kind other than APPROVAL or COPYTOMINE yields "101", so FLOW and, for example, TEXT both
     * produce the same source value.
     */
    public static String msgTypeToSource(MessageType messageType){
        String sourceValue = "101";
        if (messageType == MessageType.FLOW){
            sourceValue = "101";
        }else if (messageType == MessageType.COPYTOMINE){
            sourceValue = "102";
        }else if (messageType == MessageType.APPROVAL){
            sourceValue = "100";
        }
        return sourceValue;
    }

    /**
     * Null, empty and unrecognised sources fall back to APPROVAL, so "103" gives APPROVAL and
     * "101" gives FLOW. FLOW therefore survives a round trip through msgTypeToSource, but TEXT
     * comes back as FLOW.
     */
    public static MessageType sourceToMsgType(String source){
        MessageType messageType = MessageType.APPROVAL;
        if (!TextUtils.isEmpty(source)){
            if ("100".equals(source)){
                messageType = MessageType.APPROVAL;
            }else if ("101".equals(source)){
                messageType = MessageType.FLOW;
            }else if ("102".equals(source)){
                messageType = MessageType.COPYTOMINE;
            }
        }
        return messageType;
    }
}
