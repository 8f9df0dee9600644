/*
 * Shows preparation records for one class by hosting a PrepareRecordFragment, which is built from
 * the intent's class id and day.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SchoolClass;

public class PrepareRecordActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepare_record;
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        long classId = getIntent().getLongExtra("id", 0);
        // A zero id means the long extra was missing, so the id is read from the classRoomId
        // string extra, which must then hold a decimal number.
        if (classId == 0) {
            classId = Long.parseLong(getIntent().getStringExtra("classRoomId"));
        }
        // The title is chosen in this order: the serialized class's name, then the "name" extra if
        // it is non-empty, then the "str" extra.
        SchoolClass schoolClass = (SchoolClass) getIntent().getSerializableExtra("obj");
        if (schoolClass == null) {
            String name = getIntent().getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                setTitleText(name);
            } else {
                setTitleText(getIntent().getStringExtra("str"));
            }
        } else {
            setTitleText(schoolClass.getName());
        }
        PrepareRecordFragment fragment = PrepareRecordFragment.newInstance(
                classId, Utility.parseLongSafe(getIntent().getStringExtra("day")));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so the screen holds a single record
        // fragment.
        transaction.replace(
                R.id.fragment_container,
                fragment,
                "");
        transaction.commit();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
