/*
 * Trends row that, after the base photo or video binding, shows an optional web link, a stacked
 * view of students and file attachments that open in a preview. Each part is hidden when its data
 * is null or empty and shown otherwise, so a reused holder does not show parts left from an
 * earlier record. The link also drops its click handler when hidden.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.work.adapter.FileAdapter;
import com.talverio.android.teachcenter.widget.SpecialBabyView;

import java.util.List;

import map.android.com.lib.model.FuJianModel;

public class TrendsHolder extends VideoBaseItemHolder {

    private SpecialBabyView babyView;

    private TextView linkText;

    private RecyclerView attachList;

    public TrendsHolder(@NonNull View itemView) {
        super(itemView);
        linkText = itemView.findViewById(R.id.E5);
        attachList = itemView.findViewById(R.id.L3);
        babyView = itemView.findViewById(R.id.r4);
    }

    @Override
    int getLayoutType() {
        // Selects the grid photo layout; it must be a constant because the super constructor reads
        // it before this class's fields are set.
        return 0;
    }

    @Override
    public void bind(RecordBean bean, int position) {
        super.bind(bean, position);
        final String link = bean.getLink();
        if(!TextUtils.isEmpty(link)){
            linkText.setVisibility(View.VISIBLE);
            // The link is held in a final local so the handler opens the url of the record bound
            // now.
            linkText.setOnClickListener(v -> WebActivity.launch(v.getContext(), link));
        }else{
            linkText.setVisibility(View.GONE);
            linkText.setOnClickListener(null);
        }
        List<SchoolClassStudent> students = bean.getStudents();
        // Students are shown stacked only when the list has entries; both branches set visibility
        // for reused holders.
        if(students == null || students.isEmpty()){
            babyView.setVisibility(View.GONE);
        }else{
            babyView.setVisibility(View.VISIBLE);
            babyView.setStackedStudents(true, students);
        }

        final List<RecordBean.FuJianBean> attaches = bean.getAttaches();
        if(attaches==null ||attaches.isEmpty()){
            attachList.setVisibility(View.GONE);
        }else{
            attachList.setVisibility(View.VISIBLE);
            // The attachment adapter is rebuilt on each bind; add and delete callbacks are empty,
            // so taps only open previews through onView.
            FileAdapter fileAdapter = new FileAdapter(attaches);
            fileAdapter.setEditable(true);
            fileAdapter.setListener(new FileAdapter.OnAddListener() {
                @Override
                public void onAdd() {

                }

                @Override
                public void onDelete(int index) {

                }

                @Override
                public void onView(Context context,RecordBean.FuJianBean bean) {
                    // Name and url are copied into a FuJianModel, the type
                    // FujianUtil.openFilePreview takes.
                    FuJianModel fuJianModel = new FuJianModel();
                    fuJianModel.setTitle(bean.getName());
                    fuJianModel.setUrl(bean.getUrl());
                    FujianUtil.openFilePreview(context, fuJianModel);
                }
            });
            attachList.setAdapter(fileAdapter);
        }
    }
}
