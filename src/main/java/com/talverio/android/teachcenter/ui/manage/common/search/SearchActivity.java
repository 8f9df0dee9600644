/*
 * Runs a search screen for one content type. startSearch packs the type and flags into the intent,
 * and initViewsAndBind reads them back. It then adds a SearchListFragment built from the type and
 * isPrepareTem to the j2 container. The input's IME search action is sent to that same fragment
 * instance, which the editor listener captures. Cancel only finishes the screen, with no result
 * set.
 */
package com.talverio.android.teachcenter.ui.manage.common.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {

    /**
     * When backData is true, context must be an AppCompatActivity, because it is cast so the
     * screen can start for a result with code. Otherwise a plain start is used and code is
     * ignored.
     */
    public static void startSearch(Context context, int type, boolean backData, int code, boolean isPrepareTem) {

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("backData", backData);
        intent.putExtra("isPrepareTem", isPrepareTem);

        if (backData) {
            ((AppCompatActivity) context).startActivityForResult(intent, code);
        } else {
            context.startActivity(intent);
        }
    }

    private TextView cancelButton;

    private EditText searchInput;

    private int type;
    private boolean isPrepareTem;

    @Override
    protected int getLayoutId() {
        return R.layout.E0;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        // A missing type defaults to 0. The fragment attaches an adapter and loads data only for
        // 10003, 10005 or 10004, so other values give an inactive list.
        type = getIntent().getIntExtra("type", 0);
        isPrepareTem = getIntent().getBooleanExtra("isPrepareTem", false);
        searchInput = findViewById(R.id.s0);
        cancelButton = findViewById(R.id.S4);
        cancelButton.setText("取消");

        SearchListFragment fragment = SearchListFragment.newInstance(type, isPrepareTem);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.j2, fragment);
        ft.commit();

        cancelButton.setOnClickListener(this::onCancelClick);

        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(fragment, v, actionId, event));
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Returns true, consuming the action, only for IME search with non-empty text. Empty input or
     * any other action returns false, so the editor's default handling still runs.
     */
    private boolean onEditorAction(SearchListFragment fragment, TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                fragment.search(searchInput.getText().toString());
                return true;
            }
        }
        return false;
    }

}
