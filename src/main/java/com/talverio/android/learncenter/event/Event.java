package com.talverio.android.learncenter.event;

/**
 * 课程中心事件消息模型
 */
public class Event {
}
