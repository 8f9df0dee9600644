/*
 * Shows a fill cell with one of two layouts, depending on whether the cell has text. For cells
 * with paste=1, it adds a paste button when there is text and a delete button when there is none.
 * Both actions go to OnClickLiseter.onCellClick.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;

public class FillView extends  BaseDelLayout implements IDelListener{
    private TextView textView;
    private TextView pasteButton;
    public OnClickLiseter clickListener;
    private CellModel cellModel;

    public FillView(Context context,CellModel cell) {
        super(context);
        initView(context,cell);
    }

    private void initView(Context context,CellModel cell) {
        try {
            // The Gson round trip makes a separate copy of the cell, so later changes to the
            // caller's object do not reach this view.
            this.cellModel = new Gson().fromJson(new Gson().toJson(cell),CellModel.class);
        } catch (Exception e) {
        }

        // An empty text selects the layout without a text view, which is why textView is looked up
        // only when text exists.
        View root = LayoutInflater.from(context).inflate(TextUtils.isEmpty(cellModel.getText())?R.layout.B0:R.layout.C0,this,true);
        if(!TextUtils.isEmpty(cellModel.getText())){
            textView = root.findViewById(R.id.w2);
            textView.setText(cellModel.getText());
        }
        if(cell.getPaste() == 1){
            if(!TextUtils.isEmpty(cellModel.getText())){
                pasteButton = root.findViewById(R.id.Y1);
                pasteButton.setVisibility(View.VISIBLE);
                pasteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the view's own copy of the cell, not the object passed to the
                        // constructor.
                        if(clickListener!=null)
                            clickListener.onCellClick(cellModel);
                    }
                });
            }else{
                addDeleteButton(context,cellModel,this);
            }
        }
    }

    @Override
    public void onDelete(CellModel c) {
        // Deletes use the same callback as the paste button, so the listener gets only the cell
        // and not which action occurred.
        if(clickListener!=null)
            clickListener.onCellClick(c);
    }

    public void setOnClickLiseter(OnClickLiseter l){
        this.clickListener = l;
    }

    public interface OnClickLiseter{
        void onCellClick(CellModel c);
    }
}
