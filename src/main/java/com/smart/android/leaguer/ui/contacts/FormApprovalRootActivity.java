/*
 * Lets the user pick members for a form approval by first choosing an organization. It lists the
 * current organization's sub-organizations and, for chain organizations, a tappable root row.
 * Tapping either one opens the next picker: a check screen when a positive data id was passed in,
 * and the form approval picker otherwise. loadIntentData reads the extras and starts both network
 * loads, whose callbacks fill the list and the root row. A selection returned from the next picker
 * or from the member search is passed back as this screen's own result before it closes.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.ui.contacts.adapter.ContactHeaderAdapter;
import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.NoScrollListView;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FormApprovalRootActivity extends BaseActivity {
    private ContactHeaderAdapter adapter;
    private ArrayList<Organize> organizes;
    private boolean fromSource;
    private long dataId;
    /**
     * Root organization shown in the root row; null until a successful chain lookup, and onmclick
     * ignores taps while it is null.
     */
    private Organize selectedOrganize;
    @BindView(R.id.v)
    LinearLayout llroot;
    @BindView(R.id.p)
    ImageView ivlogo;
    @BindView(R.id.f0)
    TextView tvname;
    @BindView(R.id.B)
    NoScrollListView mainHeaderListview;

    private void loadOrganizeChain(IOrganize organize) {
        // Hidden and cleared first, so the root row appears only after the lookup below succeeds
        // with a non-null root, and stays hidden for null or non-chain organizations.
        llroot.setVisibility(View.GONE);
        selectedOrganize = null;
        if (organize == null) return;
        if (!organize.isChain()) return;
        LeaguerNet.getRootOrganize(getHostActivity(), organize.getId(),
                (responseData, root) -> {
                    showOrganize(responseData, root);
                });
    }

    private void showOrganize(ResponseData responseData, Organize organize) {
        if (responseData.isSuccess()) {
            if (organize == null) return;
            selectedOrganize = organize;

            llroot.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedCenterCropWithQualityAndPlaceholder(
                    getHostActivity(),
                    organize.getLogo(), Quality.Quality30, ivlogo, R.drawable.f);
            tvname.setText(organize.getName());
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            organizes = new ArrayList<>();
            // The null check builds the list and its click handler only once; showSubOrganizes
            // later refills this same organizes list in place.
            adapter = new ContactHeaderAdapter(getHostActivity(), organizes, true);
            mainHeaderListview.setAdapter(adapter);
            mainHeaderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object obj = parent.getItemAtPosition(position);
                    openOrganize((Organize) obj);
                }
            });
        }
    }

    private void showSubOrganizes(ResponseData responseData, List<Organize> organizes) {
        if (responseData.isSuccess()) {
            // Cleared before refilling, so a successful response with a null list empties the
            // rows, while a failed response leaves the previous rows.
            this.organizes.clear();
            if (organizes != null)
                this.organizes.addAll(organizes);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * showSubOrganizes relies on setupAdapter having created the list and adapter before the response
     * arrives.
     */
    private void loadSubOrganizes() {
        LeaguerNet.getOrganizes(getHostActivity(),
                GlobalInfo.getInstance().getOrganizeId(),
                "",
                (responseData, organizes) -> {
                    showSubOrganizes(responseData, organizes);
                });
    }

    private void openOrganize(Organize organize) {
        // A positive dataId routes to the check screen with the deliver flow type. A dataId of 0
        // (no longData extra) routes to the form approval picker, which also gets the source flag
        // and any listData extra passed through unchanged. Both paths use request 4111, which
        // onActivityResult handles.
        if (dataId > 0) {
            Intent intent = new Intent(getHostActivity(),
                    CheckFormApprovalActivity.class);
            intent.putExtra("obj", organize);
            intent.putExtra("longData", dataId);
            intent.putExtra("index", FlowType.AT_DELIVER.getValue());
            startActivityForResult(intent, 4111);
        } else {
            Intent intent = new Intent(getHostActivity(),
                    FormApprovalActivity.class);
            intent.putExtra("obj", organize);
            intent.putExtra("source", fromSource);
            if (getIntent() != null &&
                    getIntent().getExtras() != null &&
                    getIntent().getExtras().containsKey("listData")) {
                intent.putExtra("listData",
                        getIntent().getExtras().getSerializable("listData"));
            }
            startActivityForResult(intent, 4111);
        }
    }

    private void openSearch(View v) {
        SearchMemberActivity.startForResult(getHostActivity(), 4106);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d;
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("source")) {
                fromSource = getIntent().getExtras().getBoolean("source");
            }
            if (getIntent().getExtras().containsKey("longData")) {
                dataId = getIntent().getExtras().getLong("longData");
            }
        }

        // The search icon in the title bar shows only when the screen was not opened with source
        // set to true.
        if (!fromSource) {
            setRightIcon(R.drawable.i);
            setLeftVisible(true);
            setRightVisible(true);
            setRightClickListener(v -> openSearch(v));
        }

        loadSubOrganizes();
        loadOrganizeChain(GlobalInfo.getInstance().getOrganize());
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("选择成员");

        setupAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            // 4111 is the organization picker opened by openOrganize and 4106 is the member
            // search; results with other request codes are left alone.
            if (4111 == requestCode ||
                    4106 == requestCode) {
                if (data != null) {
                    ArrayList<Serializable> selection =
                            (ArrayList) data.getExtras().getSerializable("obj");
                    // Only a non-empty selection is forwarded as the result, but the screen
                    // finishes after any successful child either way.
                    if (selection != null && !selection.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra("obj", selection);
                        setResult(RESULT_OK, intent);
                    }
                }

                finish();
            }
        }
    }

    @OnClick(R.id.v)
    public void onmclick(View v) {
        if (selectedOrganize == null) return;
        openOrganize(selectedOrganize);
    }
}
