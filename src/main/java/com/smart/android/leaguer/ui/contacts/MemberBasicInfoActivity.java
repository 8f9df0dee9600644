/*
 * Shows a member's avatar, name and a list of label/value attributes fetched from the server, with
 * a call action when a phone number is found. loadIntentData requests the member data using the
 * person id, id and source extras, and the callback passes successful results to bindInfo.
 * bindInfo fills the header and rebuilds the attribute rows. initViews must have run before that
 * callback arrives, because bindInfo uses the summary list and adapter that initViews creates.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.ext.LeagurExtKt;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.smart.android.leaguer.net.model.SummaryModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MemberBasicInfoActivity extends BaseActivity {
    private BaseInfoAdapter infoAdapter;
    private List<SummaryModel> summaries;
    @BindView(R.id.f0)
    TextView tvname;
    @BindView(R.id.e0)
    TextView tvmobile;
    @BindView(R.id.p)
    ImageView ivlogo;
    @BindView(R.id.O)
    RecyclerView rvlistview;
    /**
     * Number dialed by the title bar action, taken from an attribute whose label contains 手机号.
     */
    private String phone;

    void bindInfo(MemberInfoModel model) {
        if (!TextUtils.isEmpty(model.getAvatar())) {
            ImageLoader.loadCircle(getHostActivity(), model.getAvatar(), ivlogo);
        } else {
            // Without an avatar URL, a circular bitmap is drawn from the name at 55 dp with text
            // size 20.
            ivlogo.setImageBitmap(
                    RongGenerate.generateCircleAvatarWithTextSize(model.getName(),
                            DisplayUtil.dpToPx(ivlogo.getContext(), 55), 20));
        }
        tvname.setText(model.getName());
        tvmobile.setText(model.getPhone());

        summaries.clear();

        // attributes arrive as "label:value" entries
        List<String> list = model.getAttributeArr();
        if (list != null && !list.isEmpty()) {
            for (String s : list) {
                if (!TextUtils.isEmpty(s)) {
                    // Entries without a colon, or with an empty value part, are skipped; for
                    // example "Title:Manager" becomes a row with title "Title" and value
                    // "Manager", while "Title:" splits to one part and adds nothing.
                    if (!s.contains(":")) continue;
                    String[] arr = s.split(":");
                    if (arr.length >= 2) {
                        SummaryModel summaryModel = new SummaryModel();
                        summaryModel.setV1(arr[0]);
                        summaryModel.setV2(arr[1]);
                        summaries.add(summaryModel);

                        if (arr[0].contains("手机号"))
                            phone = arr[1];
                    }
                }
            }
        }

        // A phone found in the attributes replaces the model's phone set above. If none was found,
        // the mobile line is hidden even when the model has a phone, and the call icon appears
        // only when a phone exists.
        if (TextUtils.isEmpty(phone))
            tvmobile.setVisibility(View.GONE);
        else {
            tvmobile.setVisibility(View.VISIBLE);
            tvmobile.setText(phone);
            setRightIcon(R.drawable.h);
        }
        infoAdapter.notifyDataSetChanged();
    }

    private void onInfoLoaded(ResponseData responseData, MemberInfoModel model) {
        if (responseData.isSuccess()) {
            bindInfo(model);
        }
    }

    /**
     * The extras keys match those read back in loadIntentData.
     */
    public static void start(Context context, long personId, long id, int source) {
        Intent intent = new Intent(context, MemberBasicInfoActivity.class);
        intent.putExtra("longData", personId);
        intent.putExtra("id", id);
        intent.putExtra("intData", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e;
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        long personId = getIntent().getLongExtra("longData", 0l);
        long id = getIntent().getLongExtra("id", 0l);
        int source = getIntent().getIntExtra("intData", 0);
        // A zero or absent person id skips the request and leaves the screen empty.
        if (personId == 0) return;

        LeaguerNet.getMemberInfo(getHostActivity(), personId, id, source,
                (responseData, model) -> onInfoLoaded(responseData, model));
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitleText("基本信息");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any message that callPhone passes to the callback is shown as a toast.
                LeagurExtKt.callPhone(getHostActivity(),
                        phone,
                        new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String s) {
                                showToast(s);
                                return null;
                            }
                        });
            }
        });

        summaries = new ArrayList<>();
        infoAdapter = new BaseInfoAdapter(summaries);
        rvlistview.setAdapter(infoAdapter);
    }

    /**
     * Shares the activity's summaries list by reference, so bindInfo's in-place changes appear
     * after notifyDataSetChanged.
     */
    private static class BaseInfoAdapter extends RecyclerView.Adapter<BIholder> {
        private List<SummaryModel> items;

        public BaseInfoAdapter(List<SummaryModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public BIholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BIholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.m, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BIholder holder, int position) {
            SummaryModel summaryModel = items.get(position);
            holder.titleView.setText(summaryModel.getV1());
            holder.valueView.setText(summaryModel.getV2());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class BIholder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        public BIholder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.f0);
            valueView = itemView.findViewById(R.id.l0);
        }
    }
}
