/*
 * Shows a health-check analysis screen for one class: a row of summary counts above a list of
 * pie-chart cards, in a student mode or a parent mode chosen by the "type" argument. Loading is
 * driven by EventBus events: a TopSelectEvent sets selectedId, and either event calls refreshData.
 * refreshData fetches on the IO dispatcher, clears and refills the shared topList and datas lists
 * in place, then notifies their adapters. The bind methods turn count pairs or triples into
 * ChartItems through the create…ChartItem helpers, which keep slices, legend rows and colors in
 * the same order. Tapping a summary cell, a legend row or the plain row opens
 * HealthRecordListActivity with the class id, selectedId and that item's type codes.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.record

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.smart.android.ui.BaseFragment
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.health.ChartItem
import com.talverio.android.teachcenter.bean.health.LegendBean
import com.talverio.android.teachcenter.bean.health.ParentHealthAnalysis
import com.talverio.android.teachcenter.bean.health.StudentHealthAnalysis
import com.talverio.android.teachcenter.event.StudentHealthDataEvent
import com.talverio.android.teachcenter.event.TopSelectEvent
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.widget.chart.MyLegendAdapter
import com.talverio.android.teachcenter.widget.chart.MyPieChart
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HealthRecordAnalysisFragment : BaseFragment() {
    companion object {
        /**
         * The type is stored under "type" and read back in initViewsAndBind as pageType: 0 selects
         * student analysis, 1 selects parent analysis, and any other value makes refreshData load
         * nothing.
         */
        fun newInstance(type: Int): HealthRecordAnalysisFragment {
            return HealthRecordAnalysisFragment().apply {
                arguments = Bundle().also {
                    it.putInt("type", type)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_record_analysis
    }

    /**
     * Both adapters hold references to datas and topList, so the bind methods must mutate these
     * lists rather than replace them.
     */
    lateinit var topAdapter: TopAdapter
    lateinit var adapter: ChartAdapter
    lateinit var datas: MutableList<ChartItem>
    lateinit var topList: MutableList<TopInfo>
    private var pageType = 0
    override fun initViewsAndBind(view: View) {
        super.initViewsAndBind(view)
        // Registration is paired with the unregister in onDestroy. Until an event arrives, no data
        // is fetched and both lists stay empty.
        EventBus.getDefault().register(this)
        datas = mutableListOf()
        // The first lambda handles legend taps and forwards the legend's student and parent type
        // codes. The second handles the plain city row and always opens the list with 0 and 102.
        adapter = ChartAdapter(datas, { item ->
            activity?.let {
                HealthRecordListActivity.start(it, SelectIdPicker.classId, selectedId, item.getStuType(), item.getParentType())
            }
        }, {
            activity?.let {
                HealthRecordListActivity.start(it, SelectIdPicker.classId, selectedId, 0, 102)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@HealthRecordAnalysisFragment.adapter
        }

        // The grid has four columns, and each bind method adds exactly four cells, so the summary
        // fits on one row.
        topList = mutableListOf<TopInfo>()
        topAdapter = TopAdapter(topList) { _, info ->
            activity?.let {
                HealthRecordListActivity.start(it, SelectIdPicker.classId, selectedId, info.stuType, info.parentType)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_top).apply {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = topAdapter
        }
        // pageType is read after the adapters are built; any event that arrives later uses it to
        // pick the loader.
        pageType = arguments?.getInt("type") ?: 0
    }

    /**
     * Exactly one of stuType and parentType is non-zero when built through the secondary
     * constructors. For example, TopInfo("未检查", 5, 101) gives stuType 101 and parentType 0, while
     * TopInfo(101, "未打卡", 5) gives stuType 0 and parentType 101. The two constructors differ only
     * in argument order.
     */
    class TopInfo(var name: String, val stuType: Int, val parentType: Int, var num: Int) : Serializable {
        constructor(name: String, num: Int, stuType: Int) : this(name, stuType, 0, num)
        constructor(parentType: Int, name: String, num: Int) : this(name, 0, parentType, num)
    }

    class TopAdapter(
            private val datas: MutableList<TopInfo>,
            val click: (Int, TopInfo) -> Unit) : RecyclerView.Adapter<TopAdapter.THolder>() {
        override fun getItemCount(): Int {
            return datas.size
        }

        class THolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.tv_name)
            val numView: TextView = itemView.findViewById(R.id.tv_num)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): THolder {
            return THolder(LayoutInflater.from(parent.context).inflate(R.layout.item_health_record_topinfo, parent, false))
        }

        override fun onBindViewHolder(holder: THolder, position: Int) {
            val item = datas[position]
            holder.nameView.text = item.name
            holder.numView.text = "${item.num}"
            // The color index wraps every four positions, so position 5 uses the same palette
            // entry as position 1.
            holder.numView.setTextColor(getPalette()[position % 4])
            // The listener captures the item and position from this bind, so a later
            // notifyDataSetChanged rebinds it with fresh data.
            holder.itemView.setOnClickListener {
                click(position, item)
            }

        }
    }

    class ChartAdapter(
            private val datas: MutableList<ChartItem>,
            val clickLegend: (LegendBean) -> Unit,
            val clickItem: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class CHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tagView: View = itemView.findViewById(R.id.tag_view)
            val nameView: TextView = itemView.findViewById(R.id.tv_name)
            val chart: MyPieChart = itemView.findViewById(R.id.chart)
            val legendView: RecyclerView = itemView.findViewById(R.id.rv_legend)

            /**
             * Chart styling is done once per holder rather than per bind. Entry labels and the
             * built-in legend are turned off because the legend RecyclerView below replaces them.
             * Percent mode makes the slices show shares of the total instead of raw counts.
             */
            init {
                chart.description.isEnabled = false
                chart.holeRadius = 52f
                chart.transparentCircleRadius = 57f
                chart.setCenterText("")
                chart.setDrawEntryLabels(false)
                chart.setCenterTextSize(9f)
                chart.setUsePercentValues(true)
                chart.setExtraOffsets(5f, 10f, 70f, 10f)
                chart.legend.isEnabled = false
                chart.animateY(900)
                legendView.layoutManager = LinearLayoutManager(legendView.context)
                legendView.isNestedScrollingEnabled = false
                legendView.setHasFixedSize(true)
            }
        }

        class NomalHoler(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }

        // 0: plain row (city), 1: pie chart row
        override fun getItemViewType(position: Int): Int {
            // Type 1 rows inflate the chart layout, and type 0 rows inflate the plain city layout;
            // onCreateViewHolder and onBindViewHolder depend on this mapping.
            return if (datas.isEmpty() || !datas[position].isChart) 0 else 1
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    CHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_health_barchart, parent, false))
                }
                else -> {
                    NomalHoler(LayoutInflater.from(parent.context).inflate(R.layout.item_health_city, parent, false))
                }
            }
        }

        override fun onBindViewHolder(mholder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                1 -> {
                    mholder as CHolder
                    val item = datas[position]
                    mholder.nameView.text = item.name
                    // The formatter is set at bind time because it needs this holder's chart. With
                    // percent values on, counts of 3 and 7 display as 30 % and 70 %.
                    item.piedata?.apply {
                        setValueTextSize(12f)
                        setValueFormatter(PercentFormatter(mholder.chart))
                        mholder.chart.data = this
                    }
                    val legend = item.legendList ?: emptyList()
                    // A new legend adapter is made on every bind so that a recycled holder shows
                    // the legend of its current item.
                    val adapter = MyLegendAdapter(legend) { _, legendBean ->
                        clickLegend.invoke(legendBean)
                    }
                    mholder.legendView.adapter = adapter
                    // mutate() gives this view its own drawable state, so setting its color does
                    // not change the shared shape_chart_tag drawable used by other cards.
                    val bg = ContextCompat.getDrawable(mholder.tagView.context,
                            R.drawable.shape_chart_tag)?.mutate() as GradientDrawable
                    // The tag color is the first legend entry's color, which is colors[0] of the
                    // item, the same as its first slice.
                    bg.setColor(legend.firstOrNull()?.getColor()!!)
                    mholder.tagView.background = bg
                }
                0 -> {
                    mholder.itemView.setOnClickListener {
                        clickItem()
                    }
                }
            }
        }

    }

    /**
     * Updated only from TopSelectEvent and passed both to the API calls and to every
     * HealthRecordListActivity launch.
     */
    var selectedId: Long = 0
        private set
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(event: TopSelectEvent) {
        selectedId = event.selectId
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: StudentHealthDataEvent) {
        refreshData()
    }

    fun refreshData() {
        when (pageType) {
            0 -> {
                loadStudentAnalysis()
            }
            1 -> {
                loadParentAnalysis()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun loadStudentAnalysis() {
        // Any exception from the API call becomes null, and a response that is not successful is
        // ignored. In either case the loading indicator is still dismissed and the lists keep
        // their previous contents.
        lifecycleScope.launch {
            showHostLoading()
            val response = withContext(Dispatchers.IO) {
                try {
                    TeachCenterApiManager.getHealthApi().getStudentHealthAnalysis(SelectIdPicker.classId, selectedId)
                } catch (e: Throwable) {
                    null
                }
            }
            dismissHostLoading()
            if (response != null && response.isSuccess()) {
                bindStudentAnalysis(response.getData())
            }
        }
    }

    fun loadParentAnalysis() {
        lifecycleScope.launch {
            showHostLoading()
            val response = withContext(Dispatchers.IO) {
                try {
                    TeachCenterApiManager.getHealthApi().getPersonHealthAnalysis(SelectIdPicker.classId, selectedId)
                } catch (e: Throwable) {
                    null
                }
            }
            dismissHostLoading()
            if (response != null && response.isSuccess()) {
                bindParentAnalysis(response.getData())
            }
        }
    }

    fun bindStudentAnalysis(analysisData: StudentHealthAnalysis?) {
        analysisData?.apply {
            topList.clear()
            // The summary counts are passed with student type codes 103, 101, 102 and 100, so taps
            // forward them as stuType with parentType 0.
            topList.add(TopInfo("健康异常", getUnHealthNumber(), 103))
            topList.add(TopInfo("未检查", getUnHealthStudents(), 101))
            topList.add(TopInfo("已检查", getHealthStudents(), 102))
            topList.add(TopInfo("应检查", getCheckNumber(), 100))
            topAdapter.notifyDataSetChanged()

            datas.clear()
            // Only the temperature card passes true for needFirst. Each card gets a consecutive
            // pair of type codes, with the first code going to the abnormal legend row.
            datas.add(createAbnormalChartItem(true, "体温",
                    getTemperatureException(), getTemperatureNormal(), 104, 105, getOrangeGreenColors()))
            datas.add(createAbnormalChartItem(false, "精神",
                    getSpiritException(), getSpiritNormal(), 106, 107, getRedBlueColors()))
            datas.add(createAbnormalChartItem(false, "皮肤",
                    getSkinException(), getSkinNormal(), 108, 109, getYellowBlueColors()))
            datas.add(createAbnormalChartItem(false, "口腔",
                    getMouthException(), getMouthNormal(), 110, 111, getGreenPinkColors()))
            datas.add(createAbnormalChartItem(false, "其他",
                    getOtherException(), getOtherNormal(), 112, 113, getCyanOrangeColors()))
            adapter.notifyDataSetChanged()


        }
    }

    fun bindParentAnalysis(analysisData: ParentHealthAnalysis?) {
        analysisData?.apply {
            topList.clear()
            // The parent mode uses the same codes 100 to 103, but through the parent constructor,
            // so they travel as parentType.
            topList.add(TopInfo(103, "健康异常", getUnHealthNumber()))
            topList.add(TopInfo(101, "未打卡", getUnHealthSignNumber()))
            topList.add(TopInfo(102, "已打卡", getHealthSignNumber()))
            topList.add(TopInfo(100, "应打卡", getNeedHealthNumber()))
            topAdapter.notifyDataSetChanged()

            datas.clear()
            datas.add(createStatusChartItem("目前健康状况",
                    getHealthExceptionNumber(), getOtherNumber(), getHealthNumber(), getOrangeRedGreenColors()))
            // This is the only non-chart row. It becomes the plain row whose tap uses the fixed 0
            // and 102 codes.
            datas.add(ChartItem("所在城市", false, null, null))
            // The codes 108 to 111 here belong to the yes/no cards, so they are passed to the
            // legend constructor that takes the code first.
            datas.add(createYesNoChartItem("是否14天内从国外回国，或到过疫情高风险地区，或处于隔离期内",
                    isWuhanNumber(), getUnWuhanNumber(), 108, 109, getYellowBlueAltColors()))
            datas.add(createYesNoChartItem("是否接触过疑似或确诊的新型肺炎患者",
                    isContactNumber(), getUnContactNumber(), 110, 111, getGreenPinkAltColors()))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Slices are built in the order exception then normal, matching colors[0] and colors[1]. For
     * example, with name 体温, yes 2, no 8 and codes 104 and 105, the legend reads 体温异常：2 人 with
     * code 104 and 体温正常：8 人 with code 105. colors needs at least two entries. The needFirst flag
     * is not used in this method.
     */
    fun createAbnormalChartItem(needFirst: Boolean, name: String, yes: Int, no: Int, noType: Int, yesType: Int, colors: List<Int>): ChartItem {
        val yesEntry = PieEntry(yes.toFloat(), "")
        val noEntry = PieEntry(no.toFloat(), "")
        val entries = mutableListOf<PieEntry>()
        val legendlist = mutableListOf<LegendBean>()
        entries.add(yesEntry)
        entries.add(noEntry)
        legendlist.add(LegendBean("${name}异常：${yes} 人", colors[0], noType))
        legendlist.add(LegendBean("${name}正常：${no} 人", colors[1], yesType))
        return createPieChartItem(entries, colors, name).apply {
            legendList = legendlist
        }
    }

    /**
     * Unlike the method above, the first code goes to the "是" row and the second to the "否" row,
     * matching the order of the slices.
     */
    fun createYesNoChartItem(name: String, yesNum: Int, noNum: Int, yesType: Int, noType: Int, colors: List<Int>): ChartItem {
        val yesEntry = PieEntry(yesNum.toFloat(), "")
        val noEntry = PieEntry(noNum.toFloat(), "")
        val entries = mutableListOf<PieEntry>()
        val legendlist = mutableListOf<LegendBean>()
        entries.add(yesEntry)
        entries.add(noEntry)
        legendlist.add(LegendBean(yesType, "是：${yesNum} 人", colors[0]))
        legendlist.add(LegendBean(noType, "否：${noNum} 人", colors[1]))
        return createPieChartItem(entries, colors, name).apply {
            legendList = legendlist
        }
    }

    /**
     * Three slices are built in the order exception, other, healthy, and they take colors[0] to
     * colors[2], so colors needs at least three entries. The legend codes 104 to 106 are fixed
     * here rather than passed in.
     */
    fun createStatusChartItem(name: String, yesNum: Int, noNum: Int, soNum: Int, colors: List<Int>): ChartItem {
        val yesEntry = PieEntry(yesNum.toFloat(), "")
        val noEntry = PieEntry(noNum.toFloat(), "")
        val soEntry = PieEntry(soNum.toFloat(), "")
        val entries = mutableListOf<PieEntry>()
        val legendlist = mutableListOf<LegendBean>()
        entries.add(yesEntry)
        entries.add(noEntry)
        entries.add(soEntry)
        legendlist.add(LegendBean(104, "发烧咳嗽等:${yesNum}人", colors[0]))
        legendlist.add(LegendBean(105, "其他:${noNum}人", colors[1]))
        legendlist.add(LegendBean(106, "健康:${soNum}人", colors[2]))
        return createPieChartItem(entries, colors, name).apply {
            legendList = legendlist
        }
    }

    fun createPieChartItem(list: List<PieEntry>, colors: List<Int>, name: String): ChartItem {

        // PieDataSet applies its colors to the entries in list order, which keeps each slice
        // aligned with the legend row of the same index.
        val ds1 = PieDataSet(list, "").apply {
            // 设置显示的样式，有内外两种
            yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            sliceSpace = 2f
            setColors(colors)
        }
        // Value text colors reuse the slice colors, so each percentage label drawn outside its
        // slice matches that slice's color.
        val piedata = PieData(ds1).apply {
            setValueTextColors(colors)
            setValueTextSize(12f)
        }
        return ChartItem(name, piedata)
    }

}
