/*
 * Drives a date navigator at the top of a management screen: a left arrow, a centre label and a
 * right arrow step through months, weeks or days, and every change of selection is posted on the
 * default EventBus as a TopSelectEvent, or as a StudentHealthEvent when filtering by centre. The
 * step unit comes from the "flag" argument and can be cycled with the toolbar's right button;
 * refreshData picks the matching loader. The loaders fill one backing list and labelList and reset
 * the arrow and index state, which the arrow handlers and the picker dialog then read. Tapping the
 * title opens a class or centre selector; a choice updates roomId or orgId and reloads the
 * periods.
 */
package com.talverio.android.teachcenter.ui.manage.common

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.smart.android.net.StdListResponse
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.Utility
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.SelectItem
import com.talverio.android.teachcenter.bean.dto.WeekBean
import com.talverio.android.teachcenter.bean.old.DateTime
import com.talverio.android.teachcenter.bean.old.FilterBean
import com.talverio.android.teachcenter.event.StudentHealthEvent
import com.talverio.android.teachcenter.event.TopSelectEvent
import com.talverio.android.teachcenter.net.TCRemote
import com.talverio.android.teachcenter.ui.dialog.DateTimeDialog
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.util.ListCopyUtil
import com.talverio.android.teachcenter.widget.SelectClassPopupWindow
import com.talverio.android.user.GlobalInfo
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale

class TopSelectFragment : BaseFragment(), DateTimeDialog.OnItemSelectListener {


    /**
     * Step unit taken from the "flag" argument: 1 is months, 2 is weeks, 3 is days; any other
     * value makes the loaders, labels and navigation do nothing.
     */
    private var dateMode: Int = 0

    /**
     * Position in labelList and in the matching backing list (dateTimeList for months and days,
     * weekList for weeks) of the period now shown.
     */
    private var currentIndex = 0

    /**
     * Index of the current period: the latest month or day, or the first week flagged as editable.
     * In week mode the centre label reads "本周" when currentIndex equals it.
     */
    private var defaultIndex = 0

    /**
     * Texts offered by the picker dialog; its size bounds arrow navigation, so the right arrow is
     * disabled at labelList.size - 1.
     */
    private val labelList: MutableList<String> = mutableListOf()

    /**
     * Copy of SelectIdPicker.filterList taken in initViewsAndBind, falling back to an empty list;
     * its size decides whether a single centre gets the selector.
     */
    private var filterList: List<FilterBean>? = null

    /**
     * 时间
     */
    private val dateTimeList = mutableListOf<DateTime?>()

    /**
     * 当前选中时间
     */
    private var selectedDay = 0L

    /**
     * Week number of the selected week, sent with selectedDay only in week-mode events.
     */
    private var selectedWeek = 0

    /**
     * Weeks of last year, this year and next year in that order. In week mode it is indexed by
     * currentIndex.
     */
    private var weekList: ArrayList<WeekBean>? = null

    /**
     * Rebuilt on each title tap; the toolbar's back button closes it first when it is showing.
     */
    private var classPopup: SelectClassPopupWindow? = null

    /**
     * Created only when the download menu is enabled in initViewsAndBind; showDownloadMenu assumes
     * it exists.
     */
    private var downloadMenu: DownloadMenuPopupWindow? = null

    /**
     * 是否为学生健康模式（按中心筛选）
     */
    private var healthMode = false

    /**
     * 是否显示日期模式切换按钮
     */
    private var  showSwitch = false

    /**
     * 选中的roomId
     */
    private var roomId: Long = 0L
    /**
     * 选中的orgId
     */
    private var orgId: Long = 0L

    /**
     * 界面组件缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each of these getters goes through getCachedView, so it returns null before the fragment's
     * view exists or after onDestroyView has cleared the cache and view.
     */
    private val tvLeft: TextView?
        get() = getCachedView(R.id.m6) as TextView?

    private val tvRight: TextView?
        get() = getCachedView(R.id.U5) as TextView?

    private val tvContent: TextView?
        get() = getCachedView(R.id.d5) as TextView?


