/*
 * Sport course option form. It works on the inherited studentLives list, whose entries by position
 * are participation (0), mastery (1), duration (2) and other performance (3). onRecordBound marks
 * a saved record's values into those entries and renders them. The public getters read them back
 * for SportActivity's save, turning level names into codes with levelToCode. With fewer than four
 * entries, nothing is applied, the text getters return "" and the level getters return 0.
 */
package com.talverio.android.teachcenter.common.work;

import android.os.Bundle;
import android.text.TextUtils;

import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.teachcenter.bean.old.StudentLifeOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运动课程
 */
public class SportOptionFragment extends BaseOptionFragment {

    /**
     * Returns the name of the first option flagged isSelected == 1 in the entry at indexInList, or
     * "" when nothing is selected or the list has fewer than four entries.
     */
    private String getSelectedOptionName(int indexInList) {
        if (studentLives != null && !studentLives.isEmpty() && studentLives.size() >= 4) {
            List<StudentLifeOption> options = studentLives.get(indexInList).getOptions();
            Iterator<StudentLifeOption> iterator = options.iterator();
            while (iterator.hasNext()) {
                StudentLifeOption o = iterator.next();
                if (o.getIsSelected() == 1) {
                    return o.getName();
                }
            }
        }
        return "";
    }

    /**
     * Maps "低" to 100, "中" to 101 and "高" to 102; an empty or any other name gives 0, the same as
     * having nothing selected. For example, if the mastery entry's selected option is "高",
     * getMasteryLevel returns 102.
     */
    private int levelToCode(String level) {
        if (TextUtils.isEmpty(level)) {
            return 0;
        }
        if (level.equals("低")) {
            return 100;
        } else if (level.equals("中")) {
            return 101;
        } else if (level.equals("高")) {
            return 102;
        }
        return 0;
    }

    @Override
    protected void onOptionsLoaded() {
        super.onOptionsLoaded();
        loadOptionsFromAsset("sportoption.json");
    }

    @Override
    protected void onRecordBound(RecordBean record) {
        super.onRecordBound(record);
        // Selections are written into studentLives before renderOptions, so the rendered form
        // already shows the saved values.
        applyRecordSelections(record);
        renderOptions(studentLives);
    }

    /**
     * 设置参与度或掌握度
     *
     * @param record 记录
     */
    private List<StudentLife> applyRecordSelections(RecordBean record) {
        // Short lists are left unchanged and an empty list is returned in their place.
        if (studentLives == null || studentLives.isEmpty() || studentLives.size() < 4) {
            return new ArrayList<>();
        }

        StudentLife studentLife1 = studentLives.get(0);
        List<StudentLifeOption> options1 = studentLife1.getOptions();
        // This is the inverse of levelToCode: 100, 101 and 102 select option 0, 1 and 2, and any
        // other code selects nothing. It only sets flags and never clears an existing selection.
        if (options1 != null && options1.size() == 3) {
            int participation = record.getParticipation();
            if (participation == 100) {
                options1.get(0).setIsSelected(1);
            } else if (participation == 101) {
                options1.get(1).setIsSelected(1);
            } else if (participation == 102) {
                options1.get(2).setIsSelected(1);
            }
        }

        StudentLife studentLife2 = studentLives.get(1);
        List<StudentLifeOption> options2 = studentLife2.getOptions();
        if (options1 != null && options1.size() == 3) {
            int mastery = record.getMastery();
            if (mastery == 100) {
                options2.get(0).setIsSelected(1);
            } else if (mastery == 101) {
                options2.get(1).setIsSelected(1);
            } else if (mastery == 102) {
                options2.get(2).setIsSelected(1);
            }
        }

        // 设置课程时长
        StudentLife studentLife3 = studentLives.get(2);
        // The duration starts as free text. If it equals an option's name, that option is selected
        // instead and the free text is cleared, so getDuration returns the option name. A value
        // matching no option stays as free text.
        studentLife3.setEditValue(record.getDuration());
        List<StudentLifeOption> options3 = studentLife3.getOptions();
        if (options3 != null) {
            Iterator<StudentLifeOption> iterator = options3.iterator();
            while (iterator.hasNext()) {
                StudentLifeOption next = iterator.next();
                if (next.getName().equals(record.getDuration())) {
                    next.setIsSelected(1);
                    studentLife3.setEditValue("");
                    break;
                }
            }
        }

        // 设置其他表现
        studentLives.get(3).setEditValue(record.getPerformanceContent());
        return studentLives;
    }

    /**
     * Free text takes priority; the selected option name in entry 2 is used only when the edit
     * value is empty.
     */
    public String getDuration() {
        if (studentLives == null || studentLives.isEmpty() || studentLives.size() < 4) {
            return "";
        }
        StudentLife studentLife3 = studentLives.get(2);
        if (!TextUtils.isEmpty(studentLife3.getEditValue())) {
            return studentLife3.getEditValue();
        }
        return getSelectedOptionName(2);
    }

    public int getMasteryLevel() {
        return levelToCode(getSelectedOptionName(1));
    }

    public int getParticipationLevel() {
        return levelToCode(getSelectedOptionName(0));
    }

    /**
     * Returns the free text of entry 3, or "" when the list has fewer than four entries.
     */
    public String getPerformanceContent() {
        if (studentLives == null || studentLives.isEmpty()) {
            return "";
        }
        if (studentLives.size() < 4) {
            return "";
        }
        return studentLives.get(3).getEditValue();
    }

    public static SportOptionFragment newInstance(RecordBean record) {
        SportOptionFragment fragment = new SportOptionFragment();
        Bundle bundle = new Bundle();
        // Stored under the "obj" key, the same key the activities use for their intent extras.
        bundle.putSerializable("obj", record);
        fragment.setArguments(bundle);
        return fragment;
    }
}
