/*
 * Builds a new RecordBean from a type code, organisation id, class id and student list, and opens
 * the fill-in screen that matches a record's type. create sets only those four fields.
 * startRecordActivity reads the type from the record and passes it to startActivityByType, which
 * picks the screen.
 */
package com.talverio.android.teachcenter.common.work;

import android.content.Context;

import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;

import java.util.List;

public class WorkRecordFactory {

    /**
     * 创建
     *
     * @param type         类型
     * @param organizeId   机构id
     * @param classRoomId  班级id
     * @param schoolStuent 孩子列表
     * @return 记录
     */
    public static RecordBean create(int type, long organizeId, long classRoomId, List<SchoolClassStudent> schoolStuent) {
        RecordBean recordBean = new RecordBean();
        recordBean.setOrganizeId(organizeId);
        recordBean.setClassRoomId(classRoomId);
        recordBean.setType(type);
        recordBean.setStudents(schoolStuent);
        return recordBean;
    }

    /**
     * 根据类型启动填写界面
     *
     * @param context 上下文
     * @param record  记录
     */
    public static void startRecordActivity(Context context, RecordBean record) {
        // A null record opens nothing.
        if (record != null) {
            startActivityByType(context, record.getType(), record);
        }
    }

    /**
     * 根据类型启动填写界面
     *
     * @param context 上下文
     * @param type    类型
     * @param record  记录
     */
    public static void startActivityByType(Context context, int type, RecordBean record) {
        // Type 100 opens MengWorkActivity, 104 StudentLifeActivity, 103 SportActivity, 101
        // ExpressionActivity, and 118 RoomTrendsActivity with an extra argument of 100. Any other
        // type opens nothing.
        if (type == 100) {
            MengWorkActivity.start(context, record);
        } else if (type == 104) {
            StudentLifeActivity.start(context, record);
        } else if (type == 103) {
            SportActivity.start(context, record);
        } else if (type == 101) {
            ExpressionActivity.start(context, record);
        } else if (type == 118) {
            RoomTrendsActivity.start(context, record, 100);
        }
    }
}
