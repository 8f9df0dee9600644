/*
 * Form cell that shows a label and an editable text field, and reports edits to an IInputEditView
 * listener only after typing pauses. init inflates one of two layouts. Unless the view is
 * show-only, init also attaches a text watcher that stores the latest text in pendingValue and
 * reschedules saveTask on the handler, so a burst of keystrokes leads to a single save. saveTask
 * writes pendingValue into the CellModel kept by bindData and then calls onEdit, so bindData has
 * to run before any typed text is saved. The base layout's delete button is forwarded to the same
 * listener.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.ui.intrc.IInputEditView;

public class InputEditView extends BaseDelLayout implements IDelListener {
    private EditText editText;
    private TextView labelView;
    public IInputEditView listener;
    private boolean multiLine;
    private CellModel cellModel;

    // 保存最后一次输入
    private Handler handler = new Handler();
    /**
     * Text waiting to be saved; each change overwrites it, so only the text present when the delay
     * runs out reaches the model.
     */
    private String pendingValue;

    /**
     * Runs on the handler once the typing pause has passed, and copies pendingValue into the model
     * before notifying the listener.
     */
    private Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            cellModel.setValue(pendingValue);
            if (listener != null) {
                listener.onEdit(cellModel);
            }
        }
    };

    public InputEditView(Context context, boolean multiLine) {
        super(context);
        // Passing null attributes means the multiLine argument, not a styled attribute, decides
        // the layout.
        init(context, null, multiLine);
    }

    public InputEditView(Context context, boolean multiLine, boolean showOnly) {
        super(context, showOnly);
        init(context, null, multiLine);
    }

    /**
     * When attrs is present, the styled attribute a_b decides multiLine, with true as its default;
     * otherwise the argument is used.
     */
    private void init(Context context, AttributeSet attrs, boolean multiLine) {
        // Load attributes
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.a);
            this.multiLine = a.getBoolean(R.styleable.a_b, true);
            // Returns the TypedArray to the framework pool; it must not be read after this.
            a.recycle();
        }else{
            this.multiLine = multiLine;
        }

        //根据属性设置不同的布局
        View view = LayoutInflater.from(context).inflate(this.multiLine ? R.layout.F0 : R.layout.G0, this, true);
        labelView = view.findViewById(R.id.g2);
        setCellLabelStyle(labelView);
        editText = view.findViewById(R.id.v);
        // This tests the argument rather than the field; with null attributes, as both
        // constructors pass, the two hold the same value.
        if(multiLine){
            setCellValueGravity(editText);
        }else{
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
        }

        if (!isShowOnly()) {
            // 防抖的输入监听器
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    // Removing the earlier post first makes the 800 ms delay restart on every
                    // change: keystrokes at 0, 300 and 600 ms give one save at about 1400 ms.
                    if (saveTask != null) {
                        handler.removeCallbacks(saveTask);
                    }
                    pendingValue = s.toString();
                    handler.postDelayed(saveTask, 800); // 800ms延迟保存
                }
            });
        }else{
            // In show-only mode no watcher is attached, so nothing typed or set is ever saved.
            editText.setEnabled(false);
        }
    }

    @Override
    public void onDelete(CellModel cellModel) {
        if (listener != null) {
            listener.onDelete(cellModel);
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    /**
     * cellModel supplies the label text and paste flag, while sourceEle is the model kept, written
     * by saveTask, and read for the required flag and the initial value.
     */
    public void bindData(CellModel cellModel, CellModel sourceEle, IInputEditView listener) {
        this.listener = listener;
        this.cellModel = sourceEle;
        if(!TextUtils.isEmpty(cellModel.getText())) {
            String text =cellModel.getText();

            if(sourceEle.isRequired()){
                Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v, text);
            }else{
                Utility.setTextWithLeftIcon(getContext(), labelView, 0, text);
            }

            editText.setHint("请输入");
        }

        if(!TextUtils.isEmpty(sourceEle.getValue())){
            // Because the watcher is already attached, setText here triggers afterTextChanged,
            // which schedules a save of this same value 800 ms later.
            pendingValue=sourceEle.getValue();
            editText.setText(pendingValue);
        }

        // A paste flag of 1 adds a delete button that calls back into onDelete of this view.
        if (cellModel.getPaste() == 1) {
            addDeleteButton(getContext(),cellModel,this);
        }
    }
}
