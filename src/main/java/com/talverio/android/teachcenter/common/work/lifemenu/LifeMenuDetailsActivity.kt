/*
 * Loads one day's menu images from the launching Intent, lays them out as square thumbnails in a
 * three-column grid, and opens a full-screen viewer at the tapped image. start writes three extras
 * that onInitViews reads back under the same keys. initViewsAndBind creates the shared list and
 * adapter, and onInitViews then refills them. getCachedView keeps a map of findViewById results
 * that all view lookups here go through.
 */
package com.talverio.android.teachcenter.common.work.lifemenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DateTime
import com.smart.android.utils.DisplayUtil
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.LifeMenuBean
import com.talverio.android.teachcenter.bean.old.Photo
import com.talverio.android.teachcenter.ui.student.PhotoViewActivity

/**
 * Shows the photos of one day's lunch or snack menu in a grid.
 */
class LifeMenuDetailsActivity : BaseActivity() {

    /**
     * Read from the "bool" extra and false when it is missing. It picks the title and the weekday
     * suffix in onInitViews.
     */
    private var isLunch: Boolean = false
    private var dateMillis: Long = 0
    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes
     * what the grid shows once notifyDataSetChanged runs.
     */
    lateinit var datas: MutableList<LifeMenuBean>
    lateinit var adapter: LifeMenuNomalAdapter
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_life_menu_details
    }

    override fun onInitViews() {
        super.onInitViews()

        // The body runs only when extras exist, and an empty list leaves the grid empty. datas and
        // adapter are lateinit and assigned in initViewsAndBind, so that method must already have
        // run or the clear call throws.
        intent?.extras?.let {
            isLunch = intent.extras!!.getBoolean("bool", false)
            dateMillis = intent.extras!!.getLong("longData")
            val dataList: ArrayList<LifeMenuBean> =
                intent.extras!!.getSerializable("obj") as ArrayList<LifeMenuBean>
            if (dataList != null && !dataList.isEmpty()) {
                datas.clear()
                datas.addAll(dataList)
                adapter.notifyDataSetChanged()
            }
        }

        val date = DateTime.formatDate(dateMillis)
        (getCachedView(R.id.tv_date) as TextView).text = date
        // Both branches differ only in the title text and the suffix appended to the weekday name.
        if (isLunch) {
            setTitleText("午餐菜谱")
            (getCachedView(R.id.tv_name) as TextView).text = (DateTime.getWeekday(date) + "(午餐)")
        } else {
            setTitleText("点心菜谱")
            (getCachedView(R.id.tv_name) as TextView).text = (DateTime.getWeekday(date) + "(点心)")
        }
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        datas = mutableListOf()
        // The grid gets the screen width less 60 dp. On a 1080 px screen where 60 dp comes to 180
        // px, the adapter receives 900 px.
        adapter = LifeMenuNomalAdapter(datas, DisplayUtil.getScreenWidth(hostActivity) - DisplayUtil.dpToPx(hostActivity, 60))

        (getCachedView(R.id.recyclerview) as RecyclerView).layoutManager = GridLayoutManager(hostActivity, 3)
        (getCachedView(R.id.recyclerview) as RecyclerView).adapter = adapter
    }

    companion object {
        fun start(context: Context, isLunch: Boolean, dateMillis: Long, options: ArrayList<LifeMenuBean>) {
            val intent = Intent(context, LifeMenuDetailsActivity::class.java)
            intent.putExtra("bool", isLunch)
            intent.putExtra("longData", dateMillis)
            intent.putExtra("obj", options)
            context.startActivity(intent)
        }
    }

    class LifeMenuNomalAdapter(
        val datas: List<LifeMenuBean>,
        private val availableWidth: Int
    ) : RecyclerView.Adapter<LifeMenuNomalAdapter.NHolder>() {

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_life_menu_nomal, parent, false)
            return NHolder(view)
        }

        override fun onBindViewHolder(holder: NHolder, position: Int) {
            // Three equal square cells match the three-span grid, so 900 px gives 300 px each.
            // Integer division drops any remainder.
            val itemWidth = availableWidth / 3
            // This cast only works while the item layout puts iv_logo inside a RelativeLayout.
            val params = holder.logoView.layoutParams as RelativeLayout.LayoutParams
            params.width = itemWidth
            params.height = itemWidth
            params.topMargin = DisplayUtil.dpToPx(holder.logoView.context, 15)
            holder.logoView.layoutParams = params

            val bean = datas[position]
            ImageLoader.loadWithQuality(holder.logoView.context, bean.image, Quality.Quality30, holder.logoView)
            // Each tap rebuilds the full image list so the viewer can page through every item,
            // starting at the tapped position.
            holder.logoView.setOnClickListener {
                val p = PhotoViewActivity.Photo()
                val photos = ArrayList<Photo>()
                for (b in datas) {
                    val ph = Photo()
                    ph.url = b.image
                    photos.add(ph)
                }
                p.position = position
                p.photos = photos
                // The cast needs the item view to have been inflated with an activity context.
                PhotoViewActivity.launchWithFlag(holder.logoView.context as Activity, p, true)
            }
        }

        class NHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val logoView: ImageView = itemView.findViewById(R.id.iv_logo)

            init {
                val dateTime: TextView = itemView.findViewById(R.id.tv_name)
            }
        }
    }

    /**
     * The map is created on first use. A null from findViewById is stored but reads back as a
     * miss, so an absent id is searched again on every call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        val view: View? = viewCache?.get(id)
        return if (view == null) {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        } else {
            view
        }
    }
}
