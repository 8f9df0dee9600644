/*
 * Shows a small drop-down menu with three actions for the schedule picked elsewhere: open the
 * student export screen, or ask the server to generate a table or a form and preview the file it
 * returns. All three read the selected day and slot from static fields of ArrangeActivity. The two
 * generate actions also read the id held by SelectIdPicker.instance, so these values must be set
 * before an item is tapped. The constructor builds and wires the window once, show can then be
 * called on each press of the anchor, and onClick routes each tap by view id.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.smart.android.net.StdResponse;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.AppendixBean;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.arrange.ArrangeActivity;
import com.talverio.android.teachcenter.ui.manage.prepare.OutputStudentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import map.android.com.lib.model.FuJianModel;

public class DownloadMenuPopupWindow implements View.OnClickListener {
    private PopupWindow popupWindow;
    private Context context;

    public DownloadMenuPopupWindow(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_download_menu, null, false);

        popupWindow = new PopupWindow(context);

        // The wrap-content width is replaced below by a fixed share of the screen width; only the
        // height stays wrap-content.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //设置点击外部取消.PopupWindow
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set so the outside-touch dismissal above can take effect; being
        // transparent, it keeps the menu layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(contentView);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a screen 1080 pixels wide gives a 360-pixel menu; integer division drops any
        // remainder.
        popupWindow.setWidth(dm.widthPixels / 3);


        // The popup itself handles all three items, so onClick must check each of these ids.
        contentView.findViewById(R.id.tv_output_student).setOnClickListener(this);
        contentView.findViewById(R.id.tv_generate_table).setOnClickListener(this);
        contentView.findViewById(R.id.tv_generate_form).setOnClickListener(this);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_output_student) {
            // Passes the day and slot as they stand at tap time, not as they were when the popup
            // was built.
            OutputStudentActivity.start(context, ArrangeActivity.selectedDay, ArrangeActivity.selectedSlot);
        } else if (v.getId() == R.id.tv_generate_table) {
            downloadGeneratedTable();
        } else if (v.getId() == R.id.tv_generate_form) {
            downloadGeneratedForm();
        }
    }

    /**
     * Requests a generated table for the selected day, id and slot, and opens the returned file
     * URL in preview. Unsuccessful responses are silently ignored; errors show a toast.
     */
    private void downloadGeneratedTable() {
        // The request runs on the io scheduler and results come back on the main thread, where the
        // toast and preview calls run.
        TeachCenterApiManager.getOrganizeApi().generateTable(ArrangeActivity.selectedDay, SelectIdPicker.instance.getSelectedId(), ArrangeActivity.selectedSlot)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StdResponse<AppendixBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StdResponse<AppendixBean> response) {
                if (response.isSuccess() && response.getData() != null) {
                    // A successful response with an empty file value is reported as a failure
                    // instead of opening an empty preview.
                    if (TextUtils.isEmpty(response.getData().value)) {
                        ToastUtils.showShortText("表格生成失败");
                        return;
                    }
                    FuJianModel model = new FuJianModel();
                    // The title is the text after the last slash, so a value ending in
                    // /files/plan.xlsx gives plan.xlsx; with no slash, lastIndexOf returns -1 and
                    // the whole value becomes the title.
                    model.setTitle(response.getData().value.substring(response.getData().value.lastIndexOf("/") + 1));
                    model.setUrl(response.getData().value);
                    FujianUtil.openFilePreview(context, model);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortText("表格生成失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow as downloadGeneratedTable, but it calls generateForm with the same day, id and
     * slot. An empty file value or a stream error shows the same failure toast, an unsuccessful
     * response or missing data does nothing, and otherwise the file named by its last path segment
     * is previewed.
     */
    private void downloadGeneratedForm() {
        TeachCenterApiManager.getOrganizeApi().generateForm(ArrangeActivity.selectedDay, SelectIdPicker.instance.getSelectedId(), ArrangeActivity.selectedSlot)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StdResponse<AppendixBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(StdResponse<AppendixBean> response) {
                if (response.isSuccess() && response.getData() != null) {
                    if (TextUtils.isEmpty(response.getData().value)) {
                        ToastUtils.showShortText("表格生成失败");
                        return;
                    }
                    FuJianModel model = new FuJianModel();
                    model.setTitle(response.getData().value.substring(response.getData().value.lastIndexOf("/") + 1));
                    model.setUrl(response.getData().value);
                    FujianUtil.openFilePreview(context, model);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortText("表格生成失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
