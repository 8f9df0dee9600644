/*
 * Renders one StudentLife field as a titled input in one of three modes: 100 shows selectable
 * tags, 101 shows a free-text box with a length counter, and 102 shows tags plus a text box that
 * replaces the tag choice. The mode is fixed before initView inflates the matching layout, either
 * from the constructor argument or from the opt_mode XML attribute. setData binds a StudentLife,
 * and both tag clicks and text edits write into that same object and then call OnSelectListener
 * with its id. setData must run before the user can tap or type, because both handlers dereference
 * studentLife.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.teachcenter.bean.old.StudentLifeOption;
import com.talverio.android.teachcenter.common.work.adapter.OptionTagAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OptionTagView extends LinearLayout {

    private OptionTagAdapter optionAdapter;
    private TagFlowLayout tagLayout;
    private EditText editText;
    private TextView counterView;
    private TextView titleView;
    private List<StudentLifeOption> options;
    public OnSelectListener selectListener;
    private StudentLife studentLife;
    // 默认为选择标签
    private int mode = 100;

    public OptionTagView(Context context) {
        super(context);
        initView();
    }

    public OptionTagView(Context context, int mode) {
        super(context);
        this.mode = mode;
        initView();
    }

    public OptionTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs);
        initView();
    }

    public OptionTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyle(context, attrs);
        initView();
    }

    /**
     * Reads opt_mode before initView runs, because the layout is chosen from it; a missing
     * attribute leaves the default of 100.
     */
    private void readStyle(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionTagView);
        mode = typedArray.getInt(R.styleable.OptionTagView_opt_mode, 100);
        typedArray.recycle();
    }

    private void initView() {
        setHorizontalGravity(Gravity.NO_GRAVITY);
        View view = null;
        // Mode 101 inflates the text layout, so tagLayout, options and optionAdapter stay null in
        // that mode; later code checks the mode before touching them.
        if (mode == 101) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.w_value_edit, this);
            editText = view.findViewById(R.id.value_edit);
            counterView = view.findViewById(R.id.counter_view);
            // 显示计数UI
            counterView.setVisibility(VISIBLE);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.w_value_tags, this);
            tagLayout = view.findViewById(R.id.value_tags);
            editText = view.findViewById(R.id.value_edit);

            // 可编辑的选项样式时显示编辑入口
            if (mode == 102) {
                editText.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the text box's space in the layout.
                editText.setVisibility(INVISIBLE);
            }
            options = new ArrayList<>();
            optionAdapter = new OptionTagAdapter(options);
            tagLayout.setAdapter(optionAdapter);
            tagLayout.setOnTagClickListener((pTagView, position, parent) -> {
                return onTagClick(pTagView, position, parent);
            });
        }
        titleView = view.findViewById(R.id.tv_title);
        // Runs for user typing and also for programmatic setText calls, including the one in
        // setData and the clear in onTagClick, so each of those also updates studentLife and fires
        // the listener.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = "";
                if (!TextUtils.isEmpty(s)) {
                    value = s.toString();
                }
                // 当编辑框有内容输入时，取消选中项
                if (!TextUtils.isEmpty(value) && mode == 102) {
                    for (StudentLifeOption option : options) {
                        option.setIsSelected(0);
                    }
                    studentLife.setSlectValue("");
                    optionAdapter.notifyDataChanged();
                }
                studentLife.setEditValue(value);
                // counterView exists only in mode 101. Its text shows the current length against
                // 500; for example, 12 characters gives 12/500.
                if (counterView != null) {
                    // 更新计数
                    counterView.setText(String.format("%d/500", value.length()));
                }
                // 当输入文字时回调
                if (selectListener != null) {
                    selectListener.onSelect(studentLife.getsId(), studentLife);
                }
            }
        });
    }

    /**
     * Updates the tag selection and recomputes studentLife's select value. Multi-select toggles
     * the tapped tag and joins all selected names. Single select either clears the tapped tag if
     * it was selected, leaving the value empty, or makes it the only selection.
     */
    private boolean onTagClick(View pTagView, int position, FlowLayout parent) {
        // 更新标签选中状态
        StudentLifeOption option = options.get(position);
        String value = "";
        if (studentLife.isMoreSelect()) {
            option.setIsSelected(option.getIsSelected() == 1 ? 0 : 1);
            for (StudentLifeOption item : options) {
                if (item.getIsSelected() == 1) {
                    // Example: with A and C selected, the loop builds "A,C," and the trailing
                    // comma is cut to give "A,C"; with none selected the value stays empty.
                    value += item.getName() + ",";
                }
            }
            if (value.length() > 1) {
                value = value.substring(0, value.length() - 1);
            }
        } else {
            // 单选情况下，保证同时只有一个是选中的
            if (option.getIsSelected() == 1) {
                // 当前选中项点击后，取消选中
                option.setIsSelected(0);
            } else {
                // 当选新的项时，取消上一个选中项
                for (StudentLifeOption item : options) {
                    item.setIsSelected(0);
                }
                option.setIsSelected(1);
                value = option.getName();
                if (mode == 102) {
                    // 当特殊的编辑分类，即可以编辑的单选菜单，在选项某一项时，清空编辑内容
                    editText.setText("");
                    studentLife.setEditValue("");
                }
            }
        }
        studentLife.setSlectValue(value);
        optionAdapter.notifyDataChanged();
        if (selectListener != null) {
            selectListener.onSelect(studentLife.getsId(), studentLife);
        }
        return false;
    }

    /**
     * Binds the bean and refreshes the view; null is ignored. studentLife is assigned before
     * setText so that the text watcher fired by that call finds it. In mode 102, a non-empty saved
     * edit value therefore also resets the bean's select value through the watcher.
     */
    public void setData(StudentLife bean) {
        if (bean == null) {
            return;
        }
        studentLife = bean;
        titleView.setText(studentLife.getName());
        editText.setText(studentLife.getEditValue());
        if (mode == 101) {
            editText.setHint(studentLife.getHint());
        } else {
            // Tag modes switch the text box to numeric input. The options list is refilled in
            // place, keeping the same instance that was passed to OptionTagAdapter in initView.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (options == null) {
                options = new ArrayList<>();
            }
            options.clear();
            if (bean.getOptions() != null) {
                options.addAll(bean.getOptions());
            }
            optionAdapter.notifyDataChanged();
        }
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(Long gType, StudentLife bean);
    }
}
