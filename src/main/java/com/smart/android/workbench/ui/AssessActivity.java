/*
 * Shows an assessment form fetched for a score record id and lets the user submit it once every
 * item has been answered. loadIntentData loads the form, groups its cells by row and builds the
 * screen: one-cell rows become collapsible title views with an answered/total counter, and
 * three-cell rows become numbered checkbox items tied to the title above them. The checkbox
 * listener updates the per-group selections, the title counters and an overall checked count. The
 * submit button set up in initViews is enabled only while that count equals the number of items,
 * and submitting sends the form back and closes the screen on success.
 */
package com.smart.android.workbench.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.AssessScoreModel;
import com.smart.android.workbench.ui.fromview.ExpandedTitleView;
import com.smart.android.workbench.ui.fromview.TitleWithMultiCheckbox;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 评估表界面
 */
public class AssessActivity extends BaseActivity {

    private AssessScoreModel scoreModel;
    private LinearLayout container;

    /**
     * Selected cells per group, keyed by the row number of the group's title; the checkbox
     * listener creates each list the first time that group is touched.
     */
    private Map<Integer, List<CellModel>> groupSelections = new HashMap<>();
    /**
     * Title views that head a group of items, keyed by the same title row so the listener can
     * update their counters.
     */
    private Map<Integer, ExpandedTitleView> expandTitles = new HashMap<>();
    /**
     * totalCount is the number of three-cell item rows. checkedCount goes up for type 0 and down
     * for other types except 1 in the listener, and submit is enabled only when the two are equal.
     */
    private int totalCount;
    private int checkedCount;
    private FormModel form;

    /**
     * Read from a string extra and used both to load the form and to submit it.
     */
    private long scoreRecordId;

    @Override
    protected int getLayoutId() {
        return R.layout.P;
    }

