/*
 * Shows a goods image, title and subtitle with a radio group of three status codes (100, 101,
 * 102). It reports the goods id and chosen status to a listener on confirm. ChangeBuilder copies
 * its settings straight into the dialog's fields. onStart fills the views and checks the radio
 * matching status each time the dialog is shown. Radio changes update status, confirm sends it and
 * dismisses, and cancel only dismisses. Back and outside taps cannot close it.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.smart.android.dialog.BaseDialog;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.talverio.android.inventory.R;

public class ChangeGoodsStatusDialog extends BaseDialog {

    private String title;
    private String subtitle;
    private String imageUrl;
    private OnSelectListener selectListener;
    private long goodsId;
    private int status;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private RadioGroup statusGroup;

    public ChangeGoodsStatusDialog(Context context) {
        super(context, R.style.a);
    }

    /**
     * Maps each radio id to its code. Any other id, such as the -1 RadioGroup reports after
     * clearCheck, leaves status as it was.
     */
    private void updateStatus(RadioGroup group, int checkedId) {
        if (checkedId == R.id.W) {
            status = 100;
        } else if (checkedId == R.id.V) {
            status = 101;
        } else if (checkedId == R.id.U) {
            status = 102;
        }
    }

    private void onCancel(View view) {
        dismiss();
    }

    /**
     * The listener runs before dismiss. If no radio was picked, status keeps the builder's value,
     * so a default builder sends 0.
     */
    private void onConfirm(View view) {
        if (null != selectListener) {
            selectListener.onSelect(goodsId, status);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both off, only the cancel and confirm buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.k);

        imageView = (ImageView) findViewById(R.id.y);
        titleView = (TextView) findViewById(R.id.G0);
        subtitleView = (TextView) findViewById(R.id.y0);

        statusGroup = (RadioGroup) findViewById(R.id.Z);
        // Registered before onStart's check call, so the preset check also runs updateStatus and
        // writes the same code back.
        statusGroup.setOnCheckedChangeListener((group, checkedId) -> updateStatus(group, checkedId));

        findViewById(R.id.f).setOnClickListener(v -> onCancel(v));
        findViewById(R.id.g).setOnClickListener(v -> onConfirm(v));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Empty fields leave the layout's own image and text as they are. This runs on every show,
        // so a reshown dialog is refilled.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadWithQuality(getContext(), imageUrl, Quality.Quality30, imageView);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }

        if (status == 100) {
            statusGroup.check(R.id.W);
        } else if (status == 101) {
            statusGroup.check(R.id.V);
        } else if (status == 102) {
            statusGroup.check(R.id.U);
        } else {
            // clearCheck() clears the group for any status other than 100, 101 or 102.
            statusGroup.clearCheck();
        }
    }

    public interface OnSelectListener {

        void onSelect(long id, int status);
    }

    public static class ChangeBuilder {
        private Context context;
        private String title;
        private String subtitle;
        private String imageUrl;
        private OnSelectListener selectListener;
        private long goodsId;
        /**
         * Defaults to 0, which leaves no radio checked.
         */
        private int status;


        public ChangeBuilder(Context context) {
            this.context = context;
        }

        /**
         * Assigns the dialog's private fields directly and does not show it; views are only
         * created when show() triggers onCreate.
         */
        public ChangeGoodsStatusDialog build() {
            ChangeGoodsStatusDialog changeGoodsStatusDialog = new ChangeGoodsStatusDialog(context);
            changeGoodsStatusDialog.title = title;
            changeGoodsStatusDialog.subtitle = subtitle;
            changeGoodsStatusDialog.imageUrl = imageUrl;
            changeGoodsStatusDialog.status = status;
            changeGoodsStatusDialog.goodsId = goodsId;
            changeGoodsStatusDialog.selectListener = selectListener;
            return changeGoodsStatusDialog;
        }

        public ChangeBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ChangeBuilder setGoodsId(long goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public ChangeBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ChangeBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ChangeBuilder setOnSelectListener(OnSelectListener selectListener) {
            this.selectListener = selectListener;
            return this;
        }


        public ChangeBuilder setStatus(int status) {
            this.status = status;
            return this;
        }
    }
}
