/*
 * Shows one assessment score record: the record id comes from a string extra of the launching
 * intent, the network call delivers an AssessScoreModel to showResult, and showResult fills the
 * summary text views and then builds one view per form row inside cellLayout. initViews must have
 * looked up every view before the response arrives, because showResult writes to them directly.
 * Rows with one cell become an expanded title and rows with three cells become a multi-checkbox
 * row; any other cell count adds nothing.
 */
package com.smart.android.workbench.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.AssessScoreModel;
import com.smart.android.workbench.ui.fromview.ExpandedTitleView;
import com.smart.android.workbench.ui.fromview.TitleWithMultiCheckbox;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AssessResultActivity extends BaseActivity {

    private LinearLayout cellLayout;
    /**
     * Summary container, made visible only once a successful, non-null result has arrived.
     */
    private View resultView;

    private TextView scorerNameText;
    private TextView totalScoreText;
    private TextView scoreText;
    private TextView fillTimeText;
    private TextView copyNamesText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assess_result;
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        long scoreRecordId = Utility.parseLong(getIntent().getStringExtra("scoreRecordId"));
        WorkBenchNet.getAssessScoreInfo(getHostActivity(), scoreRecordId, this::showResult);
    }

    /**
     * Callback for the score-info request; a failed response or a null model leaves the screen
     * unchanged.
     */
    private void showResult(ResponseData response, AssessScoreModel model) {
        if (response.isSuccess()) {
            if (null == model) {
                return;
            }
            setTitleText(model.getTitle());

            resultView.setVisibility(View.VISIBLE);

            scorerNameText.setText(String.format(Locale.getDefault(), "%s", model.getScorerName()));
            // Both score texts are set only when a form is present, each number followed by a unit
            // suffix, e.g. a total of 100 and a score of 85 show as those numbers with the suffix.
            if (model.getForm() != null) {
                totalScoreText.setText(String.format(Locale.getDefault(), "%s分", model.getForm().getTotalScore()));
                scoreText.setText(String.format(Locale.getDefault(), "%s分", model.getForm().getScore()));
            }
            // A fill time of zero or less counts as unset and shows a placeholder text instead of
            // a date.
            if (model.getFillTime() > 0) {
                fillTimeText.setText(new DateTime(model.getFillTime()).formatSimple("yyyy.MM.dd HH:mm"));
            } else {
                fillTimeText.setText("无");
            }
            if (!TextUtils.isEmpty(model.getCopyNames())) {
                copyNamesText.setText(String.format(Locale.getDefault(), "%s", model.getCopyNames()));
            } else {
                copyNamesText.setText("无");
            }

            // Without a form there are no cells to lay out, so only the summary is shown.
            if (model.getForm() == null) {
                return;
            }
            ArrayList<CellModel> cells = model.getForm().getCells();
            //然后把单元格分组，以row做为唯一标识
            Map<Integer, List<CellModel>> cellGroup = new HashMap<>();
            // Groups cells by row number, keeping their order within a row; e.g. cells with rows
            // 1, 1, 1, 2 give row 1 with three cells and row 2 with one cell.
            for (int i = 0; i < cells.size(); i++) {
                CellModel cellModel = cells.get(i);
                if (cellGroup.get(cellModel.getRow()) == null) {
                    cellGroup.put(cellModel.getRow(), new ArrayList<>());

                }

                cellGroup.get(cellModel.getRow()).add(cellModel);
            }

            // Sequential id given to each three-cell row view, starting at 0 and counting only
            // those rows.
            int id = 0;

            //然后以row从小到大的顺序取出单元格，并按每行单元格个数来分类显示
            for (int r = 1; r < cellGroup.size() + 1; r++) {

                // Rows are read from 1 up to the number of distinct rows, so this relies on row
                // numbers starting at 1 with no gaps.
                List<CellModel> sameRowCells = cellGroup.get(r);

                if (sameRowCells.size() == 1) {
                    //显示大标题
                    cellLayout.addView(ExpandedTitleView.createDefault(getHostActivity(), sameRowCells.get(0)));
                } else if (sameRowCells.size() == 3) {
                    //标题
                    cellLayout.addView(
                            TitleWithMultiCheckbox.create(getHostActivity(), id, null, sameRowCells.get(0), sameRowCells.get(1), sameRowCells.get(2))
                    );
                    id += 1;
                }
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        cellLayout = findViewById(R.id.llcontent);
        resultView = findViewById(R.id.llresult);
        scorerNameText = findViewById(R.id.tv_scorer_name);
        totalScoreText = findViewById(R.id.tv_total_score);
        scoreText = findViewById(R.id.tv_score);
        fillTimeText = findViewById(R.id.tv_fill_time);
        copyNamesText = findViewById(R.id.tv_copy_names);
    }
}
