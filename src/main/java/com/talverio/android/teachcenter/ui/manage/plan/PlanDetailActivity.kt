package com.talverio.android.teachcenter.ui.manage.plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DateTime
import com.smart.android.widget.ExpandableTextView
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.MonthOrWeekPlanBean
import com.talverio.android.teachcenter.bean.dto.PlanListDTO
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.FujianUtilExt
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch
import map.android.com.lib.model.FuJianModel

/**
 * Shows one teaching plan fetched by id: a header image, name, month range and description, plus a
 * two-level list of month or week plans whose rows open their attachment. bindPlanDetail calls
 * notifyDataSetChanged on planDetailAdapter, which only initViews assigns, so results must arrive
 * after initViews has run.
 */
class PlanDetailActivity : BaseActivity() {
    /**
     * Kept so the offset listener can reconfigure the same bar. The listener dereferences it with
     * !!, so onCreate must assign it before any scroll callback fires.
     */
    protected var immersionBar: ImmersionBar? = null
        private set

    override fun getLayoutId(): Int = R.layout.A0

    /**
     * This list is shared by reference with planDetailAdapter. bindPlanDetail clears and refills
     * it in place rather than replacing it, so the adapter sees the new items.
     */
    val plans = arrayListOf<MonthOrWeekPlanBean>()
    /**
     * Shown in the toolbar once the app bar is collapsed at least halfway. It stays empty until a
     * plan is bound.
     */
    var planTitle: String = ""
        private set
    /**
     * Read from the launch intent on first access. It is 0 when the extra is missing.
     */
    val id: Long by lazy { intent.getLongExtra("id", 0L) }

