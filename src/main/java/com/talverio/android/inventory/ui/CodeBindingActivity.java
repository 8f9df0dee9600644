/*
 * Screen for binding a read code to a chosen goods item. It loads the organization's bills, then
 * the categories of the chosen bill, and lays each category's goods out in rows of four in a
 * recycler list. Tapping a goods cell selects only that item and records its id in
 * selectedGoodsId. bindCode sends that id and the text in tvcode to ICRemote.addGoods, then writes
 * the returned codes back into the matching item. The reader is started through the audio
 * permission flow in CodeBindingActivityPermissionsDispatcher, and UHFReader callbacks set the
 * enabled state and label of the start and bind buttons.
 */
package com.talverio.android.inventory.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.uhf.ZaldaDorCompatAdapter;
import com.smart.android.uhf.StatusType;
import com.smart.android.uhf.UHFReader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.bean.GoodsBuidlModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.LoopViewDialog;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Registers itself as a reader adapter through addAdapter, so the reader's connect, recognize,
 * error and disconnect callbacks arrive in the overrides below.
 */
public class CodeBindingActivity extends BaseActivity implements ZaldaDorCompatAdapter {
    @BindView(R.id.btnbind) Button btnbind;
    @BindView(R.id.btnstart) Button btnstart;
    @BindView(R.id.goodlistview) LQRRecyclerView goodlistview;
    @BindView(R.id.tvcode) TextView tvcode;
    @BindView(R.id.ivclear) ImageView ivclear;
    @BindView(R.id.tvaddr) TextView tvaddr;
    @BindView(R.id.tvtype) TextView tvtype;

    /**
     * Positions last picked in the bill and category pickers. They are passed back to
     * LoopViewDialog so a picker opens on the current choice.
     */
    private int billIndex;
    private int categoryIndex;
    /**
     * Id of the checked goods item, or 0 when none is selected. bindCode refuses to send while
     * this is not positive.
     */
    private long selectedGoodsId;

