/*
 * Fills a fixed questionnaire of StudentLife entries with the answers stored in a RecordBean, and
 * turns the answers back into request parameters. onOptionsLoaded loads the entries from the
 * mengoption.json asset. onRecordBound then matches each record field to an entry by position and
 * renders the list, and buildRequestParams reads the inherited lifeMap. Record values only take
 * effect after the asset has produced at least eleven entries; otherwise nothing is selected.
 */
package com.talverio.android.teachcenter.common.work;

import android.os.Bundle;
import android.text.TextUtils;

import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.teachcenter.bean.old.StudentLifeOption;
import com.xz.android.net.internal.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MengOptionFragment extends BaseOptionFragment {
    /**
     * Marks the first option whose name equals name as selected and records name as the entry's
     * chosen value. A null entry, null options or an empty name change nothing, and an unmatched
     * name leaves the entry unselected.
     */
    private void selectOption(StudentLife studentLife, String name) {
        if (studentLife == null) return;
        List<StudentLifeOption> list = studentLife.getOptions();
        if (list != null && !TextUtils.isEmpty(name)) {
            for (StudentLifeOption option : list) {
                if (option.getName().equals(name)) {
                    option.setIsSelected(1);
                    studentLife.setSlectValue(name);
                    break;
                }
            }
        }
    }

    private List<StudentLife> fillOptions(RecordBean record) {
        // Indexes up to 10 are read below, so a list shorter than eleven returns a new empty list
        // without touching studentLives.
        if (studentLives == null || studentLives.isEmpty() || studentLives.size() < 11) {
            return new ArrayList<>();
        }

        // Positions 0 to 5, 7 and 10 are pure option lookups; positions 6 and 8 also accept free
        // text, and position 9 is text only.
        selectOption(studentLives.get(0), record.getReason());
        selectOption(studentLives.get(1), record.getIndependent());
        selectOption(studentLives.get(2), record.getGrasp());
        selectOption(studentLives.get(3), record.getLearnStatus());
        selectOption(studentLives.get(4), record.getInterested());
        selectOption(studentLives.get(5), record.getChallenge());

        StudentLife frequencyLife = studentLives.get(6); // 操作频率
        // The raw value is first kept as typed text. If it equals an option name, that option is
        // selected and the text is cleared, so only one of the two carries the value when
        // buildRequestParams reads it. A frequency matching no option stays in the edit value.
        frequencyLife.setEditValue(record.getOperationFrequency());
        if (frequencyLife.getOptions() != null) {
            for (StudentLifeOption option : frequencyLife.getOptions()) {
                if (option.getName().equals(record.getOperationFrequency())) {
                    option.setIsSelected(1);
                    frequencyLife.setSlectValue(record.getOperationFrequency());
                    frequencyLife.setEditValue("");
                    break;
                }
            }
        }

        selectOption(studentLives.get(7), record.getPack());
        StudentLife engageLife = studentLives.get(8);
        engageLife.setEditValue(record.getDuration());
        if (engageLife.getOptions() != null) {
            for (StudentLifeOption option : engageLife.getOptions()) {
                if (option.getName().equals(record.getDuration())) {
                    option.setIsSelected(1);
                    engageLife.setSlectValue(record.getDuration());
                    engageLife.setEditValue("");
                    break;
                }
            }
        }
        StudentLife conentLife = studentLives.get(9);
        conentLife.setEditValue(record.getPerformanceContent());

        // comma-separated multi-selection
        String sensitive = record.getSensitive();
        // Each comma-separated name is ticked separately, so "a,b" selects options a and b. The
        // whole original string is kept as the selected value.
        if (!TextUtils.isEmpty(sensitive)) {
            String[] names = sensitive.split(",");
            if (names != null) {
                for (String name : names) {
                    selectOption(studentLives.get(10), name);
                }
            }
            studentLives.get(10).setSlectValue(sensitive);
        }

        return studentLives;
    }

    public static MengOptionFragment newInstance(RecordBean record) {
        MengOptionFragment fragment = new MengOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", record);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onOptionsLoaded() {
        super.onOptionsLoaded();
        // Options come from the bundled asset rather than from a request.
        loadOptionsFromAsset("mengoption.json");
    }

    @Override
    protected void onRecordBound(RecordBean bean) {
        super.onRecordBound(bean);
        fillOptions(bean);
        // renderOptions receives studentLives even when fillOptions returned an empty list, so a
        // short list is drawn without answers.
        renderOptions(studentLives);
    }

    public RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        // Typed text takes precedence; an entry with no edit value falls back to its selected
        // value under the same key.
        for (Long id : lifeMap.keySet()) {
            StudentLife studentLife = lifeMap.get(id);
            String val = studentLife.getEditValue();
            if (TextUtils.isEmpty(val)) {
                val = studentLife.getSlectValue();
            }
            params.put(studentLife.getKey(), val);
        }
        return params;
    }
}