    companion object {
        /**
         * The id travels under the "id" extra, which the lazy id property reads back.
         */
        fun start(context: Context, id: Long) {
            val intent = Intent(context, PlanDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    lateinit var planDetailAdapter: PlanDetailAdapter

    override fun loadIntentData() {
        super.loadIntentData()
        // The request runs in lifecycleScope and is cancelled with the activity, and thrown errors
        // go to exceptionHandler. The plan is bound only when the HTTP response succeeds, the
        // body's isSuccess is true and data is non-null. In every other case the screen is left
        // unchanged.
        lifecycleScope.launch(exceptionHandler) {
            showLoading()
            val response = TeachCenterApiManager.getHealthApi().getTeachingPlanInfo(id)
            // Loading is dismissed before the response is checked, so it also goes away for
            // unsuccessful responses.
            dismissLoading()
            if (response!!.isSuccessful) {
                val body = response.body()!!
                val listDTO = body.data
                if (body.isSuccess) {
                    listDTO?.let { bindPlanDetail(it) }
                }
            }
        }
    }

    /**
     * As the app bar collapses, this fades in the toolbar background and switches the title,
     * navigation icon and status-bar font between an expanded look and a collapsed look.
     */
    private val appBarOffsetListener: AppBarLayout.OnOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            verticalOffset.absoluteValue.run {
                //计算透明度
                val alpha = (this * 1.0f / appBarLayout.totalScrollRange).also { a ->
                    with(getToolbar()) {
                        // mutate() gives this toolbar its own drawable state, so the alpha change
                        // does not reach other drawables that share the same resource.
                        val toolbarBackground = background.mutate()
                        toolbarBackground.alpha = (a * 255).toInt()
                    }
                }
                // The threshold uses integer division of the range. With a range of 600, offsets
                // below 300 keep the expanded look: an empty title, icon S and light status-bar
                // font. Offsets of 300 or more show planTitle with icon R and dark font.
                if (this < appBarLayout.totalScrollRange / 2) {
                    setTitleText("")
                    setNavigationIcon(R.drawable.S)
                    immersionBar!!.transparentStatusBar()
                    immersionBar!!.fitsSystemWindows(false)
                    immersionBar!!.statusBarDarkFont(false, 0.2f)
                    immersionBar!!.statusBarColor(R.color.q)
                    immersionBar?.navigationBarColor(R.color.r)
                    // init() applies the accumulated settings, and this whole chain reruns on
                    // every offset callback.
                    immersionBar!!.init()
                } else {
                    setTitleText(planTitle)
                    setNavigationIcon(R.drawable.R)
                    immersionBar!!.transparentStatusBar()
                    immersionBar!!.fitsSystemWindows(false)
                    immersionBar!!.statusBarDarkFont(true, 0.2f)
                    immersionBar!!.statusBarColor(R.color.q)
                    immersionBar?.navigationBarColor(R.color.r)
                    immersionBar!!.init()
                }
            }

        }

    /**
     * A null or empty plan list shows the placeholder text n5 and hides the list. In either case
     * the header fields are filled from the same DTO.
     */
    fun bindPlanDetail(bean: PlanListDTO) {
        plans.clear()
        if (bean.monthOrWeekPlans.isNullOrEmpty()) {
            findViewById<TextView>(R.id.n5).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.U3).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.n5).visibility = View.GONE
            findViewById<RecyclerView>(R.id.U3).visibility = View.VISIBLE
            plans.addAll(bean.monthOrWeekPlans!!)
            planDetailAdapter.notifyDataSetChanged()
        }
        ImageLoader.loadWithQualityAndPlaceholder(
            this,
            bean.image,
            Quality.Quality75,
            findViewById<ImageView>(R.id.s1),
            R.drawable.y0
        )
        findViewById<TextView>(R.id.e7).text = bean.name
        // Both times are formatted as year.month and joined with a dash after the label.
        findViewById<TextView>(R.id.d7).text = "计划时间：${
            DateTime.formatMillis(bean.starTime, "yyyy.MM")
        }-" +
                DateTime.formatMillis(bean.endTime, "yyyy.MM")
        findViewById<ExpandableTextView>(R.id.a5).setText(
            bean.description ?: "", SparseBooleanArray(1),
            bean.teachingPlanNewId.toInt()
        )
        // planTitle is assigned last, and the offset listener reads it on its next callback.
        planTitle = bean.name ?: ""
    }

    override fun initViews() {
        super.initViews()
        setNavigationIcon(R.drawable.S)
        initToolbar()

        // The status bar height is added to the toolbar height, and half of it becomes top padding
        // on both the toolbar and the title view. For example, a status bar of 48 and a toolbar of
        // 168 give a height of 216 with 24 padding.
        ImmersionBar.getStatusBarHeight(this).run {
            // extend the toolbar under the status bar
            if (this > 0) {
                // This cast requires the toolbar's parent to be a LinearLayout.
                val layoutParams = getToolbar().layoutParams as LinearLayout.LayoutParams
                layoutParams.height = layoutParams.height + this
                getToolbar().layoutParams = layoutParams
                getToolbar().minimumHeight = layoutParams.height
                getToolbar().setPadding(0, this / 2, 0, 0)
                getTitleView().setPadding(0, this / 2, 0, 0)
            }
        }

        findViewById<AppBarLayout>(R.id.a3).addOnOffsetChangedListener(appBarOffsetListener)

        // The handler receives the row position and opens that plan's attachment. Rows with no
        // attachment url do nothing when clicked.
        planDetailAdapter = PlanDetailAdapter(plans) {
            val msgFile = FuJianModel()
            msgFile.id = plans[it].monthOrWeekPlanId.toString()
            val url = plans[it].attach?.url ?: return@PlanDetailAdapter
            // Takes the extension from the last dot in the url. A url with no dot after its last
            // slash gets no extension.
            val dotIndex = url.lastIndexOf(".")
            // For example, the name "Unit 1" with a url ending "/files/a.pdf" gives the title
            // "Unit 1.pdf". A url ending "/v1.2/file" has its last dot before its last slash, so
            // the title stays "Unit 1".
            msgFile.title =
                plans[it].name + if (dotIndex > url.lastIndexOf("/")) url.substring(dotIndex) else ""
            msgFile.url = url
            FujianUtilExt.openFile(this, msgFile)
        }

        findViewById<RecyclerView>(R.id.U3).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = planDetailAdapter
        }
    }

    /**
     * Adapter for the top-level plans. Each row holds a nested list of that plan's children.
     */
    class PlanDetailAdapter(
        private val data: ArrayList<MonthOrWeekPlanBean>,
        val method: (position: Int) -> Unit
    ) :
        RecyclerView.Adapter<PlanDetailAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val planBean = data[position]
            holder.bind(planBean)
            // The listener captures the position at bind time and passes it to the activity's
            // handler, which indexes plans with it.
            holder.itemView.setOnClickListener { method(position) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.G1, parent, false)
            )
        }

        class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            fun bind(bean: MonthOrWeekPlanBean) {
                itemView.findViewById<TextView>(R.id.e7).text = bean.name
                itemView.findViewById<RecyclerView>(R.id.E3).let {
                    // The child list is only set up when children exist. A recycled holder whose
                    // new bean has no children has its child adapter cleared.
                    if (bean.children != null) {
                        // Each bind creates a new child adapter and layout manager. Clicks inside
                        // the child list are handled separately from the parent row's listener.
                        val adapter = PlanChildAdapter(
                            bean.children!!
                        ) { position ->
                            val msgFile = FuJianModel()
                            // The child position indexes the same children list that was passed to
                            // the child adapter.
                            msgFile.id = bean.children!![position].monthOrWeekPlanId.toString()
                            val url = bean.children!![position].attach?.url ?: return@PlanChildAdapter
                            // Same extension rule as the top-level click handler: a url with no
                            // dot after its last slash gets no extension.
                            val dotIndex = url.lastIndexOf(".")
                            msgFile.title =
                                bean.children!![position].name + if (dotIndex > url.lastIndexOf("/")) url.substring(dotIndex) else ""
                            msgFile.url = url
                            FujianUtilExt.openFile(itemView.context, msgFile)

                        }
                        it.layoutManager = LinearLayoutManager(itemView.context)
                        it.adapter = adapter
                    } else {
                        it.adapter = null
                    }
                }
            }
        }

    }

    /**
     * Flat adapter for a plan's children. Rows show only the name and report clicks by position.
     */
    class PlanChildAdapter(
        private val data: ArrayList<MonthOrWeekPlanBean>,
        val method: (position: Int) -> Unit
    ) :
        RecyclerView.Adapter<PlanChildAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val planBean = data[position]
            holder.bind(planBean)
            // method receives the position within this child list, not within the top-level plans.
            holder.itemView.setOnClickListener { method(position) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.F1, parent, false)
            )
        }

        class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            fun bind(bean: MonthOrWeekPlanBean) {
                itemView.findViewById<TextView>(R.id.e7).text = bean.name
            }
        }

    }

    /**
     * Applies the expanded look before any scroll: a transparent bar with light font. These are
     * the same settings the offset listener uses for offsets under half the range.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        immersionBar = ImmersionBar.with(this)
        immersionBar?.transparentStatusBar()
        immersionBar?.fitsSystemWindows(false)
        immersionBar?.statusBarDarkFont(false, 0.2f)
        immersionBar?.statusBarColor(R.color.q)
        immersionBar?.navigationBarColor(R.color.r)
        immersionBar?.init()
    }
}
