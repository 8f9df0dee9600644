/*
 * A form cell that shows a label and a list of attachments held in fileList and displayed by
 * AddFilewAdapter. The BaseDelLayout constructor runs initView, which builds the list and, in
 * editable mode only, wires the adapter's add, preview and delete callbacks. bind then sets the
 * label and loads the attachments stored as JSON in valueCell. Edits go out through editListener:
 * the index of the picker choice, the JSON list after a deletion, or the whole cell when its
 * delete row is tapped. The caller adds picked files back through addFile or addFiles.
 */
package com.smart.android.workbench.ui.fromview;

import com.smart.android.workbench.R;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.ui.fromview.adapter.AddFilewAdapter;
import com.smart.android.workbench.ui.intrc.IDelListener;

import java.util.ArrayList;
import java.util.List;

public class AddFileView extends BaseDelLayout implements IDelListener {

    Context context;
    private TextView labelView;
    private RecyclerView recyclerView;
    CellModel valueCell;
    private AddFilewAdapter adapter;
    ArrayList<FuJianModel> fileList;
    private boolean showAudioType;

    public MyFromEidtInterface editListener;

    public AddFileView(Context context) {
        super(context);
    }

    public AddFileView(Context context, boolean isDel) {
        super(context, isDel);
    }

    private void openFile(FuJianModel model) {
        FujianUtil.openFilePreview(this.context, model);
    }

    /**
     * The choice index is passed on unchanged: 0 to 2, or 0 to 3 when showAudioType adds a fourth
     * option. setShowAudioType must be called before the dialog opens, and the receiver must map
     * indices in the same order.
     */
    private void showPickerDialog(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("上传附件");
        String[] strings;
        if (showAudioType) {
            strings = new String[]{"拍照", "相册", "文档中心选择", "语音"};
        } else {
            strings = new String[]{"拍照", "相册", "文档中心选择"};
        }
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (editListener != null) {
                    editListener.onIndexSelected(which);
                }
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Triggered by the delete row from BaseDelLayout with the CellModel given to addDeleteButton.
     * It removes the whole cell, unlike the adapter's per-file delete.
     */
    @Override
    public void onDelete(CellModel delCell) {
        if (editListener != null) {
            editListener.onCellChanged(delCell);
        }
    }

    @Override
    protected void initView(Context mContext) {
        super.initView(context);

        // initView runs inside the BaseDelLayout constructor, so this is where context is first
        // set. Both openFile and the picker rely on it.
        this.context = mContext;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.p0, this, true);
        labelView = contentView.findViewById(R.id.w2);
        setCellLabelStyle(labelView);
        recyclerView = contentView.findViewById(R.id.N0);
        recyclerView.setNestedScrollingEnabled(false);
        fileList = new ArrayList<>();
        adapter = new AddFilewAdapter(this.context, fileList);
        // In show-only mode the adapter is read-only. The listener below is also never registered,
        // so preview clicks do nothing.
        adapter.setReadOnly(isShowOnly());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        if (!isShowOnly()) {
            adapter.setOnAddListener(new AddFilewAdapter.OnAddListener() {
                @Override
                public void onAddClick() {
                    showPickerDialog(context);
                }

                @Override
                public void onPreview(FuJianModel model) {
                    openFile(model);
                }

                @Override
                public void onDelete(String json) {
                    // The adapter passes the updated attachment list as JSON, which is reported
                    // against valueCell.
                    if (editListener != null) {
                        // The adapter passes the updated attachment list as JSON, which is
                        // reported against valueCell.
                        editListener.onCellValueChanged(json, valueCell);
                    }
                }
            });
        }
    }

    /**
     * Appends with no duplicate check. bind later replaces these entries only if the stored JSON
     * holds at least one file.
     */
    public void addFile(FuJianModel model) {
        fileList.add(model);
        adapter.notifyDataSetChanged();
    }

    public void addFiles(ArrayList<FuJianModel> lists) {
        fileList.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    /**
     * valueCell and the listener must be bound before any deletion is reported. A value that is
     * null or empty returns early and keeps the current entries. A JSON array that parses to an
     * empty list also keeps them, while a non-empty list replaces them.
     */
    public void bind(CellModel cell, CellModel valueCell, MyFromEidtInterface listener) {
        this.valueCell = valueCell;
        this.editListener = listener;
        if (cell.getPaste() == 1) {
            // A paste value of 1 inserts the delete row above the label.
            addDeleteButton(getContext(), cell, this);
        }
        String title = "附件";
        if (!TextUtils.isEmpty(cell.getText())) {
            title = cell.getText();
        }
        if (valueCell.isRequired()) {
            Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v, title);
        } else {
            Utility.setTextWithLeftIcon(getContext(), labelView, 0, title);
        }
        String value = valueCell.getValue();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ArrayList<FuJianModel> models = getGson().fromJson(value, new TypeToken<List<FuJianModel>>() {
        }.getType());
        if (models != null && !models.isEmpty()) {
            fileList.clear();
            fileList.addAll(models);
            adapter.notifyDataSetChanged();
        }
    }


    public void setShowAudioType(boolean showAudioType) {
        this.showAudioType = showAudioType;
    }

    /**
     * After this runs, fileList and adapter are null, so addFile, addFiles and bind must not be
     * called on a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fileList != null) {
            fileList.clear();
        }
        fileList = null;
        adapter = null;
        this.valueCell = null;
    }
}