    companion object {

        // Only type 20013 stores the title, since that is the only title type initViewsAndBind
        // reads it for; 20011 switches to centre (health) mode.
        fun newInstance(titleType: Int, flag: Int, title: String?): TopSelectFragment {
            val bundle = Bundle()
            bundle.putInt("title_type", titleType)
            bundle.putInt("flag", flag)
            if (titleType == 20013) {
                bundle.putString("title", title)
            }
            val fragment = TopSelectFragment()
            fragment.arguments = bundle
            return fragment
        }

        // showMenu asks for the download button; it is shown only if showSwitch is not set and the
        // user's access codes pass the check.
        fun newInstance(flag: Int, showMenu: Boolean): TopSelectFragment {
            val bundle = Bundle()
            bundle.putInt("flag", flag)
            bundle.putBoolean("showMenu", showMenu)
            val fragment = TopSelectFragment()
            fragment.arguments = bundle
            return fragment
        }

        // Builds a navigator with the mode-switch button, which takes precedence over the download
        // menu.
        fun newInstance( showSwitch: Boolean,flag: Int): TopSelectFragment {
            val bundle = Bundle()
            bundle.putInt("flag", flag)
            bundle.putBoolean("showSwitch", showSwitch)
            val fragment = TopSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts from the room and organisation currently recorded in SelectIdPicker, or 0 when
     * nothing is selected.
     */
    init {
        roomId = SelectIdPicker.selectedItem?.roomId ?: 0L
        orgId = SelectIdPicker.selectedItem?.orgId ?: 0L
    }


    /**
     * Loads three years of weeks, rebuilds the labels and selects the current week, then posts it
     * with its week number.
     */
    private fun loadWeeks() {

        //取本周一所在的年份
        weekList = ArrayList()
        // Moving to Monday of the current week before reading the year keeps a week that spans New
        // Year in one year. For example, if today is Friday 2 January and that Monday is 29
        // December, currentYear becomes the earlier year.
        val c: Calendar = Calendar.getInstance(Locale.CHINA)
        c.setFirstDayOfWeek(Calendar.MONDAY)
        val now: Long = System.currentTimeMillis()
        c.setTimeInMillis(now)
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) //获取星期一
        val mondayDate: Date = c.getTime()
        // The formatted year string is parsed back to an int so that the neighbouring years can be
        // derived.
        val currentYear: Int = Integer.valueOf(com.smart.android.utils.DateTime.formatYear(mondayDate.time))
        val lastYear = currentYear - 1
        val nextYear = currentYear + 1

        //清除之前存储的周时间
        weekList!!.clear()
        val current = TeachCenterApiManager.getWeekApi().getWeeks(currentYear)
        // concat subscribes to the three requests one after another, so weekList ends up as last
        // year's weeks, then this year's, then next year's, whatever order the responses arrive
        // in.
        Observable.concat(
                TeachCenterApiManager.getWeekApi().getWeeks(lastYear),
                current,
                TeachCenterApiManager.getWeekApi().getWeeks(nextYear))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(object : Observer<StdListResponse<WeekBean>> {
                    // On error the toolbar is refreshed, but the label rebuild in onComplete never
                    // runs, so labels and selection keep their previous values.
                    override fun onError(e: Throwable) {
                        dismissHostLoading()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // A failed or empty year is skipped without notice, which shifts the indices
                    // of all later weeks.
                    override fun onNext(t: StdListResponse<WeekBean>) {
                        if (t.isSuccess && t.data != null && t.data.array != null) {
                            weekList!!.addAll(t.data.array)
                        }
                    }

                    // Runs only after all three years have been delivered, so the labels are built
                    // once from the full list.
                    override fun onComplete() {
                        dismissHostLoading()
                        labelList.clear()
                        // If no week is flagged isEdit == 1, defaultValue stays 0 and the first
                        // week is selected, yet the centre still says "本周".
                        var defaultValue = 0 //默认选中本周
                        var isThisWeek = true//是否是本周
                        val size = weekList!!.size
                        // Only the first week with isEdit == 1 is treated as this week; later
                        // flagged weeks get date-range labels. Example: 156 weeks with the flag
                        // first at index 60 give labels 0–59 as ranges, 60 as "本周" and, without
                        // the switch, 61–155 as ranges.
                        for (index in 0 until size) {
                            val week = weekList!![index]
                            if (week.isEdit == 1 && isThisWeek) {
                                defaultIndex = index
                                // With the switch, the loop stops at this week, so labelList ends
                                // there and the right arrow stays disabled, because
                                // updateNavLabels disabled it and nothing here re-enables it.
                                if (showSwitch) { //有切换功能时列表只到本周
                                    labelList.add("本周")
                                    defaultValue = index
                                    break
                                }
                                defaultValue = index
                                isThisWeek = false
                                labelList.add("本周")
                            } else {
                                // Labels in labelList use the dot-date format and are what the
                                // picker dialog lists. The arrows and the picker build the centre
                                // text from weekList in the Chinese month-day format instead.
                                labelList.add("${com.smart.android.utils.DateTime.formatDotDate(week.startDay)} - ${com.smart.android.utils.DateTime.formatDotDate(week.endDay)}")
                            }
                        }

                        // The current week becomes both currentIndex and defaultIndex, so the
                        // centre shows "本周" again when the user steps back onto it.
                        currentIndex = defaultValue
                        tvContent!!.text = "本周"
                        selectedDay = weekList!![currentIndex].startDay
                        selectedWeek = weekList!![currentIndex].week

                        // The left arrow is usable only when earlier weeks exist, and its icon
                        // follows its state.
                        tvLeft!!.isEnabled = currentIndex > 0
                        tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(if (currentIndex > 0) R.drawable.O0 else R.drawable.x, 0, 0, 0)

                        // Without the switch, the right arrow is enabled even though the current
                        // week may be the last label.
                        if(!showSwitch){
                            tvRight!!.isEnabled = true
                            tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.w, 0)
                        }
                        // Sends the week start and week number, unlike month and day mode, which
                        // send only a day.
                        EventBus.getDefault().post(TopSelectEvent(selectedDay, selectedWeek))
                    }

                })
    }


    /**
     * Loads the evaluation months for roomId (type argument 1), orders them oldest first and
     * selects the newest one.
     */
    private fun loadMonth() {
        // The callback dismisses the loading state before checking success, so a failed response
        // leaves the previous labels and selection unchanged.
        TCRemote.listEvaluationTimes(activity, roomId, 1, object : INetCallBack<List<DateTime>> {
            override fun onResult(response: ResponseData, t: List<DateTime>?) {
                dismissHostLoading()
                if (response.isSuccess) {
                    if (t == null) {
                        return
                    }

                    dateTimeList.clear()
                    dateTimeList.addAll(t)
                    // After reversal the newest entry is last. Example: a response [A, B, C]
                    // becomes [C, B, A], giving the labels [C.uiMonth, B.uiMonth, "本月"] with
                    // currentIndex 2, and A's day is posted.
                    dateTimeList.reverse()
                    // The left arrow is enabled only when there are at least two entries; with
                    // fewer both arrows are disabled. An empty list leaves the labels empty.
                    tvLeft!!.isEnabled = t.isNotEmpty() && t.size > 1
                    tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(if (tvLeft!!.isEnabled) R.drawable.O0 else R.drawable.x, 0, 0, 0)
                    tvRight!!.isEnabled = false
                    tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0)

                    // Both indices point at the newest month. The right arrow was just disabled
                    // because nothing follows it.
                    currentIndex = dateTimeList.size - 1 //默认最新的一个月
                    defaultIndex = dateTimeList.size - 1  //默认最新的一个月

                    labelList.clear()
                    if (dateTimeList.isEmpty()) return
                    // The last entry is labelled "本月"; all others use their uiMonth text.
                    // labelList and dateTimeList therefore share indices.
                    dateTimeList.forEachIndexed { index, dateTime ->
                        if (index == dateTimeList.size - 1) {
                            labelList.add("本月")
                        } else {
                            labelList.add(dateTime!!.uiMonth)
                        }
                    }
                    tvContent!!.text = labelList[currentIndex]
                    selectedDay = dateTimeList[currentIndex]!!.day
                    // defaultIndex equals currentIndex here, so this posts the same day as
                    // selectedDay.
                    EventBus.getDefault().post(TopSelectEvent(dateTimeList[defaultIndex]!!.day))

                }


            }

        })

    }


