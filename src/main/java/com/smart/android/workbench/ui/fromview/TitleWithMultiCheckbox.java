/*
 * Builds a form cell that shows a title and, in editable mode, a list of score options where at
 * most one can be ticked. create takes exactly three models: the first two supply the title parts,
 * and the third carries the option list as JSON text and the chosen option as JSON value. A
 * non-null listener selects the editable mode, where CheckBoxAdapter writes the chosen option back
 * into the third model and reports each change. Without a listener the list is hidden and the
 * title shows the stored score against the second model's text.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.FormLabel;

import java.util.List;
import java.util.Locale;

public class TitleWithMultiCheckbox extends CellView {
    private TextView titleView;
    private RecyclerView checkboxList;

    public TitleWithMultiCheckbox(Context context) {
        // The view lookups run right after super(), so they find views only if the getLayoutId
        // layout is already in place by then.
        super(context, VERTICAL);
        initViews();
        setBackgroundColor(Color.WHITE);
    }


    public static TitleWithMultiCheckbox create(Context context, int position, OnSelectedChangedListener listener, CellModel... cellModels) {
        // Any count other than three, including null, throws before a view is created.
        if (cellModels == null || cellModels.length != 3) {
            throw new IllegalArgumentException("参数错误");
        }

        TitleWithMultiCheckbox view = new TitleWithMultiCheckbox(context);
        if (listener != null) {
            //grading
            view.setTitle(String.format(Locale.getDefault(), "%s (%s分)", cellModels[0].getText(), cellModels[1].getText()));

            if (!TextUtils.isEmpty(cellModels[2].getText())) {
                //是多选
                try {
                    // On malformed JSON the trace is printed, and the list gets no adapter and
                    // keeps its layout visibility.
                    List<FormLabel> labels = new Gson().fromJson(cellModels[2].getText(), new TypeToken<List<FormLabel>>() {
                    }.getType());
                    view.checkboxList.setVisibility(View.VISIBLE);
                    CheckBoxAdapter adapter = new CheckBoxAdapter(labels, cellModels[2], listener);
                    view.checkboxList.setAdapter(adapter);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


        } else {
            view.checkboxList.setVisibility(View.GONE);
            // The score stays 0 when the value is empty or unparsable. Texts "Quality" and "10"
            // with a stored label of 7 give "Quality (7/10)".
            int label = 0;
            if (!TextUtils.isEmpty(cellModels[2].getValue())) {
                try {
                    FormLabel value = new Gson().fromJson(cellModels[2].getValue(), FormLabel.class);
                    label = value.getLabel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view.setTitle(String.format(Locale.getDefault(), "%s (%d/%s)", cellModels[0].getText(), label, cellModels[1].getText()));

        }

        return view;
    }

    public interface OnSelectedChangedListener {
        /**
         * @param reason 0：首次选择 1：更换选择 2：取消
         */
        void onSelected(int reason, CellModel cellModel);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_checkbox_title);
        checkboxList = findViewById(R.id.rv_checkbox);
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_title_with_multi_checkbox;
    }

    public static class CheckBoxAdapter extends RecyclerView.Adapter<Holder> {

        /**
         * Only this list is passed in, and each row binds from it by position, so its size is the
         * row count.
         */
        private List<FormLabel> labels;
        private CellModel cellModel;
        private OnSelectedChangedListener selectedListener;
        final Gson gson = new Gson();
        /**
         * A value of -1 means no option is chosen. At most one position is selected at a time, so
         * the rows act as radio buttons despite being checkboxes.
         */
        private int selectedPosition = -1;

        public CheckBoxAdapter(List<FormLabel> labels, CellModel cellModel, OnSelectedChangedListener listener) {

            this.labels = labels;
            this.cellModel = cellModel;
            this.selectedListener = listener;
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final FormLabel label = labels.get(position);
            holder.checkBox.setText(String.format(Locale.getDefault(), "%d分", label.getLabel()));
            holder.checkBox.setChecked(position == selectedPosition);
            holder.checkBox.setTextColor(ContextCompat.getColor(holder.checkBox.getContext(),position==selectedPosition?R.color.theme_color:R.color.text_normal));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace: from -1, tapping row 2 stores row 2's label JSON and reports reason
                    // 0. Tapping row 0 reports 1. Tapping row 0 again clears the value to null and
                    // reports 2.
                    if (selectedPosition != position) {
                        boolean isFirstChoose = selectedPosition == -1;

                        selectedPosition = position;

                        cellModel.setValue(gson.toJson(label));

                        if (selectedListener != null) {
                            selectedListener.onSelected(isFirstChoose ? 0 : 1, cellModel);
                        }
                    } else {
                        cellModel.setValue(null);
                        selectedPosition = -1;
                        if (selectedListener != null) {
                            selectedListener.onSelected(2, cellModel);
                        }
                    }

                    // Rebinding every row unticks and recolours the old choice. It also resets the
                    // tapped box, which toggled itself, to match selectedPosition.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_checkbox, parent, false));
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

    }

    public static class Holder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public Holder(View itemView) {
            super(itemView);
            // The item layout's root must be a CheckBox, otherwise this cast throws.
            checkBox = (CheckBox) itemView;
        }
    }

}
