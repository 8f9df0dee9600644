/*
 * Builds a read-only view of a form from its cells. Each cell has a row and a column: column-1
 * cells are keys that each start a new pair in cellKvList, and column-2 cells become the value of
 * the pair for their row. Each pair then becomes one or more rows in cellContainer, chosen by the
 * value cell's type, with a divider after each except full-width key-only cells and skipped types.
 * The form comes in as the "obj" argument from newInstance, and initViewsAndBind must find the
 * container before initViews adds views.
 */
package com.smart.android.workbench.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.ui.fromview.FillView;
import com.smart.android.workbench.ui.fromview.FormCellShowFuJianView;
import com.smart.android.workbench.ui.fromview.FormCellShowView;

import java.util.ArrayList;
import java.util.List;

public class FormPageResultFragment extends BaseFragment implements FormCellShowFuJianView.OnItemClickListener {

    private FormModel form;
    private LinearLayout cellContainer;


    /**
     * Pairs kept in the order their key cells appear, so index i holds row i+1.
     */
    final List<CellKvModel> cellKvList = new ArrayList<>();

    private void addCellViews(FormModel formModel) {
        if (formModel == null) return;
        ArrayList<CellModel> cellModelList = formModel.getCells();
        if (cellModelList == null) return;
        for (int index = 0; index < cellModelList.size(); index++) {
            CellModel cell = cellModelList.get(index);
            // Cells whose column is neither 1 nor 2 are ignored.
            if (cell.getCol() == 1) {
                CellKvModel cellKvModel = new CellKvModel();
                cellKvModel.setKeyCell(cell);
                cellKvList.add(cellKvModel);
            } else if (cell.getCol() == 2) {
                // Rows are 1-based: a value in row 3 goes to index 2, so its key cell must already
                // have been added as the third pair. Key cells must therefore come before their
                // values and in row order.
                int row = cell.getRow();
                int position = row - 1;
                CellKvModel cellKvModel = cellKvList.get(position);
                cellKvModel.setValueCell(cell);
            }
        }
        for (CellKvModel cellKvModel : cellKvList) {
            CellModel keyCell = cellKvModel.getKeyCell();
            CellModel valueCell = cellKvModel.getValueCell();
            // Key-only pair: a span of 24 is drawn as a FillView, anything else as the key text
            // with no value.
            if (valueCell == null) {
                if (keyCell.getSpan() == 24) {
                    FillView fillView = new FillView(getActivity(), keyCell);
                    cellContainer.addView(fillView);
                    // full-width cells get no divider
                    continue;
                } else {
                    FormCellShowView cellShowView = FormCellShowView.create(getActivity(), keyCell.getText(), null);
                    cellContainer.addView(cellShowView);
                }
            } else {
                int type = valueCell.getType();
                // Unsupported types produce nothing, not even a divider.
                if (!isSupportedType(type)) {
                    continue;
                }
                switch (type) {
                    // Type 106 is split into start and end rows with a divider between them; the
                    // time bucket needs at least two entries, and a null bucket gives empty
                    // strings.
                    case 106: {
                        String[] timeBucket = valueCell.getUIValueTimeBucket();

                        FormCellShowView startCellView = FormCellShowView.create(getActivity(), "开始时间", timeBucket == null ? "" : timeBucket[0]);
                        cellContainer.addView(startCellView);

                        View divider = createDivider();
                        cellContainer.addView(divider);

                        FormCellShowView endCellView = FormCellShowView.create(getActivity(), "结束时间", timeBucket == null ? "" : timeBucket[1]);
                        cellContainer.addView(endCellView);
                    }
                    break;
                    // Type 117 lists attachments, and taps on them come back to onItemClick.
                    case 117: {
                        FormCellShowFuJianView fuJianView = FormCellShowFuJianView.create(getActivity(), keyCell.getText(), valueCell.getUIValueFuJian());
                        fuJianView.setOnItemClickListener(this);
                        cellContainer.addView(fuJianView);
                    }
                    break;
                    default: {
                        FormCellShowView cellShowView = FormCellShowView.create(getActivity(), keyCell.getText(), valueCell.getUIValue());
                        cellContainer.addView(cellShowView);
                    }
                    break;
                }
            }
            // Divider after each pair's views; the continue statements above skip it.
            View divider = createDivider();
            cellContainer.addView(divider);
        }
    }

    /**
     * The form is stored as a Serializable under "obj" and read back in initViews.
     */
    public static FormPageResultFragment newInstance(FormModel form) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", form);
        FormPageResultFragment fragment = new FormPageResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Without arguments or a form, the container stays empty.
        if (getArguments() == null) return;
        form = (FormModel) getArguments().getSerializable("obj");
        if (form != null) {
            addCellViews(form);
        }
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        cellContainer = (LinearLayout) view.findViewById(R.id.P);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g0;
    }

    /**
     * One dp tall, full width, indented 90 dp from the left.
     */
    public View createDivider() {
        View divider = new View(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 1));
        params.leftMargin = DisplayUtil.dip2px(getActivity(), 90);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.m));
        return divider;
    }

    @Override
    public void onItemClick(FuJianModel fuJianModel) {
        // A tapped attachment opens in a file preview.
        FujianUtil.openFilePreview(getActivity(), fuJianModel);
    }

    /**
     * Type codes 110, 107, 120, 119 and 116 are not shown; every other code is, and codes without
     * their own case fall to the plain text row.
     */
    private boolean isSupportedType(int type) {
        boolean isSupported = true;
        switch (type) {
            case 110:
            case 107:
            case 120:
            case 119:
            case 116:
                isSupported = false;
                break;
            default:
                break;
        }
        return isSupported;
    }

}