    /**
     * Cycles months → weeks → days → months, shows the new unit on the right button, resets the
     * arrow texts and reloads. An unexpected mode is left unchanged but still triggers the relabel
     * and reload.
     */
    fun switchDateMode() {
        when (dateMode) {
            1 -> {
                dateMode = 2
                setRightText("周")
            }
            2 -> {
                dateMode = 3
                setRightText("天")
            }
            3 -> {
                dateMode = 1
                setRightText("月")
            }
        }

        updateNavLabels()
        refreshData()
    }

    /**
     * dateMode is read from the arguments only in initViewsAndBind, so this first load chooses a
     * loader only if that method has already run.
     */
    override fun initViews(rootView: View) {
        super.initViews(rootView)

        refreshData()
    }

    override fun initViewsAndBind(rootView: View) {
        super.initViewsAndBind(rootView)

        // Back first closes an open class selector; only when none is showing does it finish the
        // host activity.
        rootView.findViewById<Toolbar>(R.id.B4).setNavigationOnClickListener {
            if (classPopup != null && classPopup!!.isShowing) {
                classPopup!!.hideWithAnimation()
            } else {
                activity!!.finish()
            }
        }
        val user = GlobalInfo.getInstance().user
        val accessCodes = user.accessCodes
        // "flag" sets the initial step unit for refreshData, updateNavLabels and the arrow
        // handlers.
        dateMode = arguments!!.getInt("flag")
        val showMenu = arguments!!.getBoolean("showMenu", false)
        showSwitch = arguments!!.getBoolean("showSwitch",false)

        //切换按钮
        if (showSwitch) {
            // The switch button starts out showing "日" and a trailing icon; each tap hands off to
            // switchDateMode.
            setRightEnabled(true)
            setRightText("日")
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // minimum size first.
            val drawable =  resources.getDrawable(R.drawable.T)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            rightTextButton.setCompoundDrawables(null,null,drawable,null)
            rightTextButton.compoundDrawablePadding = 6
            setRightClickListener(View.OnClickListener {
                switchDateMode()
            })
        }
        // 下载
        else if (showMenu && AppAccessUtils.hasAccessCodeA(accessCodes)) {
            // The download menu is offered only without the switch and only when the access-code
            // check passes; downloadMenu is created only here.
            setRightIcon(R.drawable.J0)
            setRightClickListener(View.OnClickListener { v -> showDownloadMenu(v) })
            downloadMenu = DownloadMenuPopupWindow(activity)
        }

        // The arrows and the centre label are wired before any data arrives. Until a loader fills
        // labelList, they act on empty lists.
        tvLeft!!.setOnClickListener { showPrevious() }
        tvContent!!.setOnClickListener { showDatePicker() }
        tvRight!!.setOnClickListener { showNext() }
        updateNavLabels()
        // An absent filter list becomes an empty one, so filterList is non-null from here on.
        filterList = SelectIdPicker.filterList ?: arrayListOf()
        if (arguments!!.containsKey("title_type")) {
            when (arguments!!.getInt("title_type")) {
                // Title type 20013 shows a fixed title and binds no selector, so tapping the title
                // does nothing.
                20013 -> {
                    titleView!!.text = arguments!!.getString("title")
                }

                //学生中心
                20011 -> {
                    // Centre mode sends StudentHealthEvent with orgId in day mode and uses the
                    // centre variant of the selector.
                    healthMode = true
                    if (filterList == null) {
                        titleView!!.text = "暂无中心"
                        return
                    }
                    val orgName = SelectIdPicker.selectedItem?.orgName
                    // The centre selector is bound only when there is more than one centre; with
                    // one, the title is plain text without the dropdown icon.
                    if (filterList!!.size > 1) {
                        Utility.setTextWithRightIcon(activity, titleView, R.drawable.p0, orgName)
                        bindClassSelector()
                    } else {
                        titleView!!.text = orgName
                    }
                }
                else -> {
                    // Every other title type, and the case with no title type, shows the selected
                    // room with a dropdown icon and binds the class selector.
                    val roomName = SelectIdPicker.selectedItem?.roomName
                    Utility.setTextWithRightIcon(activity, titleView, R.drawable.p0, roomName)
                    bindClassSelector()
                }
            }

        } else {
            val roomName = SelectIdPicker.selectedItem?.roomName
            Utility.setTextWithRightIcon(activity, titleView, R.drawable.p0, roomName)
            bindClassSelector()
        }
    }


