/*
 * Shows one class's comment list for a week, month or day period and lets the teacher step between
 * periods or save comments. initViewsAndBind requests the list of evaluation periods, and
 * handleDateList turns it into labels in which index 0 is the current period and higher indexes
 * are older ones. previous, next and the picker dialog move selectedIndex and selectedDay, then
 * call startRefresh, which reaches setRefreshing and reloads comments for that day. Saves coming
 * from the adapter go through submitComment, and a successful save triggers another refresh.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.old.Comment;
import com.talverio.android.teachcenter.bean.old.DateTime;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.dialog.DateTimeDialog;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

//点评
public class TeachClassCommentFragment extends TeachClazzBaseFragment implements DateTimeDialog.OnItemSelectListener
{
    @BindView(R2.id.d5)
    TextView mCurrentDate;
    @BindView(R2.id.m6)
    TextView mPreviousDate;
    @BindView(R2.id.U5)
    TextView mNextDate;

    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<Comment> comments;
    private TeacherCommentForStudentAdapter adapter;
    /**
     * This is the day sent to listComments. It comes from the "longData" argument or, when that is
     * 0, from the user's current time.
     */
    private long selectedDay;//选中的那一天
    /**
     * 0本周，1本月，2今天
     */
    int rangeType = 0;

    /**
     * Position in dateLabels and dateTimes: 0 is the current period, and each step up is one
     * period older.
     */
    private int selectedIndex = 0;

    /**
     * Holds the same elements in the same order as dateLabels, so one index selects both a label
     * and its day.
     */
    private List<DateTime> dateTimes;
    private List<String> dateLabels = new ArrayList<>();


    /**
     * The adapter's watcher stores trimmed text, so content made only of whitespace arrives empty
     * and is rejected here. The fragment's range type and the comment's own type are sent
     * together.
     */
    private void submitComment(Comment answer) {
        if (TextUtils.isEmpty(answer.getContent())) {
            showToast("请输入评价内容");
            return;
        }
        TCRemote.saveComment(getActivity(), clazzId, answer.getStudentId(), rangeType, answer.getType(), answer.getContent(), (r, data)-> handleSaveResult(r, data));
    }

    private void handleDateList(ResponseData r, List<DateTime> responseData){
        if(r.isSuccess()){
            if(responseData == null){
                return;
            }
            dateTimes = responseData;
            int size = responseData.size();
            // The first entry is selected by default, so with two or more periods an older one
            // exists and "previous" can be enabled.
            if(size > 1){
                //默认选中第一个时间，肯定有上一个时间点，把上一个启用
                mPreviousDate.setEnabled(true);
                mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.x, 0, 0, 0);
            }
            int index = 0;
            for (DateTime dateTime : responseData) {
               // The loop records the index that matches selectedDay. The current-date label
               // and button states are updated from it after the loop.
               if(selectedDay == dateTime.getEndDay()){
                   selectedIndex = index;
               }
                switch (rangeType) {
                    case 0:
                        dateLabels.add(index == 0 ? "本周" : dateTime.getUIWeek());
                        break;
                    case 1:
                        dateLabels.add(index == 0 ? "本月" : dateTime.getUIMonth());
                        break;
                    case 2:
                        dateLabels.add(index == 0 ? "今天" : (dateTime.getUIDay()));
                        break;
                }
                index++;
            }
            // Only a match on an older period changes the display. For example, with 4 labels and
            // a match at index 3, the label is shown, next is enabled and previous is disabled
            // because 3 is the last index. A match at 0 keeps the labels set in initViewsAndBind.
            if (selectedIndex > 0 && selectedIndex < dateLabels.size()) {
                mCurrentDate.setText(dateLabels.get(selectedIndex));
                mNextDate.setEnabled(true);
                mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0);
                if (selectedIndex == dateLabels.size() - 1) {
                    mPreviousDate.setEnabled(false);
                    mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.y, 0, 0, 0);
                }
            }
        }
    }

    /**
     * The loading indicator stops whatever the result. On failure the old rows stay, but an empty
     * list still shows the empty state.
     */
    private void handleCommentList(ResponseData r, List<Comment> responseData){
        finishLoading();
        if(r.isSuccess()){
            comments.clear();
            if(responseData != null){
                comments.addAll(responseData);
            }
            adapter.notifyDataSetChanged();
        }
        if(comments.isEmpty()){
            showEmpty();
        }
    }

    /**
     * Reloads the list so the saved comment shows with its server state.
     */
    private void handleSaveResult(ResponseData r, Object data){
        if (r.isSuccess()) {
            startRefresh();//刷新数据，,更新界面上用户点评的数据
        }
    }

    /**
     * The range type is stored under "index" and the day under "longData". The class id goes in
     * through createArguments.
     */
    public static TeachClassCommentFragment newInstance(long id, int rangeType, long longData) {
        TeachClassCommentFragment fragment = new TeachClassCommentFragment();
        Bundle args = createArguments(id);
        args.putInt("index", rangeType);
        args.putLong("longData", longData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setNoMoreData();
        // startRefresh leads to setRefreshing, which issues the first comment request for
        // selectedDay.
        startRefresh();
    }

    @Override
    protected void initViewsAndBind(View contentView) {
        super.initViewsAndBind(contentView);
        // Must run after super, which sets clazzId, and before the switch and the period request
        // that depend on rangeType.
        rangeType = getArguments().getInt("index");

        comments = new ArrayList<>();
        adapter = new TeacherCommentForStudentAdapter(getActivity(), comments);
        setAdapter3(adapter);

        adapter.setSaveListener(answer -> {
           submitComment(answer);
        });
        selectedDay = getArguments().getLong("longData");
        if(selectedDay == 0){
            selectedDay = GlobalInfo.getInstance().getUser().getCurrentTime();
        }
        // Starts on the current period. Next is disabled because index 0 is the newest.
        switch (rangeType) {
            case 0:
                mPreviousDate.setText("上一周");
                mNextDate.setText("下一周");
                mNextDate.setEnabled(false);
                mCurrentDate.setText("本周");
                break;
            case 1:
                mPreviousDate.setText("上一月");
                mNextDate.setText("下一月");
                mNextDate.setEnabled(false);
                mCurrentDate.setText("本月");
                break;
            case 2:
                mPreviousDate.setText("前一天");
                mNextDate.setText("后一天");
                mNextDate.setEnabled(false);
                mCurrentDate.setText("今天");
                break;
        }
        // The result arrives asynchronously, and until it does dateLabels and dateTimes are empty.
        TCRemote.listEvaluationTimes(getActivity(), clazzId, rangeType, (r, responseData)-> handleDateList(r, responseData));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j1;
    }

    /**
     * Issues a fresh listComments request with the current range and selectedDay on every call,
     * whatever the refresh flag.
     */
    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        TCRemote.listComments(getActivity(), clazzId, rangeType, selectedDay, (r, responseData)-> handleCommentList(r, responseData));
    }

    /**
     * Moves one period newer by lowering the index, and disables itself at index 0. The day loaded
     * is the entry's getDay, not the getEndDay used for matching.
     */
    @OnClick(R2.id.U5)
    void next(View view) {
        selectedIndex--;
        mPreviousDate.setEnabled(true);
        mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.x, 0, 0, 0);
        mCurrentDate.setText(dateLabels.get(selectedIndex));
        if (selectedIndex == 0) {
            view.setEnabled(false);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.w, 0);
        }

        selectedDay = dateTimes.get(selectedIndex).getDay();
        startRefresh();
    }

    /**
     * Empties the shared lists when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(comments != null){
            comments.clear();
        }
        if(dateTimes != null){
            dateTimes.clear();
        }
        if(dateLabels != null){
            dateLabels.clear();
        }
    }

    /**
     * Moves one period older by raising the index, and disables itself at the last label.
     */
    @OnClick(R2.id.m6)
    void previous(View view) {
        selectedIndex++;
        mNextDate.setEnabled(true);
        mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0);
        mCurrentDate.setText(dateLabels.get(selectedIndex));
        if (selectedIndex == dateLabels.size() - 1) {
            view.setEnabled(false);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.y, 0, 0, 0);
        }

        selectedDay = dateTimes.get(selectedIndex).getDay();
        startRefresh();
    }


    /**
     * The position indexes both lists. Both buttons are recomputed for any position: the last
     * index disables previous and index 0 disables next.
     */
    @Override
    public void onItemSelected(Dialog dialog, int position, String label) {
        selectedIndex = position;
        dialog.dismiss();
        if (selectedIndex == dateLabels.size() - 1) {
            mPreviousDate.setEnabled(false);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.y, 0, 0, 0);
        } else {
            mPreviousDate.setEnabled(true);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.x, 0, 0, 0);
        }
        if (selectedIndex == 0) {
            mNextDate.setEnabled(false);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.w, 0);
        } else {
            mNextDate.setEnabled(true);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0);
        }
        mCurrentDate.setText(label);
        selectedDay = dateTimes.get(position).getDay();
        startRefresh();
    }

    /**
     * Opens the picker over the current labels, with the current period preselected.
     */
    @OnClick(R2.id.d5)
    void select(View view) {
        DateTimeDialog dialog = new DateTimeDialog(getActivity());
        dialog.setListener(this);
        dialog.setSelection(selectedIndex);
        dialog.setItems(dateLabels);
        dialog.show();
    }
}
