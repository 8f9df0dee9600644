/*
 * Lets the user tick dishes of one day's lunch or snack menu and returns the ticked ones. start
 * passes an Editor and the ids already chosen; onInitViews reads them, fetches the day's menu and
 * ticks the matching dishes in the shared datas list that the grid adapter shows. Photos picked
 * after the camera check go to EditLifeMenuActivity, and the dishes it returns are put at the top
 * of the grid. The confirm button sends back every ticked dish, in grid order, under "obj".
 */
package com.talverio.android.teachcenter.common.work.lifemenu

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.imagepickerlib.ImagePicker
import com.smart.android.imagepickerlib.loader.OnPickerListener
import com.smart.android.imagepickerlib.ui.ImageGridActivity
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.ToastUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.LifeMenuBean
import com.talverio.android.teachcenter.common.work.adapter.LifeMenuAdapter
import io.reactivex.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.PermissionRequest
import java.io.Serializable

/**
 * Picks the dishes of a student's lunch or snack for one day among the day's menu; new dishes are
 * photographed (or chosen from the album) and named in EditLifeMenuActivity. The chosen dishes go
 * back as the "obj" extra.
 */
class SelectLifeMenuActivity : BaseActivity() {

    /**
     * What a menu screen works on: lunch or snack, the day, the student, and the photos of new dishes.
     */
    class Editor(val islunch: Boolean, val images: ArrayList<String>?, val time: Long, val studentId: Long) : Serializable

    companion object {
        /**
         * Only results under this code are taken as new dishes in onActivityResult.
         */
        private const val REQUEST_EDIT = 1

        /** selectedIds: the menuOptionIds already chosen, shown checked. */
        fun start(context: Activity, requestCode: Int, editor: Editor, selectedIds: List<Long>) {
            // The ids are sent as a long array and read back in onInitViews with
            // getLongArrayExtra.
            context.startActivityForResult(Intent(context, SelectLifeMenuActivity::class.java)
                    .putExtra("obj", editor).putExtra("ids", selectedIds.toLongArray()), requestCode)
        }
    }

    /**
     * Set in onInitViews from the "obj" extra; onPermission reads it to build the Editor for new
     * dishes.
     */
    lateinit var editor: Editor
    private val datas = ArrayList<LifeMenuBean>()
    private lateinit var adapter: LifeMenuAdapter

    override fun getLayoutId(): Int = R.layout.activity_select_life_menu

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        // The grid gets the screen width less 30dp; a tap flips the dish's isSelect and redraws
        // only that cell.
        adapter = LifeMenuAdapter(datas, DisplayUtil.getScreenWidth(getHostActivity()) - DisplayUtil.dip2px(getHostActivity(), 30f)) {
            datas[it].isSelect = !datas[it].isSelect
            adapter.notifyItemChanged(it)
        }
        findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = GridLayoutManager(getHostActivity(), 3)
            adapter = this@SelectLifeMenuActivity.adapter
        }
        findViewById<Button>(R.id.tv_add).setOnClickListener { onPermissionWithPermissionCheck() }
        findViewById<Button>(R.id.btndo).setOnClickListener {
            // Returns a new list of the ticked dishes, including new dishes still ticked; a dish
            // left unticked is not sent, even if it was chosen before.
            setResult(Activity.RESULT_OK, Intent().putExtra("obj", ArrayList(datas.filter { it.isSelect })))
            finish()
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        editor = intent.getSerializableExtra("obj") as Editor
        // Without the ids extra no dish starts ticked.
        val selected = intent.getLongArrayExtra("ids") ?: LongArray(0)
        setTitleText(if (editor.islunch) "午餐菜谱" else "点心菜谱")
        TeachCenterApiManager.getStudentLifeMenuDetail(editor.time, editor.studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ObserverAdapter<com.talverio.android.teachcenter.bean.LifeMenuDetailBean>() {
                    override fun onNext(t: com.talverio.android.teachcenter.bean.LifeMenuDetailBean) {
                        // The editor picks lunch or snack options; when that list is null nothing
                        // is added and the grid stays as it is.
                        val options = (if (editor.islunch) t.lunchOptions else t.snackOptions) ?: return
                        // A dish starts ticked only when its non-null id is among the given ids;
                        // e.g. ids [3, 7] tick dishes 3 and 7 and untick the rest.
                        options.forEach { it.isSelect = it.menuOptionId != null && selected.contains(it.menuOptionId) }
                        // The fetched options go after any dishes already in datas, such as new
                        // ones added at the top.
                        datas.addAll(options)
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    /** Camera granted: pick the photos of the new dishes, then name them. */
    fun onPermission() {
        ImagePicker.getInstance().setMultiMode(true)
        // The shared picker's listener is replaced on each call and cleared in onDestroy; an empty
        // pick starts nothing.
        ImagePicker.getInstance().setOnPickerListener(OnPickerListener { items, _ ->
            if (items.isNotEmpty()) {
                EditLifeMenuActivity.start(this, REQUEST_EDIT,
                        Editor(editor.islunch, ArrayList(items.map { it.path }), editor.time, editor.studentId))
            }
        })
        ImageGridActivity.start(this)
    }

    /**
     * Proceeds with the permission request at once, without showing an explanation.
     */
    fun onShowRationale(request: PermissionRequest) = request.proceed()

    fun onPermissionDenied() = ToastUtils.showShort("没有相机权限，无法拍照添加菜谱")

    fun onNeverAskAgain() = ToastUtils.showShort("请在设置中开启相机权限")

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            // the new dishes come back chosen
            @Suppress("UNCHECKED_CAST")
            val added = data?.getSerializableExtra("obj") as? ArrayList<LifeMenuBean> ?: return
            // New dishes go before the fetched ones, in the order they were returned.
            datas.addAll(0, added)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the singleton picker's listener so it no longer refers to this activity.
        ImagePicker.getInstance().setOnPickerListener(null)
    }
}