    /**
     * On each tap, builds a new SelectClassPopupWindow in centre or class mode, wires its
     * callbacks and shows it under the tapped title.
     */
    private fun bindClassSelector() {


        titleView!!.setOnClickListener {
            // The shared filter list is re-read on every tap, so nothing opens while it is null or
            // empty.
            if (SelectIdPicker.filterList.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val filterList = SelectIdPicker.filterList
            classPopup = SelectClassPopupWindow(activity, healthMode)
            if (healthMode) { //按中心筛选
                // In centre mode the popup gets a copy of the shared list; if copying throws, it
                // gets an empty list instead.
                val list = try {
                    ListCopyUtil.copyList(filterList)
                } catch (e: IOException) {
                    e.printStackTrace()
                    ArrayList<FilterBean>()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    ArrayList<FilterBean>()
                }
                // The current orgId marks the preselected centre; the class variant below passes
                // 0L instead.
                classPopup!!.setData(list, orgId)
                classPopup!!.setOrgSelectListener(object : SelectClassPopupWindow.OnOrgSelectListener {
                    // A centre choice replaces both orgId and roomId and reloads, but unlike a
                    // class choice it does not record the selection in SelectIdPicker.
                    override fun onOrgSelected(orgId: Long, organizeName: String, roomId: Long) {
                        this@TopSelectFragment.orgId = orgId
                        this@TopSelectFragment.roomId = roomId
                        refreshData()
                        setTitleText(organizeName)
                    }
                })

            } else {
                classPopup!!.setData(filterList, 0L)
                classPopup!!.setClassSelectListener(object : SelectClassPopupWindow.OnClassSelectListener {
                    // While the popup is open the title shows a different icon (q0), and onDismiss
                    // sets it back to p0.
                    override fun onShow() {
                        Utility.setTextWithRightIcon(activity,titleView,R.drawable.q0,"")
                    }

                    // Only roomId changes here; orgId keeps its earlier value, which centre-mode
                    // events use.
                    override fun onClassSelected(roomId: Long, name: String, orgId: Long, orgName: String) {
                        this@TopSelectFragment.roomId = roomId
                        refreshData()
                        // Recording the choice in SelectIdPicker lets later screens and title taps
                        // start from this room.
                        SelectIdPicker.selectItem(SelectItem(orgId, orgName, roomId, name))
                        // refreshData loads asynchronously, so this event still carries the
                        // selectedDay and selectedWeek from before the reload. The loader posts
                        // its own event once data arrives.
                        EventBus.getDefault().post(TopSelectEvent(selectedDay, selectedWeek))
                        setTitleText(name)

                    }

                    override fun onDismiss() {
                        Utility.setTextWithRightIcon(activity, titleView, R.drawable.p0, "")
                    }

                })
            }

            classPopup!!.show(it)

        }
    }


    /**
     * 刷新界面显示
     */
    private fun refreshData() {
        // The loading state shown here is dismissed by the loader's callback; an unknown dateMode
        // starts no loader.
        showHostLoading()
        when (dateMode) {
            1 -> {
                loadMonth()
            }
            2 -> {
                loadWeeks()
            }
            3 -> {
                loadDayData()
            }
        }

    }

    /**
     * Moves one period forward, updates the centre text and the arrows, then stores and posts the
     * new selection. It relies on the right arrow being disabled at the last label, so
     * currentIndex stays inside labelList.
     */
    private fun showNext() {

        currentIndex++
        tvContent!!.text = when (dateMode) {
            1 -> {
                labelList[currentIndex]
            }
            2 -> {
                // Week text comes from weekList rather than labelList, using the month-day range
                // format, except for the current week.
                if (defaultIndex == currentIndex) "本周" else "${com.smart.android.utils.DateTime.formatChineseMonthDay(weekList!![currentIndex].startDay)}至${com.smart.android.utils.DateTime.formatChineseMonthDay(weekList!![currentIndex].endDay)}"
            }
            3 -> {
                labelList[currentIndex]
            }
            else -> {
                ""
            }
        }


        // After a forward step an earlier period always exists, so the left arrow is re-enabled
        // unconditionally.
        tvLeft!!.isEnabled = true
        tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.O0, 0, 0, 0)


        // Only reaching the last label disables the right arrow; the arrow is otherwise left as it
        // was.
        if (currentIndex == labelList.size - 1) {
            tvRight!!.isEnabled = false
            tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0)
        }

