/*
 * Reads the launch extras to work out a class id, a range type, a title and a day, then places a
 * TeachClassCommentFragment built from them into the layout container. It accepts two extra
 * shapes: numeric "id" and "index" extras, or string "classRoomId" and "type" extras.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SchoolClass;

//点评
public class CommentActivity extends BaseActivity {

    @Override
    public void onInitViews() {
        super.onInitViews();

        Intent intent = getIntent();
        long id = intent.getLongExtra("id", 0);
        if(id == 0){
            // If "id" is absent or zero, the id comes from "classRoomId"; Long.parseLong throws
            // NumberFormatException when that string is missing or not numeric.
            id = Long.parseLong(intent.getStringExtra("classRoomId"));
        }
        int index = intent.getIntExtra("index", -1);
        int type = index;
        if(index == -1){
            type = Utility.parseIntSafe(intent.getStringExtra("type"));
        } else {
            // Maps the index onto the fragment's range type (0 week, 1 month, 2 today): index 0
            // gives 2, 1 gives 0, 2 gives 1. Any other index passes through unchanged.
            switch (index){
                case 0:
                    type = 2;
                    break;
                case 1:
                    type = 0;
                    break;
                case 2:
                    type = 1;
                    break;
            }
        }
        SchoolClass clazz = (SchoolClass) intent.getSerializableExtra("obj");
        // The title comes from the serialized class name first, then "className", then "str".
        if(clazz == null){
            String clazzName = intent.getStringExtra("className");
            if(TextUtils.isEmpty(clazzName)){
                setTitleText(intent.getStringExtra("str"));
            } else {
                setTitleText(clazzName);
            }
        } else {
            setTitleText(clazz.getName());
        }
        // A day of 0 makes the fragment fall back to the user's current time.
        long day = Utility.parseLongSafe(intent.getStringExtra("day"));
        TeachClassCommentFragment fragment = TeachClassCommentFragment.newInstance(id, type, day);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.R0, fragment, "");
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.L3;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
    }
}
