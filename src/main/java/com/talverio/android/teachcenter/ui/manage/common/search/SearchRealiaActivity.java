/*
 * Runs a search screen for picking realia items, always started for a result. It receives a type,
 * a student id and a serializable Choose selection, and hosts a SearchRealiaFragment with itself
 * set as that fragment's listener. IME searches go to the fragment, and the fragment reports each
 * checked or unchecked item back. Type 100014 returns the single picked model at once, while other
 * types add the model to or remove it from choose's list. Cancel returns that updated choose under
 * "mChoose". The soft keyboard is opened once, after the first layout pass.
 */
package com.talverio.android.teachcenter.ui.manage.common.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;

/**
 * 搜索实物界面
 */
public class SearchRealiaActivity extends BaseActivity implements SearchRealiaFragment.OnChooseNumListener {

    /**
     * context must be an AppCompatActivity because of the cast. obj must be serializable to travel
     * as an intent extra.
     */
    public static void startSearch(Context context, int type, long studentId, int code, ChooseRealiaActivity.Choose obj) {

        Intent intent = new Intent(context, SearchRealiaActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("studentId", studentId);
        intent.putExtra("obj", obj);
        ((AppCompatActivity) context).startActivityForResult(intent, code);
    }

    private TextView cancelButton;

    private EditText searchInput;
    private int type;
    private ChooseRealiaActivity.Choose choose;
    private long studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.E0;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        type = getIntent().getIntExtra("type", 0);
        studentId = getIntent().getLongExtra("studentId", 0);
        // Precondition: callers pass a non-null Choose. onItemChecked and the fragment's search
        // both call getDatas on it without a check.
        choose = (ChooseRealiaActivity.Choose) getIntent().getSerializableExtra("obj");
        searchInput = findViewById(R.id.s0);
        cancelButton = findViewById(R.id.S4);


        // The listener is set before the fragment is committed, so it is in place before any
        // search result or check event arrives.
        SearchRealiaFragment fragment = SearchRealiaFragment.newInstance(type, studentId, choose);
        fragment.setOnChooseNumListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.j2, fragment);
        ft.commit();

        cancelButton.setOnClickListener(this::onCancelClick);

        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(fragment, v, actionId, event));

        // The global layout listener removes itself after the first layout pass, so showKeyboard
        // runs once.
        searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                focusSearchInput();
            }
        });
    }

    /**
     * Cancel reports RESULT_OK, not a cancellation. The caller therefore receives the selection,
     * including every check and uncheck made during the search.
     */
    private void onCancelClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("mChoose", choose);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns true only for an IME search with non-empty text; otherwise it returns false and the
     * editor keeps its default handling.
     */
    private boolean onEditorAction(SearchRealiaFragment fragment, TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                fragment.search(searchInput.getText().toString());
                return true;
            }
        }
        return false;
    }

    private void focusSearchInput() {
        showKeyboard(searchInput);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 触发软键盘
     */
    public void showKeyboard(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    public void onCountChanged(int position, int count) {

    }

    @Override
    public void onItemChecked(boolean isChecked, RealiaThreeModel mModel) {
        // Type 100014 is a single pick: the first checked or unchecked model is returned with
        // RESULT_OK and the screen closes. Other types keep collecting into choose until Cancel.
        if (type == 100014) {
            Intent intent = new Intent();
            intent.putExtra("obj", mModel);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (isChecked) {
                // Adds the model object reported by the fragment; removal below compares by id
                // instead of by reference.
                choose.getDatas().add(mModel);
            } else {
                // Removal matches by id; the index steps back after a removal, so no entry is
                // skipped.
                for (int i = 0; i < choose.getDatas().size(); i++) {
                    if (choose.getDatas().get(i).getId() == mModel.getId()) {
                        choose.getDatas().remove(i);
                        i--;
                    }
                }
            }
        }
    }


}
