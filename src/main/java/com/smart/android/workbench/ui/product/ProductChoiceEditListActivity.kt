/*
 * Edits the product list stored in a CellModel that arrives as JSON in the "str" extra; the cell's
 * value is itself a JSON list of ProductBean. The activity and its adapter share one ArrayList
 * instance, so amount edits, long-press removals and the list returned by the search screen all
 * change the same data. The title's right button opens ProductChoiceSearchListActivity with
 * request code 4106, and onActivityResult replaces the list's contents with what that screen
 * returns. The confirm button writes the list back into the cell and returns the cell as JSON
 * under "source" with RESULT_OK.
 */
package com.smart.android.workbench.ui.product

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.smart.android.dialog.TraditionDialog
import com.smart.android.leaguer.net.model.CellModel
import com.smart.android.net.NetUtils
import com.smart.android.ui.BaseActivity
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.ProductBean
import com.smart.android.workbench.widget.AdderEditView
import com.smart.android.workbench.widget.LinearDividerDecoration

class ProductChoiceEditListActivity : BaseActivity() {
    private var products: ArrayList<ProductBean>? = null
    private lateinit var valueCell: CellModel
    private lateinit var adapter: ProductEditAdapter
    private var emptyView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_product_choice_edit_list
    }

    override fun onInitViews() {
        super.onInitViews()
        setTitleText("物品列表")
        setDisplayHomeAsUp(true)
        setRightText("新增")
        setRightClickListener(View.OnClickListener {
            // Request code 4106 is the one onActivityResult checks, and the current list goes
            // along to the search screen.
            ProductChoiceSearchListActivity.start(this, 4106, this.products)
        })

        emptyView = findViewById(R.id.tv_empty)
        emptyView?.text = "点击右上角新增来添加物品"

        val str = intent?.getStringExtra("str")
        if (!str.isNullOrEmpty()) {
            valueCell = NetUtils.getGsonInstance()
                .fromJson(str, CellModel::class.java)
            if (valueCell != null)
                // Gson builds an ArrayList for a List type token, so the result fits the ArrayList
                // field.
                products = NetUtils.getGsonInstance().fromJson<ArrayList<ProductBean>>(
                    valueCell!!.value,
                    object : TypeToken<List<ProductBean>>() {}.type
                )
        }

        // With no extra, or a value that parses to null, the screen starts from an empty list, so
        // the adapter always gets a non-null list.
        if (products == null)
            products = ArrayList()

        // The adapter gets this same instance, not a copy, which is why later code changes the
        // list in place.
        adapter = ProductEditAdapter(products!!)
        findViewCached<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewCached<RecyclerView>(R.id.recyclerview).addItemDecoration(LinearDividerDecoration(LinearLayoutManager.VERTICAL))
        findViewCached<RecyclerView>(R.id.recyclerview).adapter = adapter
        emptyView?.visibility = if (products.isNullOrEmpty()) View.VISIBLE else View.GONE

        val btn = findViewCached<Button>(R.id.btn_confirm)
        btn.setOnClickListener {
            // The cell is serialized after its value is replaced, so "source" carries the edited
            // list.
            this@ProductChoiceEditListActivity.valueCell?.let {
                //如果没有物品则为空字符串
                it.value = if (products.isNullOrEmpty())"" else NetUtils.getGsonInstance()
                    .toJson(this@ProductChoiceEditListActivity.products)
                val intent = Intent()
                intent.putExtra("source", NetUtils.getGsonInstance().toJson(it))
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }

    /**
     * Leaves through onBackPressed without calling setResult, so the caller gets the default
     * cancelled result.
     */
    fun finishProductEditClick(view:View){
        onBackPressed()
    }

    /**
     * Declared inner so the long-press handler can reach the activity's emptyView and products
     * field.
     */
    inner class ProductEditAdapter(
        val products: MutableList<ProductBean>
    ) : RecyclerView.Adapter<ProductEditAdapter.EHolder>() {

        override fun getItemCount() = products.size

        /**
         * Each holder attaches one watcher, once, in init; bindItem only retargets it, so the
         * watcher never stacks up as views are recycled.
         */
        inner class EHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.tv_name)
            val amountView: AdderEditView = itemView.findViewById(R.id.adder_view)
            val indexView: TextView = itemView.findViewById(R.id.tv_index)
            val itemRootView = itemView
            /**
             * Typing 0 or clearing the field passes 0, and the view rewrites the text to "0" only
             * then, once: the rewrite fires this watcher again, and text already "0" is left as is.
             * The amount set from it never goes through minValue.
             */
            private val myTextWatcher = MyTextWatcher {
                amountView.updateValue(it, it == 0 && amountView.edtView.text.toString() != "0")
            }
            fun bindItem(item:ProductBean){
                // Must run before the field's text changes, or the watcher's lateinit item is
                // still unset.
                myTextWatcher.item = item
            }
            init {
                // Amounts from the adder view stay between 1 and 99999999; typed text skips this
                // range, as the comment above says.
                amountView.minValue = 1
                amountView.maxValue = 99999999
                amountView.edtView.addTextChangedListener(myTextWatcher)
            }
        }

        /**
         * Turns every text edit into an Int, stores it in the bound item and then passes it to
         * changeListener.
         */
        inner class MyTextWatcher(private val changeListener: (Int) -> Unit):TextWatcher{
            lateinit var item:ProductBean
            override fun afterTextChanged(s: Editable?) {
                // Text that is no Int, such as one beyond Int range, is put back to the row's amount.
                val amountValue = if (TextUtils.isEmpty(s))0 else s.toString().toIntOrNull() ?: item.amount.also { s!!.replace(0, s.length, it.toString()) }
                item.amount = amountValue
                changeListener(item.amount)
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }

        /**
         * Binding order matters: the watcher is retargeted before updateValue. If updateValue
         * rewrites the text, the watcher it triggers then writes this row's amount into this row's
         * bean and not into the bean bound before.
         */
        override fun onBindViewHolder(holder: EHolder, position: Int) {
            products?.get(position)?.run {
                holder.bindItem(this)
                holder.indexView.text = (position + 1).toString()
                holder.nameView.text = this.productName
                holder.amountView.updateValue(this.amount,true)
                // The listener is set again on every bind, so the captured bean is always the row
                // now shown.
                holder.amountView.setOnValueChangeListene {
                    this.amount = it
                }

                holder.itemRootView.setOnLongClickListener {
                    val builder = TraditionDialog.Builder(it!!.context)
                    builder.setMessage("确定删除此物品?")
                    builder.setNegativeButton(
                            "确定",
                            DialogInterface.OnClickListener { dialogInterface, i ->
                                dialogInterface.dismiss()
                                // Removes the first element equal to this bean, from the list the
                                // activity also holds. A full notify then renumbers every row.
                                this@ProductEditAdapter.products?.remove(this)
                                this@ProductEditAdapter.notifyDataSetChanged()
                                // Reads the activity's field, which is the same list the adapter
                                // just shrank.
                                emptyView?.visibility = if (this@ProductChoiceEditListActivity.products.isNullOrEmpty()) View.VISIBLE else View.GONE
                            })
                    TraditionDialog.create(builder).show()
                    true
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EHolder {
            return EHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_product_edit, parent, false)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4106 -> {
                    if (data != null) {
                        // Only request 4106 with RESULT_OK is handled. Other results leave the
                        // list as it is.
                        val real = data.extras?.get("listData")
                        val listData = real as ArrayList<ProductBean>
                        // Cleared and refilled in place rather than reassigned, so the adapter
                        // keeps seeing the same list.
                        products?.clear()
                        if (listData != null)
                            products?.addAll(listData)
                        adapter.notifyDataSetChanged()
                        emptyView?.visibility = if (products.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The str argument should be a CellModel in JSON. A null or empty one opens an empty list.
         */
        fun start(activity: Activity, requestCode: Int, str: String?) {
            val intent = Intent(activity, ProductChoiceEditListActivity::class.java)
            intent.putExtra("str", str)
            activity.startActivityForResult(
                    intent,
                    requestCode)
        }
    }

    /**
     * Caches views by resource id. A lookup that finds nothing stores null, so later calls search
     * again.
     */
    private val viewCache = HashMap<Int, View?>()
    fun <T : View> findViewCached(resId: Int): T {
        var t = viewCache.get(resId)
        if (t == null) {
            t = findViewById<T>(resId)
            viewCache.put(resId, t)
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller's use of
        // the result.
        return t as T
    }
}
