/*
 * Shows monthly attendance statistics: a ViewPager of twelve calendar pages, one per month and
 * ending with the current month, above a four-column grid of summary tiles. Swiping to a page, or
 * picking a month in the LoopViewDialog, triggers onPageSelected, which requests that month's
 * statistics through WorkBenchNet. The reply refills the punchInfos list shared with
 * PunchInfoAdapter and marks days on the calendar of the page that asked. currentPosition is
 * shared state, and each reply is shown only if its page is still current. Tapping a day with
 * sign-ins opens ClockDayDetailsDialog with that day's sign and record rows.
 */
package com.smart.android.workbench.ui.attendance;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.smart.android.leaguer.utils.LoopViewDialog;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.ClockStatisticsModel;
import com.smart.android.workbench.net.model.ExtraRecord;
import com.smart.android.workbench.net.model.LeaveRecord;
import com.smart.android.workbench.net.model.MyRecordInfo;
import com.smart.android.workbench.net.model.OutRecord;
import com.smart.android.workbench.net.model.PunchInfo;
import com.smart.android.workbench.net.model.SignAllDayModel;
import com.smart.android.workbench.net.model.SignDayModel;
import com.smart.android.workbench.net.model.TripRecord;
import com.smart.android.workbench.widget.ClockDayDetailsDialog;
import com.smart.android.workbench.widget.calendarview.CalendarRecycleView;
import com.smart.android.workbench.widget.calendarview.OnCalendarDateListener;
import com.xz.android.net.ResponseData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CountPunchClockFragment extends BaseFragment implements View.OnClickListener {
    @BindView(2131427702)
    CalendarRecycleView recycle_view;
    @BindView(2131427732)
    RecyclerView rv_info;
    @BindView(2131427991)
    ViewPager viewpager;

    @BindView(2131427907)
    TextView tvchoosedate;

    /**
     * Shared with punchInfoAdapter, which keeps this same reference. showStatistics clears and
     * refills it in place and then notifies the adapter, so it must not be swapped for a new list.
     */
    private List<PunchInfo> punchInfos;
    private PunchInfoAdapter punchInfoAdapter;
    /**
     * Holds the days of the last shown reply; every showStatistics call clears and refills it.
     */
    private ArrayList<SignAllDayModel> signDays = new ArrayList<>();
    private long recordId;
    /**
     * Month labels of the form four-digit year, 年, month, 月. Index i matches page i of
     * calendarViews and of viewpager.
     */
    private ArrayList<String> monthList = new ArrayList<>();
    private CalendarRecycleView currentCalendar;
    private List<CalendarRecycleView> calendarViews;
    /**
     * Index of the page the user is on. onStatisticsResponse compares replies against it and drops
     * those for pages already left.
     */
    private int currentPosition = 0;
    private CalendarPagerAdapter pagerAdapter;

    /**
     * The id travels in the arguments Bundle and is read back in initViewsAndBind under the same
     * "id" key.
     */
    public static CountPunchClockFragment newInstance(long id) {
        CountPunchClockFragment fragment = new CountPunchClockFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Turns a day's leave, trip, out, overtime and supplement records into dialog rows, in that
     * order. A null list is skipped, so a day with no records gives an empty list. The first four
     * kinds get a title with hours from formatHours and a "start - end" subtitle. Supplements get
     * "补卡" and their creation time.
     */
    private List<MyRecordInfo> buildRecordInfos(SignAllDayModel model) {

        List<MyRecordInfo> recordInfos = new ArrayList<>();
        if (model.getLeaveRecords() != null) {
            for (LeaveRecord leaveRecord : model.getLeaveRecords()) {
                String s = DateTime.formatShortDateTime(leaveRecord.getStartTime()) + " - " + DateTime.formatShortDateTime(leaveRecord.getEndTime());
                MyRecordInfo myRecordInfo = new MyRecordInfo(String.format(Locale.getDefault(), "%s %s小时", leaveRecord.getType(), formatHours(leaveRecord.getTime())), s);
                recordInfos.add(myRecordInfo);
            }
        }
        if (model.getTripRecords() != null) {
            for (TripRecord tripRecord : model.getTripRecords()) {
                String s = DateTime.formatShortDateTime(tripRecord.getStartTime()) + " - " + DateTime.formatShortDateTime(tripRecord.getEndTime());
                MyRecordInfo myRecordInfo = new MyRecordInfo(String.format(Locale.getDefault(), "出差 %s小时", formatHours(tripRecord.getTime())), s);
                recordInfos.add(myRecordInfo);
            }
        }
        if (model.getOutRecords() != null) {
            for (OutRecord outRecord : model.getOutRecords()) {
                String s = DateTime.formatShortDateTime(outRecord.getStartTime()) + " - " + DateTime.formatShortDateTime(outRecord.getEndTime());
                MyRecordInfo myRecordInfo = new MyRecordInfo(String.format(Locale.getDefault(), "外出 %s小时", formatHours(outRecord.getTime())), s);
                recordInfos.add(myRecordInfo);
            }
        }
        if (model.getExtraRecords() != null) {
            for (ExtraRecord extraRecord : model.getExtraRecords()) {
                String s = DateTime.formatShortDateTime(extraRecord.getStartTime()) + " - " + DateTime.formatShortDateTime(extraRecord.getEndTime());
                MyRecordInfo myRecordInfo = new MyRecordInfo(String.format(Locale.getDefault(), "加班 %s小时", formatHours(extraRecord.getTime())), s);
                recordInfos.add(myRecordInfo);
            }
        }
        if (model.getSupplmentRecords() != null) {
            for (ExtraRecord extraRecord : model.getSupplmentRecords()) {
                MyRecordInfo myRecordInfo = new MyRecordInfo("补卡", DateTime.formatDateTime(extraRecord.getCreateTime()));
                recordInfos.add(myRecordInfo);
            }
        }
        return recordInfos;
    }

    // The last twelve months, oldest first
    private ArrayList<String> buildMonthList() {
        ArrayList<String> monthList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Starting on day 1 of next month keeps the monthly steps from overflowing; from the 31st,
        // stepping into a 30-day month would roll on into the month after. The loop steps back
        // first and reads second, so its first label is the current month.
        calendar.set(Calendar.MONTH, month + 1);
        calendar.set(Calendar.DATE, 1);
        for (int i = 0; i < 12; i++) {
            int m = calendar.get(Calendar.MONTH);
            // When m is 0 (January), setting -1 makes the lenient Calendar move to December of the
            // previous year, so the year in the label changes as well.
            calendar.set(Calendar.MONTH, m - 1);
            String s = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
            monthList.add(s);
        }
        // Reversed so that the current month is the last entry, which is the page selected at
        // start.
        Collections.reverse(monthList);
        return monthList;
    }

    /**
     * Scales the value by 0.01 to hours, passes it through Utility.roundTwo, and prints it with
     * one decimal place. For example, 250 becomes 2.5 and prints as "2.5".
     */
    public static String formatHours(int hundredths) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(Utility.roundTwo(hundredths * 0.01f));
    }

    /**
     * The pages are the prebuilt calendar views themselves. instantiateItem attaches a view and
     * returns it as the page key, isViewFromObject matches by identity, and destroyItem only
     * detaches the view. A page therefore keeps its marks when it is added again.
     */
    private class CalendarPagerAdapter extends PagerAdapter {
        List<CalendarRecycleView> views;

        public CalendarPagerAdapter(List<CalendarRecycleView> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    /**
     * Binds the shared punchInfos list to grid tiles. Because it holds the list by reference,
     * refills show up after notifyDataSetChanged.
     */
    private class PunchInfoAdapter extends RecyclerView.Adapter<PViewHoder> {

        private List<PunchInfo> infos;

        public PunchInfoAdapter(List<PunchInfo> infos) {
            this.infos = infos;
        }

        @Override
        public PViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v, parent, false);
            return new PViewHoder(view);
        }

        @Override
        public void onBindViewHolder(PViewHoder holder, int position) {

            PunchInfo punchInfo = infos.get(position);
            holder.nameView.setText(punchInfo.getName());
            // A positive count is shown first, then a non-empty text value, and otherwise "0". So
            // a tile whose count is 0 and whose text is empty reads "0".
            if (punchInfo.getNum() > 0) {
                holder.valueView.setText(punchInfo.getNum() + "");
            } else {
                if (!TextUtils.isEmpty(punchInfo.getStrNum())) {
                    holder.valueView.setText(punchInfo.getStrNum());
                } else {
                    holder.valueView.setText("0");
                }
            }
            holder.unitView.setText(punchInfo.getUnit());
        }

        @Override
        public int getItemCount() {
            return infos.size();
        }
    }

    /**
     * Looks up the three text views once per inflated tile, so that onBindViewHolder only has to
     * set text.
     */
    private class PViewHoder extends RecyclerView.ViewHolder {
        private TextView valueView;
        private TextView unitView;
        private TextView nameView;

        public PViewHoder(View view) {
            super(view);
            valueView = view.findViewById(R.id.o2);
            unitView = view.findViewById(R.id.x2);
            nameView = view.findViewById(R.id.n2);
        }
    }

    /**
     * Passes the requesting page index into the callback so the reply can be checked against
     * currentPosition when it arrives.
     */
    private void loadStatistics(String time, long companyId, int position) {
        WorkBenchNet.getClockStatistics(getActivity(), time, companyId, (data, statistics) -> {
            onStatisticsResponse(position, data, statistics);
        });
    }

    private void onStatisticsResponse(int positon, ResponseData data, ClockStatisticsModel statistics) {
        // Replies for a page the user has since swiped away are dropped. Failed replies are
        // dropped too, which leaves the previous tiles on screen.
        if (data.isSuccess() && positon == currentPosition) {
            showStatistics(statistics, positon);
        }
    }

    /**
     * Setting the pager item fires onPageSelected, which loads the statistics. Choosing the month
     * already shown changes no page, so nothing is reloaded.
     */
    private void selectMonth(int position) {
        currentPosition = position;
        tvchoosedate.setText(monthList.get(position));
        viewpager.setCurrentItem(position);
    }

    /**
     * Rebuilds the twelve tiles in a fixed order. The seven whole counts come first, then
     * rotation, leave and out hours, the trip count, and overtime hours; four columns make three
     * rows. A null model leaves the screen as it was.
     */
    private void showStatistics(ClockStatisticsModel model, int position) {
        if (model == null) {
            return;
        }
        punchInfos.clear();

        PunchInfo lateInfo = new PunchInfo("迟到", model.getLateAmount(), "次");
        punchInfos.add(lateInfo);
        PunchInfo earlyInfo = new PunchInfo("早退", model.getEarlyAmount(), "次");
        punchInfos.add(earlyInfo);
        PunchInfo lackInfo = new PunchInfo("缺卡", model.getLackAmount(), "次");
        punchInfos.add(lackInfo);
        PunchInfo outInfo = new PunchInfo("外勤", model.getOutsideAmount(), "次");
        punchInfos.add(outInfo);
        PunchInfo shouldAttendInfo = new PunchInfo("应出勤", model.getShouldAttendAmount(), "天");
        punchInfos.add(shouldAttendInfo);
        PunchInfo attendInfo = new PunchInfo("出勤", model.getAttendAmount(), "天");
        punchInfos.add(attendInfo);
        PunchInfo dropInfo = new PunchInfo("休息", model.getRestAmount(), "天");
        punchInfos.add(dropInfo);

        PunchInfo offDutyInfo = new PunchInfo("调休", formatHours(model.getRotateTime()), "小时");
        punchInfos.add(offDutyInfo);

        PunchInfo leaveInfo = new PunchInfo("请假", formatHours(model.getLeaveTime()), "小时");
        punchInfos.add(leaveInfo);

        PunchInfo outsideInfo = new PunchInfo("外出", formatHours(model.getOutTime()), "小时");
        punchInfos.add(outsideInfo);

        PunchInfo tripInfo = new PunchInfo("出差", model.getTripAmount(), "次");
        punchInfos.add(tripInfo);

        PunchInfo overtimeInfo = new PunchInfo("加班", formatHours(model.getExtraTime()), "小时");
        punchInfos.add(overtimeInfo);

        punchInfoAdapter.notifyDataSetChanged();

        signDays.clear();
        signDays.addAll(model.getDays());
        if (signDays == null || signDays.isEmpty()) {
            return;
        }
        // Only days with status 101 or 102 are marked in the calendar
        HashMap<String, SignAllDayModel> recordHashMap = new HashMap<>();
        for (int i = 0; i < signDays.size(); i++) {
            SignAllDayModel signDay = signDays.get(i);
            if (signDay.getStatus() == 101 || signDay.getStatus() == 102) {
                recordHashMap.put(signDay.getDate(), signDay);
            }
        }
        // Marks go to the calendar of the page that made the request.
        calendarViews.get(position).setRecords(recordHashMap);
    }

    @Override
    protected void initViews(View view) {

        super.initViews(view);
        Calendar calendar = Calendar.getInstance();

        int cyear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to match the month numbers in the monthList
        // labels.
        int cmonth = calendar.get(Calendar.MONTH) + 1;

        tvchoosedate.setText(cyear + "年" + cmonth + "月");
        // currentPosition becomes the last index of whatever monthList holds at this point. Once
        // buildMonthList has filled the list, that index is the current month.
        if (monthList != null) {
            currentPosition = monthList.size() - 1;
        }
    }

    /**
     * Wires the screen in order: the date click, the grid and its adapter, twelve calendar pages
     * sharing one tap listener, and the pager listener. The final setCurrentItem triggers the
     * first load, so the adapter and the pages must already exist when it runs.
     */
    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        tvchoosedate.setOnClickListener(this);
        // Taps here behave like taps on the pager pages. A null day or status 103 does nothing,
        // and so does a day without sign-ins; any other day opens the details dialog.
        recycle_view.setOnCalendarDateListener(new OnCalendarDateListener() {
            @Override
            public void onDateSelected(SignAllDayModel dateTime) {
                if (dateTime == null) {
                    return;
                }
                if (dateTime.getStatus() == 103) {
                } else {
                    if (dateTime.getSignins() == null || dateTime.getSignins().isEmpty()) {
                        return;
                    }
                    ArrayList<ClockDayDetailsDialog.SignBuilder> builders = new ArrayList<>();
                    if (dateTime.getSignins() != null && !dateTime.getSignins().isEmpty()) {
                        for (SignDayModel signDayModel : dateTime.getSignins()) {
                            ClockDayDetailsDialog.SignBuilder builder = new ClockDayDetailsDialog.SignBuilder(signDayModel.getOnTime(), signDayModel.getOffTime(), signDayModel.getSignTime(), signDayModel.getTime(), signDayModel.getWorking(), signDayModel.getLocation(), signDayModel.getType(), signDayModel.getStatus(), signDayModel.getStatusUi());
                            builders.add(builder);
                        }
                    }
                    // 打开打卡详情dialog
                    ClockDayDetailsDialog clockDayDetailsDialog = new ClockDayDetailsDialog(getActivity());
                    // The title reads month 月 day 日. getWorking() == 1 is passed as the boolean
                    // argument, and the record rows come from buildRecordInfos.
                    clockDayDetailsDialog.setData(dateTime.month + "月" + dateTime.day + "日", dateTime.getWorking() == 1, dateTime.getOnTime(), dateTime.getOffTime(), builders,buildRecordInfos(dateTime));
                    clockDayDetailsDialog.show();
                }
            }
        });
        punchInfos = new ArrayList<>();
        punchInfoAdapter = new PunchInfoAdapter(punchInfos);
        // Four tiles per row; the decoration below adds 2 pixels above every tile.
        rv_info.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_info.setAdapter(punchInfoAdapter);
        rv_info.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 2;
            }
        });


        // A single listener instance is shared by all twelve calendar pages. Its body matches the
        // recycle_view listener above.
        OnCalendarDateListener calendarDateListener = new OnCalendarDateListener() {
            @Override
            public void onDateSelected(SignAllDayModel dateTime) {
                if (dateTime == null) {
                    return;
                }
                if (dateTime.getStatus() == 103) {
                } else {
                    if (dateTime.getSignins() == null || dateTime.getSignins().isEmpty()) {
                        return;
                    }
                    ArrayList<ClockDayDetailsDialog.SignBuilder> builders = new ArrayList<>();
                    if (dateTime.getSignins() != null && !dateTime.getSignins().isEmpty()) {
                        for (SignDayModel signDayModel : dateTime.getSignins()) {
                            ClockDayDetailsDialog.SignBuilder builder = new ClockDayDetailsDialog.SignBuilder(signDayModel.getOnTime(), signDayModel.getOffTime(), signDayModel.getSignTime(), signDayModel.getTime(), signDayModel.getWorking(), signDayModel.getLocation(), signDayModel.getType(), signDayModel.getStatus(), signDayModel.getStatusUi());
                            builders.add(builder);
                        }
                    }
                    // 打开打卡详情dialog
                    ClockDayDetailsDialog clockDayDetailsDialog = new ClockDayDetailsDialog(getActivity());
                    clockDayDetailsDialog.setData(dateTime.month + "月" + dateTime.day + "日", dateTime.getWorking() == 1, dateTime.getOnTime(), dateTime.getOffTime(), builders,buildRecordInfos(dateTime));
                    clockDayDetailsDialog.show();
                }
            }
        };

        monthList = buildMonthList();
        // Read from the arguments set in newInstance; it is 0 when absent.
        recordId = getArguments().getLong("id", 0l);
        calendarViews = new ArrayList<>();
        for (int i = 0; i < monthList.size(); i++) {
            currentCalendar = new CalendarRecycleView(getActivity());
            currentCalendar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            currentCalendar.setOnCalendarDateListener(calendarDateListener);
            // Parses the label back into numbers. The first four characters are the year, index 4
            // holds 年, and the month runs up to the final 月, so one- and two-digit months both
            // parse; a label ending in 12月 gives 12.
            int selectedYear = Integer.parseInt(monthList.get(i).substring(0, 4));
            int selectedMonth = Integer.parseInt(monthList.get(i).substring(5, monthList.get(i).length() - 1));
            currentCalendar.showMonth(selectedYear, selectedMonth);
            calendarViews.add(currentCalendar);
        }
        pagerAdapter = new CalendarPagerAdapter(calendarViews);
        viewpager.setAdapter(pagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int selectedYear;
            int selectedMonth;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tvchoosedate.setText(monthList.get(position));
                selectedYear = Integer.parseInt(monthList.get(position).substring(0, 4));
                selectedMonth = Integer.parseInt(monthList.get(position).substring(5, monthList.get(position).length() - 1));
                // The month is not zero-padded: month 3 appends "3" to the year digits and month
                // 11 appends "11".
                loadStatistics(String.valueOf(selectedYear) + String.valueOf(selectedMonth), recordId, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // The listener is already attached, so moving from page 0 to the last page fires
        // onPageSelected and loads the current month's statistics.
        viewpager.setCurrentItem(pagerAdapter.getCount() - 1);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.e0;
    }

    @Override
    public void onClick(View v) {

        // Only clicks from R.id.Q1 are handled. The dialog opens at currentPosition, and a choice
        // goes through selectMonth.
        if (v.getId() == R.id.Q1) {
            if (monthList == null) {
                return;
            }
            LoopViewDialog loopViewDialog = new LoopViewDialog(getActivity(), currentPosition, monthList, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int position) {
                    selectMonth(position);
                }
            });
            loopViewDialog.show();
        }
    }
}
