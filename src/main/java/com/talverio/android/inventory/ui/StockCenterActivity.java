/*
 * Shows a stock center screen with up to three grids of permission entries, for realia, inventory
 * and management, all filled from one server request. Tapping an entry turns its code into the
 * screen to open. The title doubles as an organize picker. Choosing a different organize stores it
 * in GlobalInfo and reloads the permissions. onInitViews starts the organize and permission
 * requests. initViewsAndBind sets up each grid's adapter over one of the three lists, and the
 * permission callback refills those same lists in place.
 */
package com.talverio.android.inventory.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.StockPermissionModel;
import com.talverio.android.inventory.bean.StockPermissionPoolModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.realiacheck.ui.RealiaCheckActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class StockCenterActivity extends BaseActivity {

    /**
     * These lists are final and each adapter keeps a reference to one of them. loadPermissions
     * therefore clears and refills them rather than assigning new lists, so notifyDataSetChanged
     * is enough to show new data.
     */
    private final ArrayList<StockPermissionModel> realiaPermissions = new ArrayList<>();
    private final ArrayList<StockPermissionModel> inventoryPermissions = new ArrayList<>();
    private final ArrayList<StockPermissionModel> managementPermissions = new ArrayList<>();
    /**
     * loadPermissions sets a section container VISIBLE when its list arrives non-empty and
     * otherwise leaves its visibility as it was.
     */
    @BindView(R.id.rl_realia)
    RelativeLayout mllrealia;
    @BindView(R.id.rl_inventory)
    RelativeLayout mllinventory;
    @BindView(R.id.rl_manager)
    RelativeLayout mllmanager;
    @BindView(R.id.listview1)
    RecyclerView listview1;
    @BindView(R.id.listview2)
    RecyclerView listview2;
    @BindView(R.id.listview3)
    RecyclerView listview3;
    private ItemAdapter adapter1;
    private ItemAdapter adapter2;
    private ItemAdapter adapter3;
    /**
     * The current organize, read from GlobalInfo. A value of 0 or less makes onOrganizesLoaded
     * pick the first organize from the server list.
     */
    private long organizeId;

    /**
     * Replaced by the server list on a successful, non-empty load. The picker ignores taps while
     * it holds fewer than two entries.
     */
    private ArrayList<Organize> organizes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_center;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Read before the requests start, because onOrganizesLoaded and the picker compare each
        // organize against this id.
        organizeId = GlobalInfo.getInstance().getOrganizeId();
        loadOrganizes();
        loadPermissions();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        getTitleView().setOnClickListener(v -> showOrganizePicker(v));

        // Three columns per grid; ItemDecoration.getItemOffsets depends on this count through its
        // modulo 3.
        listview1.addItemDecoration(new ItemDecoration(this));
        listview1.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        adapter1 = new ItemAdapter(realiaPermissions);
        listview1.setAdapter(adapter1);

        listview2.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        listview2.addItemDecoration(new ItemDecoration(this));
        adapter2 = new ItemAdapter(inventoryPermissions);
        listview2.setAdapter(adapter2);

        listview3.addItemDecoration(new ItemDecoration(this));
        listview3.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        adapter3 = new ItemAdapter(managementPermissions);
        listview3.setAdapter(adapter3);
    }


    /**
     * On success with non-null data, clears all three lists, then refills each one from its
     * matching sub-list only when that sub-list is non-null and non-empty. For example, if realia
     * has 4 entries and inventory is null, realia shows 4 cells and inventory ends empty. A failed
     * response or null data leaves the lists and views untouched.
     */
    private void loadPermissions() {
        ICRemote.getStockPermissionPool(getHostActivity(), new INetStdCallback<StdResponse<StockPermissionPoolModel>>() {

            @Override
            public void onResponse(StdResponse<StockPermissionPoolModel> response) {
                if (response.isSuccess() && response.getData() != null) {
                    StockPermissionPoolModel poolModel = response.getData();

                    realiaPermissions.clear();
                    inventoryPermissions.clear();
                    managementPermissions.clear();
                    ArrayList<StockPermissionModel> tempList = poolModel.getRealiaList();
                    if (tempList != null && !tempList.isEmpty()) {
                        realiaPermissions.addAll(tempList);
                        mllrealia.setVisibility(View.VISIBLE);
                    }
                    tempList = poolModel.getInventoryList();
                    if (tempList != null && !tempList.isEmpty()) {
                        inventoryPermissions.addAll(tempList);
                        mllinventory.setVisibility(View.VISIBLE);
                    }
                    tempList = poolModel.getManagementList();
                    if (tempList != null && !tempList.isEmpty()) {
                        managementPermissions.addAll(tempList);
                        mllmanager.setVisibility(View.VISIBLE);
                    }
                    // All three adapters are notified, including those whose lists stayed empty,
                    // so grids cleared above redraw as empty.
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    adapter3.notifyDataSetChanged();
                }
            }
        });

    }

    // Opens the screen that belongs to the code of the tapped permission entry.
    private void handleEntryCode(int code) {
        // Codes other than 102, 106, 107, 108 and 109 match no case, so the tap does nothing.
        switch (code) {
            case 107:
                // 107 and 109 go through openActivity, while the others build an explicit
                // Intent.
                openActivity(CodeBindingActivity.class);
                break;
            case 109:
                openActivity(RealiaCheckActivity.class);
                break;
            case 106:

                startActivity(new Intent(getHostActivity(), CheckStockMain2Activity.class));
                break;
            case 108:

                startActivity(new Intent(getHostActivity(), CheckStockHistoryListActivity.class));
                break;
            case 102:
                startActivity(new Intent(getHostActivity(), TrainAidListActivity.class));
                break;
        }
    }

    /**
     * Needs at least two organizes to open. It builds the array of names and preselects the entry
     * whose id equals organizeId, falling back to index 0 when none matches.
     */
    private void showOrganizePicker(View view) {
        if (organizes == null || organizes.isEmpty()
                || organizes.size() == 1) {
            return;
        }
        String[] items = new String[organizes.size()];
        int selectIndex = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = organizes.get(i).getName();
            if (organizeId == organizes.get(i).getOrganizeId()) {
                selectIndex = i;
            }
        }
        new AlertDialog.Builder(getHostActivity())
                .setSingleChoiceItems(items, selectIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first. Picking the organize that is already current
                        // then returns without reloading anything.
                        dialog.dismiss();
                        Organize organize = organizes.get(which);
                        if (organize.getOrganizeId() == organizeId) {
                            return;
                        }
                        organizeId = organize.getOrganizeId();
                        // The new choice is stored globally, then the permission lists are reloaded
                        // for it.
                        GlobalInfo.getInstance().setOrganizeId(organizeId);
                        loadPermissions();
                        // The down arrow is drawn only when there is more than one organize to
                        // switch between; otherwise icon resource 0 is passed.
                        Utility.setTextWithRightIcon(getHostActivity(), getTitleView(), organizes.size() > 1 ? R.drawable.ic_arrow_down : 0, organize.getName());
                    }
                })
                .create().show();
    }

    private void loadOrganizes() {
        // The callback's untyped result is cast to List<Organize> before it reaches
        // onOrganizesLoaded.
        ICRemote.getOrganizeList(getHostActivity(), (data, result) -> onOrganizesLoaded(data, (List<Organize>) result));
    }

    /**
     * Acts only when the response succeeded and the list is non-empty. With a positive organizeId
     * it retitles using the matching organize, and leaves the title unchanged if none matches.
     * Without one it adopts the first organize, stores it through saveDefaultOrganizeId, and
     * titles the screen with its name.
     */
    private void onOrganizesLoaded(ResponseData data, List<Organize> organizeList) {
        if (data.isSuccess()) {
            if (organizeList != null && !organizeList.isEmpty()) {
                // The cast requires the delivered list to be an ArrayList; any other List
                // implementation throws ClassCastException here.
                this.organizes = (ArrayList<Organize>) organizeList;
                if (organizeId > 0) {
                    for (Organize organize : organizeList) {
                        if (organize.getOrganizeId() == organizeId) {
                            Utility.setTextWithRightIcon(getHostActivity(), getTitleView(),
                                    organizes.size() > 1 ? R.drawable.ic_arrow_down : 0, organize.getName());
                            break;
                        }
                    }
                } else {
                    this.organizeId = organizeList.get(0).getOrganizeId();
                    GlobalInfo.getInstance().saveDefaultOrganizeId(organizeId);
                    Utility.setTextWithRightIcon(getHostActivity(), getTitleView(),
                            organizes.size() > 1 ? R.drawable.ic_arrow_down : 0, organizes.get(0).getName());
                }

            }
        }
    }

    /**
     * Separates grid cells with strips of divider_color, each spacing pixels thick.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing = 2;
        /**
         * This gray is overwritten in the constructor by R.color.divider_color.
         */
        private int color = Color.GRAY;
        private Paint paint;

        public ItemDecoration(Context context) {
            this.color = context.getResources().getColor(R.color.divider_color);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPos, RecyclerView parent) {
            super.getItemOffsets(outRect, itemPos, parent);
            // The middle column of each row of three (position % 3 == 1, such as positions 1, 4
            // and 7) gets spacing on its left, top and right. Positions 0 and 2 get only top
            // spacing, so the gaps fall on both sides of the middle cell.
            if (itemPos % 3 == 1) {
                outRect.set(spacing, spacing, spacing, 0);
            } else
                outRect.set(0, spacing, 0, 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawHorizontalDividers(c, parent);
            drawVerticalDividers(c, parent);
        }

        /**
         * For each attached child, draws a strip across the full padded width just below the
         * child's bottom margin. A child with bottom 300 and margin 0 gets rows 300 to 302.
         */
        private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + spacing;
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

        /**
         * For each attached child, draws a strip over the full padded height just right of the
         * child's right margin. A child with right 120 and margin 0 gets columns 120 to 122.
         */
        private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + spacing;
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }


    /**
     * Displays one of the activity's shared permission lists; it reads the list live and never
     * copies it.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<StockPermissionModel> items;

        public ItemAdapter(List<StockPermissionModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final StockPermissionModel model = this.items.get(position);
            holder.mTextView.setText(model.getIntro());
            ImageLoader.loadWithPlaceholder(getHostActivity(), model.getLogo(), holder.iv, R.drawable.ic_logo_default);
            // A new listener is set on every bind, so a recycled holder reports the code of the
            // model it shows now, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleEntryCode(model.getCode());
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_center, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * ButterKnife.bind fills iv and mTextView from the inflated item_stock_center view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        ImageView iv;

        @BindView(R.id.tv_intro)
        TextView mTextView;
        View itemView;


        public ViewHolder(View itemView) {
            super(itemView);
            // The same view passed to super is kept in this class's own itemView field, and the
            // adapter sets its click listener through that field.
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
