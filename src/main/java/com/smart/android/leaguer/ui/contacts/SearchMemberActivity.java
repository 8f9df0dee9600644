/*
 * Hosts the search fragment under the tag "search_member" and drives it from the search box. The
 * IME search action or the Enter key adds the trimmed key to the fragment, and emptying the box
 * resets the fragment. The "bool" extra is set only by startForResult, and it alone installs the
 * select listener that returns a result; start leaves it out.
 */
package com.smart.android.leaguer.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.utils.ClearEditText;
import com.smart.android.ui.BaseActivity;

import java.util.ArrayList;

/**
 * Searches members by name or phone through SearchMemberDialogFragment. Started for a result, a
 * tapped member is returned as a one-element ArrayList under "obj"; otherwise the tap opens the
 * member's details.
 */
public class SearchMemberActivity extends BaseActivity {
    /**
     * Created in initViewsAndBind. Both search box listeners read it, so it must exist before the
     * box can be typed into.
     */
    private SearchMemberDialogFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchMemberActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchMemberActivity.class);
        // initViewsAndBind reads this flag, and without it no select listener is set on the
        // fragment.
        intent.putExtra("bool", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_member;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("搜索成员");
        fragment = SearchMemberDialogFragment.create();
        if (getIntent().getBooleanExtra("bool", false)) {
            fragment.setOnSelectListener(member -> {
                ArrayList<Member> members = new ArrayList<>();
                members.add(member);
                // finish follows setResult right away, so the caller gets RESULT_OK and the member
                // list as soon as the search closes.
                setResult(RESULT_OK, new Intent().putExtra("obj", members));
                finish();
            });
        }
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "search_member").commit();

        ClearEditText searchEdit = findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // IME actions can arrive with a null event, so the event is null-checked before its
            // key code is read.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String key = v.getText().toString().trim();
                // An empty or all-space key is still consumed (the method returns true) but starts
                // no search.
                if (!TextUtils.isEmpty(key)) fragment.addSearchKey(key);
                return true;
            }
            return false;
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // commit runs asynchronously, so getView can still be null right after creation. The
            // check skips a reset until the fragment's view exists.
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box shows the saved keys again in place of the results.
                if (s.length() == 0 && fragment.getView() != null) fragment.resetSearch(true);
            }
        });
    }
}
