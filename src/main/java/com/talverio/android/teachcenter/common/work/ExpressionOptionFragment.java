/*
 * Builds and reads back the option list for a performance record. buildLifeList turns a list of
 * StudentPerformance into two StudentLife entries: a multi-select tag group, then a free-text
 * entry. It stores the result in the inherited studentLives, and renderOptions then draws it. The
 * list is rebuilt either from a loaded record in onRecordBound or from templates fetched by
 * fetchOptions after an option is chosen. getPerformancesJson and getSecondEditValue read the same
 * studentLives back out, so both rely on the tags being first and the text second.
 */
package com.talverio.android.teachcenter.common.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.smart.android.net.NetUtils;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.teachcenter.bean.old.StudentLifeOption;
import com.talverio.android.teachcenter.bean.old.StudentPerformance;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ExpressionOptionFragment extends BaseOptionFragment {
    /**
     * Always returns exactly two entries. When performances is null or empty, the first entry is
     * created without options, so there is nothing to tick, but the text entry is still added.
     */
    private List<StudentLife> buildLifeList(List<StudentPerformance> performances, String editText) {
        List<StudentLife> result = new ArrayList<>();
        if (performances == null || performances.isEmpty()) {
            StudentLife studentLife = new StudentLife("标签选择");
            result.add(studentLife);
        } else {
            StudentLife studentLife = new StudentLife("标签选择");
            List<StudentLifeOption> options = new ArrayList<>();
            for (StudentPerformance per : performances) {
                // Each field is copied so that getPerformancesJson can map it back, and a tag
                // round-trips with its ids, type and selected flag.
                options.add(new StudentLifeOption(per.getId(), per.getPerformanceId(), per.getTemplateId(), per.getContent(), per.getPerformanceType(), per.getIsSelected()));
            }
            studentLife.setOptions(options);
            studentLife.setMoreSelect(true);
            result.add(studentLife);
        }

        StudentLife lastLife = new StudentLife("表现情况");
        lastLife.setHint("请输入表现情况");
        lastLife.setTagType(101);
        lastLife.setEditValue(editText);
        result.add(lastLife);

        return result;
    }

    /**
     * On a failed response nothing is rebuilt and the current list stays on screen. On success the
     * text entry is rebuilt with an empty value, so text typed earlier is cleared.
     */
    private void onPerformancesLoaded(ResponseData responseData, List optionsList) {
        if (responseData.isSuccess()) {
            studentLives = buildLifeList(optionsList, "");
            renderOptions(studentLives);
        }
    }

    /**
     * The student id is stored only when present, so for a null studentId the "id" key is absent
     * from the arguments rather than set to zero.
     */
    public static ExpressionOptionFragment newInstance(long templateId, Long studentId, String catId) {
        ExpressionOptionFragment fragment = new ExpressionOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", templateId);
        bundle.putString("str", catId);
        if (studentId != null) {
            bundle.putLong("id", studentId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onOptionSelected(long templateId) {
        super.onOptionSelected(templateId);
        // Each selection reloads the tag list for the newly chosen template id.
        fetchOptions(templateId);
    }

    @Override
    protected void onRecordBound(RecordBean bean) {
        super.onRecordBound(bean);
        // Uses the record's own selections and its saved performance text instead of fetched
        // templates.
        studentLives = buildLifeList(bean.getPerformances(), bean.getPerformanceContent());
        renderOptions(studentLives);
    }

    public void fetchOptions(long templateId) {
        // Ids of zero or below are ignored, so no request is made and the list is left unchanged.
        if (templateId <= 0) return;
        TCRemote.listPerformanceTemplates(getActivity(), templateId,
                (response, data) -> onPerformancesLoaded(response, data));
    }

    public String getPerformancesJson() {
        // Returns an empty string when the list is missing or empty or the first entry's options
        // are null. Otherwise it returns a JSON array with one object per option, selected or not.
        if (studentLives != null && !studentLives.isEmpty()) {
            StudentLife studentLife = studentLives.get(0);
            if (studentLife != null && studentLife.getOptions() != null) {
                List<StudentPerformance> performances = new ArrayList<>();
                for (StudentLifeOption option : studentLife.getOptions()) {
                    StudentPerformance performance = new StudentPerformance();
                    performance.setId(option.getId());
                    performance.setContent(option.getName());
                    performance.setIsSelected(option.getIsSelected());
                    performance.setPerformanceType(option.getpType());
                    performance.setTemplateId(option.getTemplateId());
                    performance.setPerformanceId(option.getpId());
                    performances.add(performance);
                }

                return NetUtils.getGson().toJson(performances);

            }
        }
        return "";
    }

    public String getSecondEditValue() {
        if (studentLives != null && !studentLives.isEmpty()) {
            // Any list whose size is not two yields an empty string. Since buildLifeList always
            // produces two entries, the text normally comes from the second one.
            if (studentLives.size() != 2) {
                return "";
            }
            return studentLives.get(1).getEditValue();
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adjust-resize makes the window shrink when the soft keyboard opens, so the text entry
        // below the tags can still be scrolled into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
