/*
 * Shows a member's avatar, name and phone, plus one card per organization the member belongs to,
 * fetched by member id. loadIntentData reads the ids, builds the organization list adapter and
 * then requests the data, so the adapter exists before bindInfo notifies it. bindInfo stores the
 * access flag, fills the header, replaces the cards and pulls the phone from the attribute
 * entries. Tapping the avatar opens the basic info screen, the title bar action dials the phone,
 * and a card's record link opens the member record screen.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.ext.LeagurExtKt;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.MemberRelationModel;
import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MemberDetailsActivity extends BaseActivity {

    @BindView(R.id.p)
    ImageView ivlogo;
    @BindView(R.id.f0)
    TextView tvname;
    @BindView(R.id.e0)
    TextView tvmobile;
    @BindView(R.id.P)
    LQRRecyclerView rvorg;

    private long memberId;
    private long relationId;
    /**
     * Set from the member data before the cards are refreshed, and read by convert to decide
     * whether the record link shows.
     */
    private boolean personInfoAccess;
    private String phone;

    /**
     * Created at declaration and filled in place, so the adapter built in setupRelationList keeps
     * seeing the same list.
     */
    private ArrayList<MemberRelationModel> relations = new ArrayList<>();
    private LQRAdapterForRecyclerView<MemberRelationModel> relationAdapter;

    private void onInfoLoaded(ResponseData responseData, MemberInfoModel model) {
        if (responseData.isSuccess()) {
            bindInfo(model);
        }
    }

    private void loadMemberInfo() {
        LeaguerNet.getMemberInfo(getHostActivity(),
                memberId,
                relationId, 0,
                (responseData, model) ->
                        onInfoLoaded(responseData, model));
    }

    private void setupRelationList() {
        if (relationAdapter == null) {
            relationAdapter = new LQRAdapterForRecyclerView<MemberRelationModel>(
                    getHostActivity(), relations, R.layout.C) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, MemberRelationModel item, int position) {
                    ImageView ivlogo = (ImageView) helper.getView(R.id.q);
                    ImageLoader.loadRoundedCenterCrop(getHostActivity(), item.getOrganizeLogo(), ivlogo, R.drawable.f);
                    helper.setText(R.id.h0, item.getOrganizeName());
                    // Empty organization names, roles and email show as "-".
                    helper.setText(R.id.W, TextUtils.isEmpty(item.getOrganizeNames()) ? "-" :
                            item.getOrganizeNames());
                    helper.setText(R.id.d0,
                            TextUtils.isEmpty(item.getRoleNames()) ? "-" : item.getRoleNames());
                    helper.setText(R.id.c0, TextUtils.isEmpty(item.getEmail()) ? "-" : item.getEmail());

                    TextView tv = (TextView) helper.getView(R.id.b0);
                    // The record link appears only on the card for the current organization and
                    // only when access is granted; otherwise the listener is also cleared, because
                    // row views are reused.
                    if (item.getOrganizeId() == GlobalInfo.getInstance().getOrganizeId() && personInfoAccess) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setOnClickListener(v -> openMemberRecord(item, v));
                    } else {
                        tv.setVisibility(View.GONE);
                        tv.setOnClickListener(null);
                    }
                }
            };
            rvorg.setAdapter(relationAdapter);
        }
    }

    private void openMemberRecord(MemberRelationModel item, View v) {
        // Opened by an implicit action built from the package name, so it resolves to whichever
        // activity declares that action.
        Intent intent = new Intent(getPackageName() + ".workbench.memberrecord");
        intent.putExtra("longData", item.getPersonId());
        intent.putExtra("id", item.getOrganizeId());
        startActivity(intent);
    }

    private void bindInfo(MemberInfoModel model) {
        if (model == null) return;
        personInfoAccess = model.isPersonInfoAccess();
        if (!TextUtils.isEmpty(model.getAvatar())) {
            ImageLoader.loadCircle(getHostActivity(), model.getAvatar(), ivlogo);
        } else {
            ivlogo.setImageBitmap(
                    RongGenerate.generateCircleAvatarWithTextSize(model.getName(),
                            DisplayUtil.dpToPx(ivlogo.getContext(), 55), 20));
        }
        tvname.setText(model.getName());

        List<MemberRelationModel> relationList = model.getRelations();
        // A null or empty relation list leaves the previous cards in place.
        if (relationList != null && !relationList.isEmpty()) {
            relations.clear();
            relations.addAll(relationList);
            relationAdapter.notifyDataSetChanged();
        }

        // attributes arrive as "label:value" entries
        List<String> list = model.getAttributeArr();
        if (list != null && !list.isEmpty()) {
            for (String s : list) {
                if (!TextUtils.isEmpty(s)) {
                    if (!s.contains(":")) continue;
                    String[] arr = s.split(":");
                    // Only the phone is taken here, and other attributes are not shown on this
                    // screen; for example, an entry whose label contains 手机号, followed by a colon
                    // and a number, sets phone to that number.
                    if (arr.length >= 2) {
                        if (arr[0].contains("手机号"))
                            phone = arr[1];
                    }
                }
            }
        }

        // The mobile line and call icon show only when an attribute gave a phone number.
        if (TextUtils.isEmpty(phone))
            tvmobile.setVisibility(View.GONE);
        else {
            tvmobile.setVisibility(View.VISIBLE);
            tvmobile.setText(phone);
            setRightIcon(R.drawable.h);
        }
    }

    @OnClick(R.id.p)
    public void onclcik(View v) {
        // Passes memberId as longData and relationId as id, the keys MemberBasicInfoActivity reads
        // as person id and id.
        if (v.getId() == R.id.p) {
            Intent intent = new Intent(getHostActivity(), MemberBasicInfoActivity.class);
            intent.putExtra("longData", memberId);
            intent.putExtra("id", relationId);
            startActivity(intent);
        }
    }

    public static void start(Context context, long memberId) {
        Intent intent = new Intent(context, MemberDetailsActivity.class);
        // Only the member id is sent, so relationId reads as 0 in loadIntentData.
        intent.putExtra("id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f;
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();

        // The member id comes from the id extra and the relation id from longData, defaulting to
        // 0.
        memberId = getIntent().getExtras().getLong("id");
        relationId = getIntent().getLongExtra("longData", 0);
        setupRelationList();
        loadMemberInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        initToolbar();
        setTitleText("详细资料");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any message that callPhone passes back is shown as a toast.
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
    }
}
