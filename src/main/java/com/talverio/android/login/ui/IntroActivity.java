/*
 * Shows a horizontally snapping pager of intro images listed in a resource array, then moves on to
 * login or the main screen. onInitViews uses the RecyclerView found in initViewsAndBind, so the
 * base activity must call that first. The intro ends only through the button on the last page, or
 * at once when the array is missing or empty. When LoginSdk has an AgreementLink, the last page
 * also shows an agreement line with two clickable ranges.
 */
package com.talverio.android.login.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.LoginSdk;
import com.talverio.android.login.R;
import com.talverio.android.login.widget.OnRecyclerViewItemClickListener;
import com.talverio.android.user.GlobalInfo;

public class IntroActivity extends BaseActivity {

    private RecyclerView pagerView;

    @Override
    protected int getLayoutId() {
        return R.layout.f;
    }
    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        super.configureImmersionBar(immersionBar);
        // The status bar is made transparent and the layout is not fitted to system windows, so
        // the images extend beneath it; init applies the settings.
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }
    @Override
    public void onInitViews() {
        super.onInitViews();
        TypedArray array;

        try {
            array = getResources().obtainTypedArray(R.array.a);
        } catch (Resources.NotFoundException e) {
            // With no image array the intro is skipped, and returning here avoids recycling an
            // array that was never obtained.
            next();
            return;
        }
        int len = array.length();

        if (len > 0) {
            int[] imgIdArray = new int[len];
            for (int i = 0; i < len; i++) {
                imgIdArray[i] = array.getResourceId(i, 0);
            }
            // Snapping to one item per fling makes the horizontal RecyclerView move one image at a
            // time like a pager.
            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(pagerView);
            LinearLayoutManager manager = new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false);
            pagerView.setLayoutManager(manager);
            IntrAdapter adapter = new IntrAdapter(this, imgIdArray);
            pagerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<IntrAdapter>() {
                @Override
                public void onItemClick(IntrAdapter intrAdapter, int position) {
                    // The adapter reports a click only from the last page's button, and any click
                    // ends the intro.
                    next();
                }
            });
        } else {
            next();
        }
        // The ids were already copied into imgIdArray, so the typed array is no longer needed.
        array.recycle();

    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        pagerView = (RecyclerView) findViewById(R.id.A);
    }

    private void next() {
        // Stays 0 if the package lookup fails, and that 0 is then stored as the version code.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GlobalInfo.getInstance().getAppData().setVersionCode(versionCode);

        if (!GlobalInfo.getInstance().hasUserId()) {
            LoginAction.startLogin(getHostActivity());
        } else {
            LoginAction.startMain(getHostActivity());
        }
        // Finishing removes the intro from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }


    /**
     * One page per image id. The adapter is also the click listener of the last page's button and
     * forwards its clicks to the listener set from onInitViews.
     */
    static class IntrAdapter extends RecyclerView.Adapter<IntrHolder> implements View.OnClickListener {

        private int[] imageIds;

        private OnRecyclerViewItemClickListener<IntrAdapter> clickListener;

        void setOnItemClickListener(OnRecyclerViewItemClickListener<IntrAdapter> listener) {
            this.clickListener = listener;
        }

        IntrAdapter(Context context, int[] imageIds) {
            this.imageIds = imageIds;
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }

        @NonNull
        @Override
        public IntrHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.n, parent, false);
            return new IntrHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull IntrHolder holder, int position) {
            try {
                // A failure while setting the image is printed, and the page is still bound
                // without it.
                holder.image.setImageResource(imageIds[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With three image ids, only position 2 counts as last.
            boolean isLast = position == imageIds.length - 1;
            if (isLast) {
                // Holders are reused across positions, so the button's visibility is set in both
                // branches.
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setOnClickListener(this);
                LoginSdk.AgreementLink link = LoginSdk.getAgreementLink();
                if (link != null) {
                    holder.agreementContainer.setVisibility(View.VISIBLE);
                    // The spans use fixed character offsets into this string: 3 to 9 opens the
                    // privacy policy and 10 to the end opens the user agreement, both tinted with
                    // the same color. The string must be at least ten characters long and laid out
                    // to match these offsets, or the links land on the wrong text or setSpan
                    // throws.
                    SpannableString agreement = new SpannableString(holder.agreementContainer.getContext().getString(R.string.a));
                    agreement.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The URL is read from the link when tapped, not when the page is
                            // bound.
                            WebActivity.launch(widget.getContext(), link.getPrivacyPolicyUrl());
                        }
                    }, 3, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    agreement.setSpan(new ForegroundColorSpan(holder.agreementContainer.getContext().getResources().getColor(R.color.a)),
                            3, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    agreement.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebActivity.launch(widget.getContext(), link.getUserAgreementUrl());
                        }
                    }, 10, agreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    agreement.setSpan(new ForegroundColorSpan(holder.agreementContainer.getContext().getResources().getColor(R.color.a)),
                            10, agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.agreementText.setText(agreement);
                    // LinkMovementMethod is what delivers taps on the ClickableSpans to their
                    // onClick.
                    holder.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.checkBox.setOnCheckedChangeListener(this::onAgreementChecked);
                } else
                    holder.agreementContainer.setVisibility(View.INVISIBLE);
            } else holder.button.setVisibility(View.GONE);
        }

        private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // Position is always 0; the listener in onInitViews ignores it.
                clickListener.onItemClick(this, 0);
            }
        }
    }

    /**
     * Holds the views of one page inflated from R.layout.n, looked up once per holder.
     */
    static class IntrHolder extends RecyclerView.ViewHolder {

        TextView agreementText;
        ImageView image;
        Button button;
        CheckBox checkBox;
        LinearLayout agreementContainer;

        IntrHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.s);
            button = (Button) itemView.findViewById(R.id.b);
            agreementContainer = itemView.findViewById(R.id.y);
            agreementText = itemView.findViewById(R.id.F);
            checkBox = itemView.findViewById(R.id.h);
        }
    }
}
