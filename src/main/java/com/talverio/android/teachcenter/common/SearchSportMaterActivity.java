/*
 * A search screen for picking a sport. It hosts a type-2 SelectSportMaterFragment, which skips its
 * own lazy load, so the list stays empty until the keyboard's search action passes a keyword to
 * the fragment. When a row is tapped, the sport's id, name and image are copied into the
 * RecordBean taken from the intent. The keyboard is then hidden, the record screen is opened
 * through WorkRecordFactory, and this activity finishes. The record and fragment fields are set
 * once in initViewsAndBind and are used by both callbacks.
 */
package com.talverio.android.teachcenter.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.Sport;
import com.talverio.android.teachcenter.common.work.WorkRecordFactory;

public class SearchSportMaterActivity extends BaseActivity implements TextView.OnEditorActionListener {


    private RecordBean record;
    private SelectSportMaterFragment sportFragment;
    private EditTextWithClear searchEditText;

    /**
     * The extra keys "obj" and "longData" must match the ones initViewsAndBind reads back. A
     * missing class id falls back to 0 there.
     */
    public static void start(Context context, RecordBean recordBean, long classId) {
        Intent intent = new Intent(context, SearchSportMaterActivity.class);
        intent.putExtra("obj", recordBean);
        intent.putExtra("longData", classId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        findViewById(R.id.W4).setOnClickListener(v -> SearchSportMaterActivity.this.onBackClick(v));
        searchEditText = (EditTextWithClear) findViewById(R.id.N);
        searchEditText.setOnEditorActionListener(this);
        record = (RecordBean) getIntent().getSerializableExtra("obj");
        long classId = getIntent().getLongExtra("longData", 0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Type 2 makes the fragment query listSports with the current keyword, and only when
        // search is called.
        sportFragment = SelectSportMaterFragment.newInstance(2, classId);
        ft.replace(R.id.S0, sportFragment, "");
        ft.commit();
        if (sportFragment != null) {
            // The listener is a plain field on the fragment. Setting it after the asynchronous
            // commit still happens before any row can be tapped.
            sportFragment.setSelectSportListener(sport -> onSportSelected(sport));
        }

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSportSelected(Sport sport) {
        // The record is null when the starter passed no "obj" extra. In that case a pick is
        // ignored and the screen stays open.
        if(record==null){return;}
        record.setRealiaMatterId(sport.getSportId());
        record.setRealiaMatterName(sport.getRealiaMatterName());
        record.setRealiaImage(sport.getRealiaImage());
        com.talverio.android.teachcenter.common.work.RecordHelperKt.hideSoftInput(this);
        WorkRecordFactory.startRecordActivity(this, record);
        // Finishing after the launch means back from the record screen skips this search screen.
        finish();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search IME action is handled. Returning false for other actions, or for empty
        // text, leaves them to the default handling. For example, pressing search with "" does
        // nothing, while "run" triggers a refreshing search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                return false;
            }
            String keyword = searchEditText.getText().toString();
            if (sportFragment != null) {
                sportFragment.search(keyword);
            }
            return true;
        }
        return false;

    }
}