    /**
     * A 0.5 dp full-width line in #dddddd placed after each title; it starts hidden and is shown
     * or hidden together with the title's items.
     */
    public View createDivider(){
        View divider = new View(this);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this,0.5f)));
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        return  divider;
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        // Without extras there is no record id to load, so the screen closes at once.
        if(getIntent().getExtras() == null){
            finish();
            return;
        }
        // The id arrives as a string extra, and Utility.toLong turns it into the long that the
        // network calls take.
        scoreRecordId = Utility.toLong(getIntent().getExtras().getString("scoreRecordId"));
        WorkBenchNet.getAssessScoreInfo(getHostActivity(), scoreRecordId, new INetCallBack<AssessScoreModel>() {
            @Override
            public void onResult(ResponseData data, AssessScoreModel scoreModel) {
                if(data.isSuccess()) {
                    AssessActivity.this.scoreModel = scoreModel;
                    // A successful response with no model leaves the screen empty; an unsuccessful
                    // one is ignored.
                    if (AssessActivity.this.scoreModel == null) {
                        return;
                    }
                    setTitleText(AssessActivity.this.scoreModel.getTitle());
                    AssessActivity.this.form = scoreModel.getForm();
                    ArrayList<CellModel> cellArray = form.getCells();
                    //按行号分组的单元格
                    Map<Integer, List<CellModel>> map = new HashMap<>();
                    int maxRow = 0;
                    // maxRow ends as the row of the last cell in the list, so the loops below rely
                    // on cells coming in row order and on every row from 1 to maxRow having at
                    // least one cell.
                    for (int i = 0, len = cellArray.size(); i < len; i++) {
                        CellModel cellModel = cellArray.get(i);
                        if (map.get(cellModel.getRow()) == null) {
                            List<CellModel> list = new ArrayList<>();
                            map.put(cellModel.getRow(), list);
                        }
                        // Cells are appended to their row's list in arrival order; item rows later
                        // read positions 0, 1 and 2 of these lists.
                        map.get(cellModel.getRow()).add(cellModel);
                        if (maxRow != cellModel.getRow()) {
                            maxRow = cellModel.getRow();
                        }
                    }
                    //行号，和每组几个
                    Map<Integer, Integer> groupsCount = new HashMap<>();
                    // Each run of consecutive three-cell rows is counted and stored under
                    // startRow, which is the last non-three-cell row before the run, or 1 if the
                    // form starts with a run. Example: rows 1 and 5 hold one cell each, rows 2 to
                    // 4 and 6 to 7 hold three; the loop stores 3 under 1 on reaching row 5, and 2
                    // under 5 at row 7 because that is maxRow.
                    int startRow = 1;
                    int count = 0;
                    for (int i = 1; i < maxRow + 1; i++) {
                        if (map.get(i).size() == 3) {
                            count++;
                            if (i == maxRow && count != 0) {
                                groupsCount.put(startRow, count);
                            }
                        } else {
                            if (count != 0) {
                                groupsCount.put(startRow, count);
                            }
                            count = 0;
                            startRow = i;
                        }
                    }

                    // currentTitleRow is the row of the latest title that heads a group; number is
                    // each item's running position across the whole form, passed to
                    // TitleWithMultiCheckbox.create.
                    int currentTitleRow = 0;
                    int number = 0;
                    for (int i = 1; i < maxRow + 1; i++) {
                        List<CellModel> list = map.get(i);
                        // A row's cell count decides its role: one cell makes a title, three make
                        // an item, and rows with any other count add nothing to the screen.
                        if (list.size() == 1) {
                            ExpandedTitleView expandedTitleView = ExpandedTitleView.createDefault(AssessActivity.this, list.get(0));
                            final int childCount = container.getChildCount();
                            // The tag is the index the divider added right after this title will
                            // have, and the click handler starts walking from there.
                            expandedTitleView.setTag(childCount + 1);
                            // Only titles with a run of items below them get a counter starting at
                            // 0 of the run's length and become currentTitleRow; other one-cell
                            // titles are still added and still toggle the views after them.
                            if (groupsCount.get(i) != null) {
                                if (groupsCount.get(i) != 0) {
                                    String selectText = String.format(Locale.getDefault(), "%d/%d", 0, groupsCount.get(i));
                                    SpannableString spannableString = new SpannableString(selectText);
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColorCompat(R.color.o));
                                    // Only the part before the slash is coloured, so for 0/3 the
                                    // span covers just the 0.
                                    spannableString.setSpan(colorSpan, 0, selectText.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    expandedTitleView.setExpandText(spannableString);
                                }
                                currentTitleRow = i;
                                expandTitles.put(currentTitleRow, expandedTitleView);
                            }
                            expandedTitleView.setExpandCompoundRightDrawable(R.drawable.I);
                            container.addView(expandedTitleView);
                            View line = createDivider();
                            // The "line" tag marks dividers so that the click handler toggles them
                            // together with the items.
                            line.setTag("line");
                            line.setVisibility(View.GONE);
                            container.addView(line);
                            expandedTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 切换标题之后各行的显示，直到下一个标题
                                    int index = (int) v.getTag();
                                    // Walks forward from the divider, flipping each view whose tag
                                    // is null or "line", and stops at the first view with any
                                    // other tag, which is the next title with its integer tag. The
                                    // arrow drawable ends up matching the last view flipped.
                                    while (index < container.getChildCount()) {
                                        View next = container.getChildAt(index);
                                        if (next.getTag() == null || "line".equals(next.getTag())) {
                                            next.setVisibility(next.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                            if (next.getVisibility() == View.VISIBLE) {
                                                expandedTitleView.setExpandCompoundRightDrawable(R.drawable.I);
                                            } else {
                                                expandedTitleView.setExpandCompoundRightDrawable(R.drawable.H);
                                            }
                                        } else {
                                            break;
                                        }
                                        index++;
                                    }
                                }
                            });
                        }
                        if (list.size() == 3) {
                            number++;
                            totalCount++;
                            // The third cell carries the group, so the listener, which receives a
                            // cell, can find its title row and its selection list.
                            final int currentGroup = currentTitleRow;
                            list.get(2).setGroup(currentGroup);
                            TitleWithMultiCheckbox.OnSelectedChangedListener onSelectedChangedListener = new TitleWithMultiCheckbox.OnSelectedChangedListener() {
                                @Override
                                public void onSelected(int type, CellModel model) {
                                    int mGroup = model.getGroup();
                                    List<CellModel> selectedList = groupSelections.get(mGroup);
                                    if (selectedList == null) {
                                        selectedList = new ArrayList<>();
                                        groupSelections.put(mGroup, selectedList);
                                    }
                                    // type 1 changes no counts and only re-checks the submit
                                    // state; any other type toggles the cell in its group list,
                                    // updates the title counter, then adds one to checkedCount for
                                    // type 0 or subtracts one otherwise.
                                    if (type != 1) {
                                        if (selectedList.contains(model)) {
                                            selectedList.remove(model);
                                        } else {
                                            selectedList.add(model);
                                        }
                                        Integer maxCount = groupsCount.get(mGroup);
                                        int count = selectedList.size();
                                        if (maxCount != null) {
                                            String selectText = String.format(Locale.getDefault(), "%d/%d", count, maxCount);
                                            SpannableString spannableString = new SpannableString(selectText);
                                            // The counter colour switches to R.color.f when the
                                            // group is full, for example 3/3, and is R.color.o
                                            // below that.
                                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColorCompat(maxCount == count ? R.color.f : R.color.o));
                                            spannableString.setSpan(colorSpan, 0, selectText.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            expandTitles.get(mGroup).setExpandText(spannableString);
                                        }
                                        if (type == 0) {
                                            checkedCount++;
                                        } else {
                                            checkedCount--;
                                        }
                                    }

                                    // Submit is allowed only when every item counts as checked;
                                    // for example, with 5 items and checkedCount at 4 it stays
                                    // disabled in colour R.color.q.
                                    if (totalCount == checkedCount) {
                                        setRightEnabled(true);
                                        setRightTextColor(R.color.d);
                                    } else {
                                        setRightTextColor(R.color.q);
                                        setRightEnabled(false);
                                    }
                                }
                            };
                            TitleWithMultiCheckbox titleWithMultiCheckbox = TitleWithMultiCheckbox.create(AssessActivity.this, number, onSelectedChangedListener, list.get(0), list.get(1), list.get(2));
                            container.addView(titleWithMultiCheckbox);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        container = findViewById(R.id.P);
        setRightText("提交");
        setRightVisible(true);
        // Submit starts disabled and is enabled only by the checkbox listener once all items are
        // checked.
        setRightEnabled(false);
        setRightTextColor(R.color.q);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends back the same form object that was loaded; a null or failed response shows
                // a failure toast and keeps the screen open.
                WorkBenchNet.commitAssessScore(getHostActivity(), scoreRecordId, form, new INetCallBack() {
                    @Override
                    public void onResult(ResponseData data, Object result) {
                        if (data != null && data.isSuccess()) {
                            Toast.makeText(AssessActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AssessActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
