/*
 * A notification entry built on Base. It holds a read flag, a numeric status, time stamps, message
 * text, copy and executor user lists, a list of PowerBean entries and the avatars for its header.
 * getHeadlist builds the header avatars lazily from executors and gives each one a colour slot
 * from the first character of its name. setStatiusStr turns status codes 100 to 105 into text and
 * a colour on a given TextView. PowerBean entries can nest further PowerBean lists through
 * lowPower.
 */
package com.cybelio.android.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.cybelio.android.ui.me.msgnotify.HeaderInfo;
import com.inhelins.student.R;
import com.talverio.android.user.bean.Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知 bean
 */

public class MessageNotifyModel extends Base {

    private ArrayList<CopyUserModel> copys;
    private String android;
    private int read;
    private int status;
    private int value;
    private long notificationId;
    private long startTime;
    private long finishTime;
    private long endTime;
    private String message;
    private String name;
    private boolean isCheck;

    private List<PowerBean> lowPowers;

    private ArrayList<CopyUserModel> executors;

    private ArrayList<HeaderInfo> headlist;


    /**
     * A non-empty headlist is returned as it is, so later changes to executors don't show here.
     * Otherwise a new list is built from executors. With no executors, the new empty list is kept
     * and returned. For example, executors named "A" and "B" give two entries with slots 65 % 4 =
     * 1 and 66 % 4 = 2.
     */
    public ArrayList<HeaderInfo> getHeadlist() {
        if (headlist == null || headlist.isEmpty()) {
            headlist = new ArrayList<>();
        } else {
            return headlist;
        }
        if (executors == null || executors.isEmpty()) {
            return headlist;
        }
        headlist.clear();
        for (CopyUserModel user : executors) {
            // The slot is derived from the name alone, so a person keeps the same slot every time
            // the list is rebuilt.
            headlist.add(new HeaderInfo(user.getName(), user.getAvatar(), getIdByChar(user.getName())));
        }

        return headlist;
    }

    /**
     * 根据名字，使得Icon 的背景色不会改变
     *
     * @param name
     * @return
     */
    private int getIdByChar(String name) {
        // A null or empty name falls back to slot 0, which also keeps chars[0] from being read on
        // an empty array.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        char[] chars = name.toCharArray();
        char first = chars[0];

        // A char is never negative, so the result is always 0 to 3. For example, 'A' (65) gives 1.
        return first % 4;
    }

    public void setHeadlist(ArrayList<HeaderInfo> headlist) {
        this.headlist = headlist;
    }


    public ArrayList<CopyUserModel> getCopys() {
        return copys;
    }

    public void setCopys(ArrayList<CopyUserModel> copys) {
        this.copys = copys;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLowPowers(List<PowerBean> lowPowers) {
        this.lowPowers = lowPowers;
    }

    public int getRead() {
        return read;
    }

    public ArrayList<CopyUserModel> getExecutors() {
        return executors;
    }

    public void setExecutors(ArrayList<CopyUserModel> executors) {
        this.executors = executors;
    }

    /**
     * Only 1 counts as read, while getRead returns the raw value.
     */
    public boolean isRead() {
        return read == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PowerBean> getLowPowers() {
        return lowPowers;
    }


    /**
     * Text starts empty and colour starts green. Only 103 switches to orange. Any code outside 100
     * to 105 leaves the TextView with empty text in green.
     */
    public void setStatiusStr(Context context, TextView tvstate) {
        String statusText = "";
        int color = context.getResources().getColor(R.color.color_green);
        switch (status) {
            case 100:
                statusText = "未开始";
                break;
            case 101:
                statusText = "进行中";
                break;
            case 102:
                statusText = "按时完成";
                color = context.getResources().getColor(R.color.color_green);
                break;
            case 103:
                statusText = "逾期完成";
                color = context.getResources().getColor(R.color.color_orange);
                break;
            case 104:
                statusText = "已关闭";
                break;
            case 105:
                statusText = "已逾期";
                break;
        }
        tvstate.setText(statusText);
        tvstate.setTextColor(color);
    }

    /**
     * A non-static inner class, so each PowerBean is bound to an enclosing MessageNotifyModel.
     * lowPower can hold further PowerBean entries, forming a tree.
     */
    public class PowerBean implements Serializable {

        String studentName;
        String studentAvatar;
        int studentSex;
        String classRoom;
        List<PowerBean> lowPower;
        int power;


        public int getPower() {
            return power;
        }

        /**
         * Both 100 and 101 return true. Every other value, including the default 0, returns false.
         */
        public boolean isMan() {
            if (studentSex == 101 || studentSex == 100) {
                return true;
            }
            return false;
        }

        public String getStudentName() {
            return studentName;
        }


        public String getStudentAvatar() {
            return studentAvatar;
        }


        public String getClassRoom() {
            return classRoom;
        }

        public void setClassRoom(String classRoom) {
            this.classRoom = classRoom;
        }

        public List<PowerBean> getLowPower() {
            return lowPower;
        }


    }

}
