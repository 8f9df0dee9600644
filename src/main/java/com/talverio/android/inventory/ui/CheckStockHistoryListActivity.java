/*
 * Hosts the inventory-check history list fragment and drives its filter dialog. Tapping the title
 * bar's right icon first fetches the school's room list, then its goods bill list, and only then
 * opens the dialog so its choices are filled; once the room list has loaded, later taps skip both
 * requests and open the dialog with the kept lists. A confirmed choice is stored here, so the next
 * dialog opens preselected. It is also forwarded to the fragment, which reloads its records with
 * it.
 */
package com.talverio.android.inventory.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.bean.SchoolRoom;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.FilterCheckStockDialog;
import com.talverio.android.user.GlobalInfo;

import java.util.List;

public class CheckStockHistoryListActivity extends BaseActivity {

    /**
     * The four filter fields hold the last applied choice and seed each new dialog; before any
     * filter is applied the dialog gets zeros.
     */
    private long filterRoomId;

    private long filterGoodsId;

    private  long filterStartTime = 0l;

    private  long filterEndTime = 0l;


    private List<SchoolRoom> schoolRooms;

    private List<GoodsBillModel> goodsBills;


    private CheckStockHistoryListFragment historyFragment;

    /**
     * Requests page 1 with a page size of Integer.MAX_VALUE so every bill arrives in one response;
     * on failure goodsBills keeps its previous value, which may still be null.
     */
    private void loadGoodsBills() {
        ICRemote.getGoodsBillList(getHostActivity(),
                new PageInfo(1, Integer.MAX_VALUE), GlobalInfo.getInstance().getSchoolId(),
                new INetStdCallback<StdListResponse<GoodsBillModel>>() {
                    @Override
                    public void onResponse(StdListResponse<GoodsBillModel> response) {
                        if (response.isSuccess()) {
                            StdArrayData<GoodsBillModel> alist = response.getData();
                            if (alist != null) {
                                goodsBills = alist.getArray();
                            }
                        }

                        // Called whatever the outcome, so a tap always ends in an open dialog,
                        // even when the bill request failed.
                        showFilterDialog();

                    }
                });
    }

    /**
     * schoolRooms is the cache gate: null means the rooms have not loaded yet (or the last try
     * failed), so the chain rooms, then bills, then dialog runs; otherwise the dialog opens at
     * once with the lists already held.
     */
    private void loadSchoolRooms() {
        if (schoolRooms == null) {
            ICRemote.getRoomList(getHostActivity(), GlobalInfo.getInstance().getSchoolId(),
                    new INetStdCallback<StdListResponse<SchoolRoom>>() {
                        @Override
                        public void onResponse(StdListResponse<SchoolRoom> response) {
                            if (response.isSuccess()) {
                                StdArrayData<SchoolRoom> alist = response.getData();
                                if (alist != null) {
                                    schoolRooms = alist.getArray();
                                }
                            }

                            // Chained inside this callback rather than sent alongside it, so the
                            // dialog opens only after both responses are back.
                            loadGoodsBills();

                        }
                    });
        } else {
            showFilterDialog();
        }
    }


    private void onFilterClick(View view) {
        loadSchoolRooms();
    }


    /**
     * Keeps the values so showFilterDialog can prefill them, then passes them to the fragment when
     * it is still referenced; after onDestroy the reference is null and only the fields change.
     */
    private void applyFilter(long roomId,long goodsId, long starttime, long endtime) {

        filterRoomId = roomId;
        filterGoodsId = goodsId;
        filterStartTime = starttime;
        filterEndTime = endtime;

        if (historyFragment != null) {
            historyFragment.applyFilter(roomId,goodsId, starttime, endtime);
        }

    }


    /**
     * A fresh dialog is built on each call, seeded with the kept lists and the current filter; its
     * listener sends the user's choice back through applyFilter.
     */
    private void showFilterDialog() {
        FilterCheckStockDialog dialog = new FilterCheckStockDialog(this);
        dialog.setFilterData(schoolRooms,goodsBills, filterRoomId, filterGoodsId,filterStartTime, filterEndTime);
        dialog.setOnFilterListener((roomId,goodsId,sTime,eTime) -> {
            applyFilter(roomId,goodsId,sTime, eTime);
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_stock_history_list;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // The instance is kept in historyFragment so applyFilter can reach it; the class name is
        // used as the transaction tag.
        historyFragment = CheckStockHistoryListFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, historyFragment,
                CheckStockHistoryListFragment.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setTitleText("盘库记录");

        setRightIcon(R.drawable.ic_filter);
        // The right-hand filter icon is the only entry point to the filter flow.
        setRightClickListener(view -> onFilterClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (historyFragment != null) {

            historyFragment = null;

        }
    }
}
