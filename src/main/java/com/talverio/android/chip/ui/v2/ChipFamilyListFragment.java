/*
 * Lists the family members linked to one student and manages each member's chip. setRefreshing
 * loads the families for studentId into the list that backs FamilyAddChipAdapter. The adapter's
 * add icon opens a dialog that asks for a ten-digit card number and calls bindChip. Tapping a row
 * that already has a chip offers report-loss or return. Binding updates the matching row in place,
 * while loss and return reload the whole list.
 */
package com.talverio.android.chip.ui.v2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.smart.android.dialog.MyDialog;
import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.chip.R;
import com.talverio.android.chip.bean.ChipBindFamily;
import com.talverio.android.chip.net.ChipRemote;
import com.talverio.android.frame.dialog.EditMyDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 芯片家长列表
 */
public class ChipFamilyListFragment extends BaseListFragment {
    /**
     * Backs the adapter and is changed in place, so adapter positions index it directly.
     */
    private List<ChipBindFamily> families;
    /**
     * Read from the arguments in initViews; a value of 0 or less stops any list request.
     */
    private long studentId;

    /**
     * Sends the family id and the entered number to the server. On success it copies the returned
     * chip fields into the matching row.
     */
    private void bindChip(long familyId, String chip){
        ChipRemote.bindFamilyChip(getActivity(), familyId, chip, new INetCallBack<ChipBindFamily>() {
            @Override
            public void onResult(ResponseData responseData, ChipBindFamily result) {
                if (responseData.isSuccess()) {
                    for (int i = 0; i < families.size(); ++i) {
                        ChipBindFamily f = families.get(i);
                        // Rows are matched by family id; only the first match is updated, and a
                        // missing match leaves the list as it was.
                        if (f.getFamilyId() == result.getFamilyId()) {
                            f.setStudentUhf(result.getStudentUhf());
                            f.setStudentUhfId(result.getStudentUhfId());
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // Posting to the list view runs the toast on the UI thread after the current
                    // work has finished.
                    getListView2().post(new Runnable() {
                        @Override
                        public void run() {
                            showBindSuccessToast();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the chip and reloads the list on success; failures are silent.
     */
    private void returnChip(String chip){
        ChipRemote.deleteChip(getActivity(), chip, new INetCallBack() {
            @Override
            public void onResult(ResponseData responseData, Object result) {
                if (responseData.isSuccess()) {
                    startRefresh();
                }
            }
        });
    }

    /**
     * Reports the chip as lost and reloads the list on success; failures are silent.
     */
    private void reportLost(String chip){
        ChipRemote.reportChipLoss(getActivity(), chip, new INetCallBack() {
            @Override
            public void onResult(ResponseData responseData, Object result) {
                if (responseData.isSuccess()) {
                    startRefresh();
                }
            }
        });
    }

    /**
     * The student id goes into the arguments under "id", which initViews reads back.
     */
    public static ChipFamilyListFragment newInstance(long sid) {
        Bundle args = new Bundle();
        args.putLong("id", sid);
        ChipFamilyListFragment fragment = new ChipFamilyListFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a toast with a custom layout, centred on screen, for a short time.
     */
    private void showBindSuccessToast(){
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_bind_chip_success, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    private FamilyAddChipAdapter adapter;

    @Override
    protected void initViews(View inflaterView) {
        super.initViews(inflaterView);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        studentId = getArguments().getLong("id");
        startRefresh();
    }

    @Override
    protected void initViewsAndBind(View inflaterView) {
        super.initViewsAndBind(inflaterView);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setLeftIcon(R.drawable.ic_back);

        setTitleText("添加芯片");
        families = new ArrayList<ChipBindFamily>();
        getListView2().setAdapter(adapter = new FamilyAddChipAdapter(getActivity(), families));
        // The adapter calls this only for rows without a chip, passing the row's position.
        adapter.setEditListener(new FamilyAddChipAdapter.OnEditFamilyListener() {
            @Override
            public void onEdit(int position) {
                final ChipBindFamily family = families.get(position);
                EditMyDialog dialog = new EditMyDialog(getActivity());
                // Input is limited to digits and at most 10 characters.
                dialog.setDigitsOnly(true);
                dialog.setMaxLength(10);
                dialog.setTitleText("添加芯片");
                dialog.setMessage("请输入卡片上的卡号(不区分大小写)");
                dialog.setHint("请输入卡号");
                dialog.setYesButton("确定", new EditMyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String edit) {
                        int len = edit.length();
                        // The number must be exactly 10 characters long; for example, "12345"
                        // shows a prompt and no request is sent.
                        if (len != 10) {
                            showToast("请输入十位卡号");
                            return;
                        }

                        bindChip(family.getFamilyId(), edit);
                    }
                });
                dialog.show();
            }
        });

        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ChipBindFamily family = families.get(position);
                // Rows whose chip id is 0 or less have no chip, so tapping them does nothing.
                if (family.getStudentUhfId() <= 0)
                    return;
                MyDialog dialog = new MyDialog(getActivity());
                dialog.setTitleText("芯片");
                dialog.setMessage(family.getStudentUhf());
                // The negative button reports the chip as lost and the positive button returns it;
                // both use the chip number shown as the message.
                dialog.setNoButton("挂失", new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        reportLost(family.getStudentUhf());
                    }
                });
                dialog.setYesButton("退卡", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        returnChip(family.getStudentUhf());
                    }
                });
                dialog.setHideCancel(true);
                dialog.show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chip_list;
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // Families load only when updatePage(refreshing) returns true and a student id is set;
        // otherwise the loading state is just finished.
        if (updatePage(refreshing) && studentId > 0) {
            ChipRemote.listFamilyChips(getActivity(), studentId, new INetCallBack<List<ChipBindFamily>>() {
                @Override
                public void onResult(ResponseData responseData, List<ChipBindFamily> result) {
                    finishLoading();
                    if (responseData.isSuccess()) {
                        // A refresh replaces the rows; otherwise results are appended after the
                        // existing ones.
                        if (refreshing)
                            families.clear();
                        if (result != null)
                            families.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty view shows whenever the list is still empty, including after a
                    // failed request.
                    if (families.isEmpty())
                        showEmpty();
                }
            });
        } else
            finishLoading();
    }

}
