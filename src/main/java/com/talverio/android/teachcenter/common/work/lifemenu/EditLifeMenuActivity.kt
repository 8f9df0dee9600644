/*
 * Lets the user name each image of a lunch or snack menu passed in through the intent, then
 * uploads the images with their names and posts the result to the server. initViewsAndBind must
 * run before onInitViews, because it creates the datas list and the adapter that onInitViews
 * fills. The same datas list is shared with EditMenuAdapter, so name edits and row deletions made
 * in the list are what submitMenu reads. submitMenu validates the names, starts the upload, and
 * hands the uploaded entries to sendMenusToServer. On success, the entries go back to the caller
 * under the "obj" extra with RESULT_OK.
 */
package com.talverio.android.teachcenter.common.work.lifemenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.smart.android.image.ImageLoader
import com.smart.android.net.NetUtils
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.qiniu.QiniuUploader
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.LifeMenuBean
import com.talverio.android.teachcenter.common.keyboard.GlobalLayoutListener
import com.talverio.android.teachcenter.common.keyboard.OnKeyboardChangedListener
import com.talverio.android.teachcenter.ui.photo.QiniuMultiFile
import com.talverio.android.teachcenter.widget.FlyItemAnimator

import io.reactivex.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class EditLifeMenuActivity : BaseActivity() {

    companion object {
        /**
         * Stores the editor under the "obj" key, the same key that onInitViews reads back with
         * getSerializableExtra, and the result comes back to the caller's onActivityResult with
         * this request code.
         */
        fun start(context: Activity, requestCode: Int, editor: SelectLifeMenuActivity.Editor) {
            context.startActivityForResult(Intent(context, EditLifeMenuActivity::class.java).apply {
                putExtra("obj", editor)
            }, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_life_menu
    }

    /**
     * Keeps the base bar setup and also turns on the bar's keyboard handling for this screen.
     */
    override fun configureImmersionBar(bar: ImmersionBar?) {
        super.configureImmersionBar(bar)
        bar?.keyboardEnable(true)
    }

    /**
     * The call flips the keyboard state rather than forcing it closed, so callers check
     * keyboardShowing first to make sure it only runs while the keyboard is up.
     */
    fun toggleSoftInput(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    lateinit var editor: SelectLifeMenuActivity.Editor
    lateinit var adapter: EditMenuAdapter
    /**
     * The same instance is handed to EditMenuAdapter, so removals and name changes made by the
     * adapter are visible here.
     */
    lateinit var datas: MutableList<LifeMenuBean>

    override fun onInitViews() {
        super.onInitViews()
        // Builds one row per image URL from the editor; a null images list leaves the list empty,
        // and submitMenu then does nothing.
        editor = intent?.getSerializableExtra("obj") as SelectLifeMenuActivity.Editor
        setTitleText(if (editor.islunch) "午餐菜谱" else "点心菜谱")
        datas.clear()
        editor.images?.forEach { url ->
            datas.add(LifeMenuBean(url))
        }
        adapter.notifyDataSetChanged()
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        findViewById<Button>(R.id.btndo)
                .setOnClickListener {
                    submitMenu()
                }
        // The list and the adapter are created here, before onInitViews clears and fills them; the
        // lateinit fields would throw if that order were reversed.
        datas = arrayListOf()
        adapter = EditMenuAdapter(datas)
        findViewById<RecyclerView>(R.id.rvcyclerview)
                .apply {
                    layoutManager = LinearLayoutManager(getHostActivity())
                    adapter = this@EditLifeMenuActivity.adapter
                    itemAnimator = FlyItemAnimator()
                }
                .viewTreeObserver
                .addOnGlobalLayoutListener(
                        GlobalLayoutListener(findViewById(R.id.rvcyclerview), object : OnKeyboardChangedListener {
                            // Hides the submit button while the keyboard is showing, and shows it
                            // again 50 ms after the keyboard closes. The flag recorded here is
                            // what the scroll listener checks.
                            override fun onKeyboardChanged(showing: Boolean, height: Int, width: Int, bottom: Int) {
                                if (showing) {
                                    findViewById<Button>(R.id.btndo)
                                            .visibility = View.GONE
                                } else {
                                    Handler().postDelayed({
                                        findViewById<Button>(R.id.btndo)
                                                .visibility = View.VISIBLE
                                    }, 50)
                                }
                                keyboardShowing = showing
                            }
                        })
                )
        findViewById<RecyclerView>(R.id.rvcyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // toggles the keyboard away once the list starts scrolling
                if (newState != RecyclerView.SCROLL_STATE_IDLE && keyboardShowing) {
                    toggleSoftInput(getHostActivity())
                    keyboardShowing = false
                }
            }
        })
    }

    /**
     * Stops at the first row that fails a check. For example, with the names "Rice" and "" the
     * empty-name toast shows; with a first name of 11 characters the length toast shows, even if a
     * later name is empty. Only when every row passes is the upload started.
     */
    fun submitMenu() {
        if (datas.isEmpty()) {
            return
        }
        var hasEmpty = false
        var moreThan10Chars = false
        val covers = arrayListOf<String>()
        for (bean in datas) {
            if (bean.name.isNullOrEmpty()) {
                hasEmpty = true
                break
            }
            if (bean.name.length > 10) {
                moreThan10Chars = true
                break
            }
            covers.add(bean.image)
        }
        if (hasEmpty) {
            ToastUtils.showShort("菜谱名称不能为空")
            return
        }
        if (moreThan10Chars) {
            ToastUtils.showShort("菜谱名称不能超过10个字")
            return
        }
        // Each row becomes one upload entry that pairs the row's image with its edited name.
        val infos = ArrayList<QiniuMultiFile.Info>()
        datas.forEach { bean ->
            infos.add(QiniuMultiFile.Info(bean.image, bean.name))
        }
        val results = ArrayList<LifeMenuBean>()
        // Each tap gets a new round number. With two quick taps, round 1's callbacks still arrive,
        // but they fail the comparison against submitRound = 2, so only the second upload can
        // send.
        val round = ++submitRound
        QiniuMultiFile.zipAndUpload(getHostActivity(), true, "pices", infos, object : QiniuMultiFile.OnFileUploadedListener {
            override fun onFileUploaded(key: String, info: QiniuMultiFile.Info) {
                results.add(LifeMenuBean(info.name, info.url))
                // Upload callbacks append in completion order, so results can differ in order from
                // datas; the server call fires once, when the count matches datas.size, and only for
                // the latest tap's round. If any file never reports, nothing is sent.
                if (datas.size == results.size && round == submitRound) {
                    sendMenusToServer(results)
                }
            }
        })
    }

    /**
     * Stamps every entry with type 100 for lunch or 101 otherwise, then serializes the list into
     * exactly one of the two request fields; the other field is sent as an empty string.
     */
    private fun sendMenusToServer(menus: List<LifeMenuBean>) {
        menus.forEach {
            it.type = if (editor.islunch) 100 else 101
        }
        val lunch = if (editor.islunch) NetUtils.getGsonInstance().toJson(menus) else ""
        val snack = if (editor.islunch) "" else NetUtils.getGsonInstance().toJson(menus)
        TeachCenterApiManager.addMenuOptions(editor.time, editor.studentId, lunch, snack)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> {
                    showLoading()
                })
                .doOnError(Consumer<Throwable> {
                    dismissLoading()
                })
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_PAUSE)))
                .subscribe(object : ObserverAdapter<List<LifeMenuBean>>() {
                    // An empty reply only hides the loading view and leaves the screen open. A
                    // non-empty reply marks every entry as selected and returns the list under
                    // "obj".
                    override fun onNext(t: List<LifeMenuBean>) {
                        dismissLoading()
                        if (t.isNotEmpty()) {
                            val intent = Intent()
                            t.forEach {
                                it.isSelect = true
                            }
                            intent.putExtra("obj", t as ArrayList)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                })
    }

    /**
     * Cancels any upload still running when the screen pauses; the completion callbacks can then
     * stop short of datas.size, so no request is sent.
     */
    override fun onPause() {
        super.onPause()
        QiniuUploader.defaultUploader.cancel()
    }

    /**
     * Edits the shared list in place; there is no separate copy to sync back to the activity.
     */
    class EditMenuAdapter(val datas: MutableList<LifeMenuBean>) : RecyclerView.Adapter<EditMenuAdapter.EHolder>() {
        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: EHolder, position: Int) {
            val itemData = datas.get(position)
            // The watcher is pointed at this row's bean before setText runs, so any text event
            // raised while binding refers to the current row and not to a recycled one.
            holder.bind(position, itemData)
            holder.nameEdit.setText(itemData.name)
            ImageLoader.load(holder.logoView.context, itemData.image, holder.logoView)
            // Removes the row, then rebinds every row after it so their captured positions shift
            // down. For example, deleting index 1 of 5 removes one item and refreshes indices 1 to
            // 3 of the remaining 4.
            holder.deleteView.setOnClickListener {
                datas.removeAt(position)
                notifyItemRangeRemoved(position, 1)
                notifyItemRangeChanged(position, datas.size - position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EHolder {
            return EHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_life_menu_edit, parent, false))
        }

        /**
         * Writes typed text into the bound bean. One instance lives per holder and is re-pointed
         * at a new bean on each bind rather than recreated.
         */
        class MyTextWatcher(
                private val view: View?,
                private val onChange: (view: View?, position: Int, bean: LifeMenuBean) -> Unit,
        ) : TextWatcher {
            private var bean: LifeMenuBean? = null
            private var position: Int = 0

            private var focused: Boolean = false

            fun bind(position: Int, bean: LifeMenuBean) {
                this.bean = bean
                this.position = position
            }

            private var previousText: String = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Saves the text as it was before the edit, so afterTextChanged can skip events
                // that leave the text unchanged.
                previousText = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Setting the text a row already shows, such as rebinding a row whose name is
                // unchanged, returns here without touching the bean.
                if (previousText.equals(text)) {
                    return
                }
                // only edits typed by the user (field focused) update the bean
                if (!focused) {
                    return
                }
                val bean = bean
                if (bean != null) {
                    bean.name = s.toString()
                    onChange(view, position, bean)
                }
            }

            fun setFocused(focused: Boolean) {
                this.focused = focused
            }
        }

        /**
         * Creates its watcher and focus listener once, in init; later binds only swap the
         * watcher's bean and position.
         */
        class EHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val nameEdit: EditText = itemView.findViewById(R.id.edit_name)
            val logoView: ImageView = itemView.findViewById(R.id.iv_logo)
            val deleteView: ImageView = itemView.findViewById(R.id.iv_del)
            val watcher: MyTextWatcher
            fun bind(position: Int, bean: LifeMenuBean) {
                watcher.bind(position, bean)
            }

            init {
                watcher = MyTextWatcher(nameEdit) { view, position, bean ->
                }
                nameEdit.addTextChangedListener(watcher)
                // The focus state feeds the watcher's focused flag, which gates whether text
                // changes reach the bean.
                nameEdit.setOnFocusChangeListener { v, hasFocus ->
                    watcher.setFocused(hasFocus)
                }
            }
        }
    }

    /**
     * Set by the keyboard layout listener and cleared by the scroll listener after it toggles the
     * keyboard.
     */
    private var keyboardShowing = false

    /**
     * Bumped on each submit that passes validation; upload callbacks compare their captured value
     * against it.
     */
    private var submitRound = 0
}