    /**
     * Rows of up to four goods. The adapter is built on this same list instance, so the list is
     * cleared and refilled in place and never reassigned.
     */
    private List<GoodsBuidlModel> goodsGroups = new ArrayList<>();
    /**
     * These names stay index-aligned with billList and categoryList, so a picker index selects the
     * matching model.
     */
    private ArrayList<String> billNames = new ArrayList<>();
    private ArrayList<String> categoryNames = new ArrayList<>();
    private List<GoodsBillCategoryModel> categoryList;
    private List<GoodsBillModel> billList;
    private LQRAdapterForRecyclerView adapter;
    /**
     * Set when startReader sends the user to the notification policy settings. onResume then
     * retries the reader start once access has been granted.
     */
    private boolean waitingPolicyAccess;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_binding;
    }

    /**
     * Fetches the categories of one bill. On success it rebuilds the category names and shows the
     * first category with its goods. A null data object returns before anything changes. An empty
     * array returns after categoryNames is cleared, and the old label and goods stay on screen.
     */
    private void loadCategories(GoodsBillModel bill) {
        ICRemote.getGoodsBillCategoryList(getHostActivity(), bill.getRealiaBillId(), "", new INetStdCallback<StdListResponse<GoodsBillCategoryModel>>() {
            @Override
            public void onResponse(StdListResponse<GoodsBillCategoryModel> response) {
                if (response.isSuccess()) {
                    StdArrayData<GoodsBillCategoryModel> data = response.getData();
                    if (data == null)
                        return;
                    categoryNames.clear();
                    categoryList = data.getArray();
                    if (categoryList == null || categoryList.isEmpty())
                        return;
                    for (GoodsBillCategoryModel temp : categoryList) {
                        categoryNames.add(temp.getName());
                    }
                    // The first category is shown by default, and categoryIndex is reset so the
                    // picker opens on it.
                    categoryIndex = 0;
                    GoodsBillCategoryModel category = categoryList.get(0);
                    tvtype.setText(category.getName());
                    // showGoods calls adapter directly, so initAdapter must have run before this
                    // response arrives.
                    showGoods(category.getGoodsList());
                }
            }
        });
    }

    /**
     * Loads every bill of the current organization in one request by asking for page 1 with a page
     * size of Integer.MAX_VALUE. It then shows the first bill and chains into loadCategories for
     * it.
     */
    private void loadBills() {
        showLoading();
        ICRemote.getRealiaBillList(getHostActivity(), new PageInfo(1, Integer.MAX_VALUE), GlobalInfo.getInstance().getOrganizationId(), new INetStdCallback<StdListResponse<GoodsBillModel>>() {
            @Override
            public void onResponse(StdListResponse<GoodsBillModel> response) {
                // The loading indicator is dismissed before the success check, so it also goes
                // away after a failed response.
                dismissLoading();
                if (response.isSuccess()) {
                    StdArrayData<GoodsBillModel> data = response.getData();
                    if (data == null)
                        return;
                    billNames.clear();
                    billList = data.getArray();
                    if (billList == null || billList.isEmpty())
                        return;
                    for (GoodsBillModel temp : billList) {
                        billNames.add(temp.getName());
                    }
                    GoodsBillModel model = billList.get(0);
                    tvaddr.setText(model.getName());
                    loadCategories(model);
                }
            }
        });
    }

    /**
     * Applies a bill picker choice and ignores an out-of-range index or a missing list. The label
     * changes at once, but the goods refresh only when the category request returns.
     */
    private void onBillChosen(int index) {
        if (billList == null || billList.isEmpty() || index < 0 || index >= billList.size())
            return;
        billIndex = index;
        tvaddr.setText(billNames.get(index));
        loadCategories(billList.get(index));
    }

    /**
     * Works like onBillChosen for categories, but sends no request, because each category already
     * carries its goods list.
     */
    private void onCategoryChosen(int index) {
        if (categoryList == null || categoryList.isEmpty() || index < 0 || index >= categoryList.size())
            return;
        categoryIndex = index;
        tvtype.setText(categoryNames.get(index));
        showGoods(categoryList.get(index).getGoodsList());
    }

    private void initAdapter() {
        if (adapter == null) {
            // Each row binds four fixed cells to the row's items. Cells with no item stay
            // INVISIBLE, so they still take up their space and the row keeps its layout.
            adapter = new LQRAdapterForRecyclerView<GoodsBuidlModel>(getHostActivity(), goodsGroups, R.layout.item_code_binding_goods) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsBuidlModel item, int pos) {
                    TextView tv1 = helper.getView(R.id.tvgoods1);
                    TextView tv2 = helper.getView(R.id.tvgoods2);
                    TextView tv3 = helper.getView(R.id.tvgoods3);
                    TextView tv4 = helper.getView(R.id.tvgoods4);
                    ArrayList<GoodsKindModel> goodslist = item.getGoods();
                    // All four cells are hidden first because row views are recycled and would
                    // otherwise keep showing a previous row's items.
                    tv1.setVisibility(View.INVISIBLE);
                    tv2.setVisibility(View.INVISIBLE);
                    tv3.setVisibility(View.INVISIBLE);
                    tv4.setVisibility(View.INVISIBLE);

                    // The nested checks show only as many cells as the row has items. For example,
                    // a row of 2 shows tv1 and tv2 and leaves tv3 and tv4 hidden.
                    if (goodslist.size() >= 1) {
                        tv1.setText(goodslist.get(0).getName());
                        tv1.setVisibility(View.VISIBLE);
                        tv1.setBackgroundResource(goodslist.get(0).isChecked() ? R.drawable.bg_goods_checked : R.drawable.bg_goods_normal);

                        if (goodslist.size() >= 2) {
                            tv2.setText(goodslist.get(1).getName());
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setBackgroundResource(goodslist.get(1).isChecked() ? R.drawable.bg_goods_checked : R.drawable.bg_goods_normal);

                            if (goodslist.size() >= 3) {
                                tv3.setText(goodslist.get(2).getName());
                                tv3.setVisibility(View.VISIBLE);
                                tv3.setBackgroundResource(goodslist.get(2).isChecked() ? R.drawable.bg_goods_checked : R.drawable.bg_goods_normal);

                                if (goodslist.size() >= 4) {
                                    tv4.setText(goodslist.get(3).getName());
                                    tv4.setVisibility(View.VISIBLE);
                                    tv4.setBackgroundResource(goodslist.get(3).isChecked() ? R.drawable.bg_goods_checked : R.drawable.bg_goods_normal);
                                }
                            }
                        }
                    }
                    // Finds the first checked item in the row. If there is one, the code panel
                    // under the row shows its code and reader value, with fallback texts when
                    // either is empty; if not, the panel is hidden.
                    GoodsKindModel temp = null;
                    boolean flag = false;
                    for (GoodsKindModel k : goodslist) {
                        if (k.isChecked()) {
                            flag = true;
                            temp = k;
                            break;
                        }
                    }
                    if (flag) {
                        if (temp != null) {
                            helper.setVisibility(R.id.llcode, View.VISIBLE);
                            helper.setText(R.id.tvgoodscode, TextUtils.isEmpty(temp.getCode()) ? "未绑定识别码／" : temp.getCode() + "／");
                            helper.setText(R.id.tvgoodsuhf, TextUtils.isEmpty(temp.getUhf()) ? "未绑定盘库码" : temp.getUhf());
                            LinearLayout parent = helper.getView(R.id.llcode);
                            parent.setBackgroundResource(temp.isCheck() ? R.drawable.bg_code_checked : R.drawable.bg_code_normal);
                            helper.setTextColorRes(R.id.tvgoodscode, temp.isCheck() ? R.color.text_checked : R.color.text_normal);
                            helper.setTextColorRes(R.id.tvgoodsuhf, temp.isCheck() ? R.color.text_checked : R.color.text_normal);
                        } else {
                            helper.setVisibility(R.id.llcode, View.GONE);
                        }
                    } else
                        helper.setVisibility(R.id.llcode, View.GONE);

                    // Each cell's tag holds the row position so goodsClickListener can find the
                    // row. The cell's view id then tells the listener which of the four items was
                    // tapped.
                    tv1.setTag(pos);
                    tv2.setTag(pos);
                    tv3.setTag(pos);
                    tv4.setTag(pos);
                    tv1.setOnClickListener(goodsClickListener);
                    tv2.setOnClickListener(goodsClickListener);
                    tv3.setOnClickListener(goodsClickListener);
                    tv4.setOnClickListener(goodsClickListener);
                }
            };
            goodlistview.setHasTransientState(true);
            goodlistview.setNestedScrollingEnabled(false);
            goodlistview.setAdapter(adapter);
        }
    }

    // Splits the goods into rows of four and clears every selection.
    private void groupGoods(List<GoodsKindModel> goodslist) {
        // temp holds the row being built. It is closed into goodsGroups when i % 4 == 3, and a
        // partial row is flushed at the last index. For 6 goods, indexes 0 to 3 form a full row
        // and indexes 4 and 5 start a new one. The flush at index 5 then adds that row with 2
        // items.
        ArrayList<GoodsKindModel> temp = null;
        // The selected id is reset together with the checks, so bindCode cannot send an id left
        // over from goods no longer shown.
        selectedGoodsId = 0l;
        for (int i = 0; i < goodslist.size(); i++) {
            GoodsKindModel kind = goodslist.get(i);
            kind.setCheck(false);
            if (temp == null) {
                temp = new ArrayList<>();
                temp.add(kind);
            } else {
                if (i % 4 == 3) {
                    temp.add(kind);
                    GoodsBuidlModel newone = new GoodsBuidlModel();
                    newone.setGoods(temp);
                    goodsGroups.add(newone);
                    temp = null;
                } else {
                    temp.add(kind);
                }
            }
            if (i == goodslist.size() - 1) {
                if (temp != null && !temp.isEmpty()) {
                    GoodsBuidlModel newone = new GoodsBuidlModel();
                    newone.setGoods(temp);
                    goodsGroups.add(newone);
                }
            }
        }
    }

    /**
     * Rebuilds the rows for a new goods list. goodsGroups is cleared first because groupGoods only
     * appends. A null or empty list leaves no rows, and the adapter still refreshes, so the list
     * shows empty.
     */
    private void showGoods(List<GoodsKindModel> goodslist) {
        goodsGroups.clear();
        if (goodslist != null && !goodslist.isEmpty())
            groupGoods(goodslist);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ivclear, R.id.btnstart, R.id.btnbind, R.id.lladdr, R.id.lltype})
    void onclick(View v) {
        if (v.getId() == R.id.ivclear) {
            if (tvcode != null)
                tvcode.setText("");
            ivclear.setVisibility(View.GONE);
        } else if (v.getId() == R.id.lladdr) {
            // A picker opens only after its names have loaded.
            if (billNames == null || billNames.isEmpty())
                return;
            // The lambda receives the picked index, and onBillChosen bounds-checks it before use.
            new LoopViewDialog(getHostActivity(), billIndex, billNames, i -> onBillChosen(i)).show();
        } else if (v.getId() == R.id.lltype) {
            if (categoryNames == null || categoryNames.isEmpty())
                return;
            new LoopViewDialog(getHostActivity(), categoryIndex, categoryNames, i -> onCategoryChosen(i)).show();
        } else if (v.getId() == R.id.btnstart) {
            // The read runs asynchronously, and nothing here waits for its result.
            UHFReader.getInstance().readTagAsync();
        } else if (v.getId() == R.id.btnbind)
            bindCode();
    }

    /**
     * Starts the chain that loads bills, then categories, then goods.
     */
    @Override
    public void onInitViews() {
        super.onInitViews();
        loadBills();
    }

    /**
     * The goods adapter is created here, before the permission request. The result of the audio
     * permission request decides whether startReader runs.
     */
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("识别绑定");
        initAdapter();
        CodeBindingActivityPermissionsDispatcher.requestRecordAudio(this);
    }

    /**
     * Called by the permission dispatcher once audio permission is available. If the ringer is
     * silent, it switches the ringer to normal before starting the reader. On Android N and later
     * that change needs notification policy access, so without it the user is sent to the settings
     * screen and onResume finishes the start.
     */
    void startReader() {
        AudioManager audioManager = (AudioManager) getSystemService(getHostActivity().AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(getHostActivity().NOTIFICATION_SERVICE);
            // Check if the notification policy access has been granted for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    waitingPolicyAccess = true;
                    Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    startActivity(intent);
                    return;
                }
            }
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
        // Registers this activity for reader callbacks, which onDestroy removes again.
        UHFReader.getInstance().init(getHostActivity());
        UHFReader.getInstance().addAdapter(this);
    }

    /**
     * Goes straight to the system permission dialog without showing any explanation first.
     */
    void showRationale(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Left empty, so after a refusal this flow does not start the reader.
     */
    void onPermissionDenied() {
    }

    void onPermissionNeverAskAgain() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the shared reader instance once it is destroyed.
        UHFReader.getInstance().removeAdapter(this);
    }

    @Override
    public void onRecognized() {
        updateStatus(StatusType.DETECTING);
    }

    @Override
    public void onConnect(String s) {
        updateStatus(StatusType.CONNECTED);
    }

    @Override
    public void onError(int code, String result) {
        // The text passed in here becomes the code that bindCode sends. The clear icon appears so
        // the user can wipe that text.
        tvcode.setText(result);
        ivclear.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDetecting() {
    }

    @Override
    public void onDisconnect() {
        updateStatus(StatusType.DISCONNECTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CodeBindingActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Completes a reader start that startReader deferred for notification policy access. If access
     * is still missing, the flag stays set and the check repeats on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (waitingPolicyAccess) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(getHostActivity().NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    waitingPolicyAccess = false;
                    AudioManager audioManager = (AudioManager) getSystemService(getHostActivity().AUDIO_SERVICE);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    UHFReader.getInstance().init(getHostActivity());
                    UHFReader.getInstance().addAdapter(this);
                }
            }
        }
    }

    /**
     * Maps reader state to button state, and only CONNECTED enables the buttons here. In that
     * state, getMode() equal to 1 picks one of two start labels. DETECTING, DISCONNECTED and
     * UNRECOGNIZED disable both buttons.
     */
    private void updateStatus(StatusType status) {
        switch (status) {
            case DETECTING:
                btnstart.setEnabled(false);
                btnstart.setText("读卡器识别中...");
                btnbind.setEnabled(false);
                break;
            case CONNECTED:
                btnstart.setEnabled(true);
                btnstart.setText(UHFReader.getInstance().getMode() == 1 ? "点击识别-盘库码" : "点击识别-定位码");
                btnbind.setEnabled(true);
                break;
            case DISCONNECTED:
                btnstart.setEnabled(false);
                btnstart.setText("读卡器已断开");
                btnbind.setEnabled(false);
                break;
            case UNRECOGNIZED:
                btnstart.setEnabled(false);
                btnstart.setText("读卡器已断开");
                btnbind.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Needs a selected goods id and a non-empty code before calling addGoods. On success it clears
     * the code field, scans every row for items whose goods id matches the result, copies the
     * result's reader value and code into them, and refreshes the list. The break exits only the
     * inner row loop.
     */
    private void bindCode() {
        if (selectedGoodsId <= 0) {
            showToast("请选择物品");
            return;
        }
        String str = tvcode.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast("未识别到资产编码 ");
            return;
        }
        showLoading();
        ICRemote.addGoods(getHostActivity(), selectedGoodsId, str, new INetStdCallback<StdResponse<GoodsKindModel>>() {
            @Override
            public void onResponse(StdResponse<GoodsKindModel> response) {
                dismissLoading();
                if (response.isSuccess() && response.getData() != null) {
                    tvcode.setText("");
                    GoodsKindModel result = response.getData();
                    for (GoodsBuidlModel buildmodel : goodsGroups) {
                        ArrayList<GoodsKindModel> childs = buildmodel.getGoods();
                        if (childs == null || childs.isEmpty())
                            continue;
                        for (GoodsKindModel temp : childs) {
                            if (result.getGoodsId() == temp.getGoodsId()) {
                                temp.setUhf(result.getUhf());
                                temp.setCode(result.getCode());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    // Toggles the tapped goods item and clears the selection of all other goods.
    View.OnClickListener goodsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id is cleared first and set again only if the tapped item ends up checked. An
            // early return or an unchecked result therefore leaves no selection.
            selectedGoodsId = 0l;
            if (goodsGroups == null || goodsGroups.isEmpty())
                return;
            // The tag is the row position set in convert. A position outside goodsGroups is
            // ignored.
            int pos = (Integer) v.getTag();
            if (pos < 0 || pos >= goodsGroups.size())
                return;
            GoodsBuidlModel parent = goodsGroups.get(pos);
            if (parent == null)
                return;
            ArrayList<GoodsKindModel> childs = parent.getGoods();
            long goodsId = 0l;
            // The cell's view id picks the item index, 0 to 3, within the row, and that item's
            // check is flipped.
            if (v.getId() == R.id.tvgoods1) {
                GoodsKindModel kind = childs.get(0);
                kind.setCheck(!kind.isChecked());
                goodsId = kind.getGoodsId();
            } else if (v.getId() == R.id.tvgoods2) {
                GoodsKindModel kind = childs.get(1);
                kind.setCheck(!kind.isChecked());
                goodsId = kind.getGoodsId();
            } else if (v.getId() == R.id.tvgoods3) {
                GoodsKindModel kind = childs.get(2);
                kind.setCheck(!kind.isChecked());
                goodsId = kind.getGoodsId();
            } else if (v.getId() == R.id.tvgoods4) {
                GoodsKindModel kind = childs.get(3);
                kind.setCheck(!kind.isChecked());
                goodsId = kind.getGoodsId();
            }
            // A pass over all rows unchecks every item with a different goods id, so at most one
            // goods id stays checked across the list.
            for (GoodsBuidlModel buildmodel : goodsGroups) {
                ArrayList<GoodsKindModel> kindlist = buildmodel.getGoods();
                if (kindlist == null || kindlist.isEmpty())
                    continue;
                for (GoodsKindModel k : kindlist) {
                    if (goodsId != k.getGoodsId())
                        k.setCheck(false);
                    else {
                        if (k.isCheck())
                            selectedGoodsId = k.getGoodsId();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

}