        // Months and days read the same dateTimeList; which event is posted depends on the mode
        // and, for days, on healthMode.
        when (dateMode) {
            1 -> {
                selectedDay = dateTimeList[currentIndex]!!.day
                EventBus.getDefault().post(TopSelectEvent(selectedDay))
            }
            2 -> {
                selectedDay = weekList!![currentIndex].startDay
                selectedWeek = weekList!![currentIndex].week
                EventBus.getDefault().post(TopSelectEvent(selectedDay, selectedWeek))
            }
            3 -> {
                selectedDay = dateTimeList[currentIndex]!!.day
                // Centre mode posts the day together with orgId instead of a plain TopSelectEvent.
                if (healthMode) {
                    EventBus.getDefault().post(StudentHealthEvent(selectedDay, orgId))
                } else {
                    EventBus.getDefault().post(TopSelectEvent(selectedDay))
                }
            }
        }
    }

    /**
     * Mirror of showNext: steps back, re-enables the right arrow, and disables the left arrow once
     * index 0 is reached.
     */
    private fun showPrevious() {
        currentIndex--

        tvContent!!.text = when (dateMode) {
            1 -> {
                labelList[currentIndex]
            }
            2 -> {
                if (defaultIndex == currentIndex) "本周" else "${com.smart.android.utils.DateTime.formatChineseMonthDay(weekList!![currentIndex].startDay)}至${com.smart.android.utils.DateTime.formatChineseMonthDay(weekList!![currentIndex].endDay)}"
            }
            3 -> {
                labelList[currentIndex]
            }
            else -> {
                ""
            }
        }

        tvRight!!.isEnabled = true
        tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.w, 0)

        // Index 0 is the oldest period after the loaders' reversal, so nothing lies before it.
        if (currentIndex == 0) {
            tvLeft!!.isEnabled = false
            tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.x, 0, 0, 0)
        }

        when (dateMode) {
            1 -> {
                selectedDay = dateTimeList[currentIndex]!!.day
                EventBus.getDefault().post(TopSelectEvent(selectedDay))
            }
            2 -> {
                selectedDay = weekList!![currentIndex].startDay
                selectedWeek = weekList!![currentIndex].week
                EventBus.getDefault().post(TopSelectEvent(selectedDay, selectedWeek))
            }
            3 -> {
                selectedDay = dateTimeList[currentIndex]!!.day
                if (healthMode) {
                    EventBus.getDefault().post(StudentHealthEvent(selectedDay, orgId))
                } else {
                    EventBus.getDefault().post(TopSelectEvent(selectedDay))
                }
            }
        }
    }

    /**
     * Offers every label with the current one preselected; the choice comes back through
     * onItemSelected.
     */
    private fun showDatePicker() {
        val dialog = DateTimeDialog(activity!!)
        dialog.setListener(this@TopSelectFragment)
        dialog.setSelection(currentIndex)
        dialog.setItems(labelList)
        dialog.show()
    }

    /**
     * Shows the download menu anchored to the tapped toolbar button.
     */
    private fun showDownloadMenu(view: View) {
        downloadMenu!!.show(view)
    }


    /**
     * Sets the arrow texts and the default centre text for the active mode and disables the right
     * arrow, which the loaders re-enable or keep disabled once data arrives; only the enabled
     * state changes here, not the icon.
     */
    private fun updateNavLabels() {
        when (dateMode) {
            1 -> {
                tvLeft!!.text = "上一月"
                tvRight!!.text = "下一月"
                tvRight!!.isEnabled = false
                tvContent!!.text = "本月"
            }
            2 -> {
                tvLeft!!.text = "上一周"
                tvRight!!.text = "下一周"
                tvRight!!.isEnabled = false
                tvContent!!.text = "本周"
            }
            3 -> {
                tvLeft!!.text = "前一天"
                tvRight!!.text = "后一天"
                tvRight!!.isEnabled = false
                tvContent!!.text = "今天"
            }
            else -> {
            }
        }
    }


    /**
     * Jumps straight to the picked index and recomputes both arrows from the two ends. With a
     * single label, both are disabled.
     */
    override fun onItemSelected(dialog: Dialog, index: Int, item: String) {
        currentIndex = index.toInt()
        dialog.dismiss()
        if (currentIndex == 0) {    //第一项
            tvLeft!!.isEnabled = false
            tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.x, 0, 0, 0)
        } else {
            tvLeft!!.isEnabled = true
            tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.O0, 0, 0, 0)
        }


        // The last label is the newest month or day, or the last week in labelList; nothing lies
        // past it.
        if (currentIndex == labelList.size - 1) {   //最后一项
            tvRight!!.isEnabled = false
            tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0)

        } else {
            tvRight!!.isEnabled = true
            tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.w, 0)
        }

        // Same centre-text rules as the arrows: weeks use the month-day range or "本周", months and
        // days use the label itself.
        tvContent!!.text = when (dateMode) {
            1 -> {
                labelList[currentIndex]
            }
            2 -> {
                if (defaultIndex == currentIndex) "本周" else "${com.smart.android.utils.DateTime.formatChineseMonthDay(weekList!![currentIndex].startDay)}至${com.smart.android.utils.DateTime.formatChineseMonthDay(weekList!![currentIndex].endDay)}"
            }
            3 -> {
                labelList[currentIndex]
            }
            else -> {
                ""
            }
        }

        when (dateMode) {
            1 -> {
                selectedDay = dateTimeList[currentIndex]!!.day
                EventBus.getDefault().post(TopSelectEvent(selectedDay))
            }
            2 -> {
                selectedDay = weekList!![currentIndex].startDay
                selectedWeek = weekList!![currentIndex].week
                EventBus.getDefault().post(TopSelectEvent(selectedDay, selectedWeek))
            }
            3 -> {
                selectedDay = dateTimeList[currentIndex]!!.day
                if (healthMode) {
                    EventBus.getDefault().post(StudentHealthEvent(selectedDay, orgId))
                } else {
                    EventBus.getDefault().post(TopSelectEvent(selectedDay))
                }
            }
        }
    }

    /**
     * Lets the host read which step unit (1, 2 or 3) is active after switching.
     */
    fun getDateMode(): Int = dateMode


    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are not handed out again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 通过缓存查找视图并缓存结果
     */
    fun getCachedView(resId: Int): View? {
        // The map is created lazily on first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)
        if (view == null) {
            // Without a fragment view there is nothing to search, so the lookup returns null and
            // caches nothing.
            val root = getView() ?: return null
            view = root.findViewById(resId)
            // A missing id is stored as null and searched again on the next call, because a null
            // entry counts as a cache miss.
            viewCache?.put(resId, view)
        }
        return view
    }


    /**
     * Loads the selectable days, oldest first, and selects the newest as "今天". Centre mode uses
     * the organisation date list; otherwise the room's evaluation times are used with type
     * argument 2.
     */
    private fun loadDayData() {

        // Centre mode ignores roomId and pairs each posted day with orgId.
        if (healthMode) {
            val iOrganizeApi = TeachCenterApiManager.getOrganizeApi()
            val endRequest = iOrganizeApi.dateList
            endRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(object : Observer<StdListResponse<DateTime>> {
                        override fun onError(e: Throwable) {
                            dismissHostLoading()
                        }

                        override fun onSubscribe(d: Disposable) {
                            // The loading state is shown again on subscribe, in addition to the
                            // one refreshData showed.
                            showHostLoading()
                        }

                        // An unsuccessful or empty response changes nothing, and onComplete still
                        // dismisses the loading state.
                        override fun onNext(t: StdListResponse<DateTime>) {
                            if (t.isSuccess && t.data != null && t.data.array != null) {
                                dateTimeList.clear()
                                dateTimeList.addAll(t.data.array)
                                Collections.reverse(dateTimeList)
                                // Same rule as month loading: fewer than two days disable both
                                // arrows, and an empty array leaves the labels empty.
                                tvLeft!!.isEnabled = t.data.array.isNotEmpty() && t.data.array.size > 1
                                tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(if (tvLeft!!.isEnabled) R.drawable.O0 else R.drawable.x, 0, 0, 0)
                                tvRight!!.isEnabled = false
                                tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0)

                                currentIndex = dateTimeList.size - 1 //默认最新的一天
                                defaultIndex = dateTimeList.size - 1  //默认最新的一天

                                labelList.clear()
                                // When the list is empty, the labels stay empty, nothing is posted
                                // and currentIndex is -1.
                                if (dateTimeList.isEmpty()) return

                                dateTimeList.forEachIndexed { index, dateTime ->
                                    if (index == dateTimeList.size - 1) {
                                        labelList.add("今天")
                                    } else {
                                        labelList.add(dateTime!!.uiDay)
                                    }
                                }
                                tvContent!!.text = labelList[currentIndex]
                                selectedDay = dateTimeList[currentIndex]!!.day
                                // The newest day is posted with the current orgId as a
                                // StudentHealthEvent.
                                EventBus.getDefault().post(StudentHealthEvent(dateTimeList[defaultIndex]!!.day, orgId))

                            }
                        }

                        // Loading ends only here or in onError, not after onNext.
                        override fun onComplete() {
                            dismissHostLoading()

                        }
                    })
        } else {
            // Dismisses loading first; a failed or null result keeps the earlier days and labels.
            TCRemote.listEvaluationTimes(activity, roomId, 2, object : INetCallBack<List<DateTime>> {
                override fun onResult(response: ResponseData, t: List<DateTime>?) {
                    dismissHostLoading()
                    if (response.isSuccess) {
                        if (t == null) {
                            return
                        }

                        dateTimeList.clear()
                        dateTimeList.addAll(t)
                        Collections.reverse(dateTimeList)
                        tvLeft!!.isEnabled = t.isNotEmpty() && t.size > 1
                        tvLeft!!.setCompoundDrawablesRelativeWithIntrinsicBounds(if (tvLeft!!.isEnabled) R.drawable.O0 else R.drawable.x, 0, 0, 0)
                        tvRight!!.isEnabled = false
                        tvRight!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.v, 0)
                        currentIndex = dateTimeList.size - 1 //默认最新的一天
                        defaultIndex = dateTimeList.size - 1 //默认最新的一天
                        labelList.clear()
                        // The same empty-list rule as the centre branch: labels are cleared and no
                        // event is posted.
                        if (dateTimeList.isEmpty()) return
                        dateTimeList.forEachIndexed { index, dateTime ->
                            if (index == dateTimeList.size - 1) {
                                labelList.add("今天")
                            } else {
                                labelList.add(dateTime!!.uiDay)
                            }
                        }
                        tvContent!!.text = labelList[currentIndex]
                        selectedDay = dateTimeList[currentIndex]!!.day

                        // This branch runs only when healthMode is false, so the plain
                        // TopSelectEvent is the one posted here.
                        if (healthMode) {

                            EventBus.getDefault().post(StudentHealthEvent(dateTimeList[defaultIndex]!!.day, orgId))

                        } else {
                            EventBus.getDefault().post(TopSelectEvent(dateTimeList[defaultIndex]!!.day))

                        }
                    }
                }

            })
        }


    }

    /**
     * Layout inflated by BaseFragment; it holds the toolbar and the three navigator views looked
     * up by id.
     */
    override fun getLayoutId(): Int = R.layout.k1

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops the cached views of the destroyed hierarchy, so a recreated
        // view is looked up afresh.
        clearViewCache()
    }




}
