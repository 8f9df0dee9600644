/*
 * Shows a flat list of GradeChildBean rows in a RecyclerView. Type 0 rows become section titles;
 * every other type becomes a gradable item with name, content, grade and a remark editor. Tapping
 * an item opens GradeSelectDialogFragment, capped at the bean's max, and writes the picked grade
 * back into that same bean, so the caller's list is edited in place and read back later through
 * getContentItems. Remark text reaches the bean only while its EditText has focus, through a
 * watcher that is attached on focus gain and removed on focus loss.
 */
package com.talverio.android.task.ui.grade;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.task.R;
import com.talverio.android.task.net.retrofit.bean.GradeChildBean;

import java.util.ArrayList;
import java.util.List;

public class GradeChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference and not copied: grades and remarks are written into these beans, and the
     * owning activity reads the same list back.
     */
    private List<GradeChildBean> beans;

    public GradeChildAdapter(Context context, List<GradeChildBean> beans){
        this.context = context;
        this.beans = beans;
    }

    /**
     * The view argument is not used. The context must be a FragmentActivity because the dialog is
     * shown on its support fragment manager; any other Context makes the cast throw. After a pick,
     * the whole list is refreshed so the new grade text is rebound.
     */
    private void showGradeDialog(GradeChildBean bean, View view){
        GradeSelectDialogFragment gradeDialog = GradeSelectDialogFragment.newInstance(bean.max);
        gradeDialog.setListener(grade -> {
            bean.grade = grade;
            notifyDataSetChanged();
        });
        gradeDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "GradeSelectDialog");
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 maps to view type 0. Any other value, such as 1 or 2, maps to 1, which
        // matches the two branches of onCreateViewHolder.
        if (beans.get(position).type==0){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GradeChildBean bean = beans.get(position);
        if (holder instanceof TitleViewHolder){
            ((TitleViewHolder)holder).titleView.setText(bean.name);
        }else if (holder instanceof ContentViewHolder){
            final ContentViewHolder contentHolder = (ContentViewHolder)holder;
            contentHolder.nameView.setText(bean.name);
            contentHolder.contentView.setText(bean.content);
            // A null grade means the item is not graded yet, so the field is cleared instead of
            // showing a number.
            if (bean.grade==null){
                contentHolder.gradeView.setText("");
            }else{
                contentHolder.gradeView.setText(String.valueOf(bean.grade));
            }
            // The counter shows characters used out of 500, e.g. a 12-character remark shows
            // "12/500"; a null remark counts as 0.
            if (bean.remark==null){
                contentHolder.remarkCountView.setText("0/500");
            }else{
                contentHolder.remarkCountView.setText(bean.remark.length()+"/500");
            }
            // A new watcher is built on every bind and captures this bean, so typed text goes to
            // the bean currently bound to the holder.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Because of the focus check, text set while the field is unfocused, as during
                    // binding, is not written back into the bean.
                    if (contentHolder.remarkEdit.hasFocus()){
                        bean.remark = s.toString();
                        contentHolder.remarkCountView.setText(s.toString().length()+"/500");
                    }
                }
            };
            // While a finger is down on the remark field, the parent is asked not to intercept
            // touches, so the field can scroll its own text instead of the list scrolling.
            // ACTION_UP hands control back. Returning false keeps normal EditText handling such as
            // focus and cursor placement.
            contentHolder.remarkEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction()==MotionEvent.ACTION_DOWN){
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }else if (MotionEvent.ACTION_UP==event.getAction()){
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });

            // Because the watcher is attached only while the field is focused, text changes are
            // tied to user typing. Removing it on blur keeps a later setText from a rebind from
            // reaching it.
            contentHolder.remarkEdit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus){
                    contentHolder.remarkEdit.addTextChangedListener(watcher);
                }else{
                    contentHolder.remarkEdit.removeTextChangedListener(watcher);
                }
            });
            // Both branches set the remark text, so a recycled holder never keeps the previous
            // row's remark. remarkStatus only decides whether the remark area is visible.
            if (bean.remarkStatus){
                contentHolder.remarkLayout.setVisibility(View.VISIBLE);
                contentHolder.remarkEdit.setText(bean.remark);
            }else{
                contentHolder.remarkLayout.setVisibility(View.GONE);
                contentHolder.remarkEdit.setText(bean.remark);
            }
            contentHolder.itemView.setOnClickListener(v1 -> showGradeDialog(bean, v1));
            // The bottom view appears only under the last row, e.g. at position 9 when there are
            // 10 items.
            if (position == beans.size()-1){
                contentHolder.bottomView.setVisibility(View.VISIBLE);
            }else{
                contentHolder.bottomView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 gets a title holder; any other value gets a content holder.
        if (viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.u, parent, false);
            return new TitleViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.s, parent, false);
            return new ContentViewHolder(view);
        }
    }

    /**
     * 获取可评分项列表
     */
    public List<GradeChildBean> getContentItems() {
        // Builds a new list of only the type 1 beans, in list order. They are the same bean
        // objects, so grades set through the dialog show up here. Types other than 0 and 1 render
        // as content rows but are left out of this list.
        List<GradeChildBean> result = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).type == 1) {
                result.add(beans.get(i));
            }
        }
        return result;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.z0);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView contentView;
        public TextView gradeView;
        public LinearLayout remarkLayout;
        public EditText remarkEdit;
        public TextView remarkCountView;
        public View bottomView;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.t0);
            contentView = (TextView)itemView.findViewById(R.id.j0);
            LinearLayout contentLayout = (LinearLayout)itemView.findViewById(R.id.F);
            gradeView = (TextView)itemView.findViewById(R.id.p0);
            remarkLayout = (LinearLayout)itemView.findViewById(R.id.E);
            remarkEdit = (EditText)itemView.findViewById(R.id.r);
            remarkCountView = (TextView)itemView.findViewById(R.id.u0);
            bottomView = itemView.findViewById(R.id.U0);
        }
    }
}
