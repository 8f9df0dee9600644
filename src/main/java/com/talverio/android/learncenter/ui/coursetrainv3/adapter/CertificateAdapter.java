/*
 * Shows certificates as cards in a list built on MyNiuBAdapter. The adapter supplies the
 * item_certificate row layout through getItemLayoutId and a CViewHolder through createViewHolder.
 * Each holder's bindData resizes the card to a fixed aspect ratio of the screen width and writes
 * the certificate's name, holder, issuer, number and creation date into its text views.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Certificate;

import java.util.List;

public class CertificateAdapter  extends MyNiuBAdapter<Certificate> {
    public CertificateAdapter(Context context, List<Certificate> list) {
        super(context, list);
    }

    @Override
    public MyViewHolder<Certificate> createViewHolder(View view) {
        // Each holder's annotated fields are filled by the matching binding class from the
        // inflated item_certificate row.
        return new CViewHolder(view);
    }

    class CViewHolder extends MyViewHolder<Certificate> {
        @BindView(R2.id.cardview)
        CardView cardview;
        @BindView(R2.id.tvtitle)
        TextView tvtitle;
        @BindView(R2.id.tvname)
        TextView tvname;
        @BindView(R2.id.tvcontent)
        TextView tvcontent;
        @BindView(R2.id.tvdate)
        TextView tvdate;
        @BindView(R2.id.tvcompany)
        TextView tvcompany;
        @BindView(R2.id.tvnum)
        TextView tvnum;

        public CViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs per row and sets the height on every call, so a reused card always gets the current
         * size.
         */
        @Override
        public void bindData(int position, Certificate item) {
            // card height keeps a 345:253 ratio to the screen width minus 16dp margins on each side
            int width=DisplayUtil.getScreenWidth((Activity) context)-DisplayUtil.dp2px(context,16*2);
            // Integer division truncates; for example, a 1080px screen at density 3 gives 1080 -
            // 96 = 984 wide, and 984*253/345 = 721 high.
            int height=width*253/345;
            // The cast requires the card's parent in item_certificate to be a LinearLayout,
            // otherwise a ClassCastException is thrown.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) cardview.getLayoutParams();
            layoutParams.height=height;
            cardview.setLayoutParams(layoutParams);
            tvtitle.setText(item.getCertificateName());
            tvname.setText(item.getPersonName());
            // The person name appears twice: alone in tvname and again embedded in this fixed
            // completion sentence.
            tvcontent.setText(String.format("学员%s，顺利完成课程的学习，成绩合格！",item.getPersonName()));
            // Issuer and certificate number get fixed label prefixes, so a null value shows up as
            // the text "null" after the label.
            tvcompany.setText(String.format("发证机构:%s",item.getCertificateOrgan()));
            tvnum.setText(String.format("证书编号:%s",item.getCertificateNum()));
            tvdate.setText(DateTime.formatDashedDate(item.getCreateTime()));

        }
    }

    @Override
    public int getItemLayoutId() {
        // Every row is inflated from this layout, which must contain all seven ids the binding
        // looks up.
        return R.layout.item_certificate;
    }
}
