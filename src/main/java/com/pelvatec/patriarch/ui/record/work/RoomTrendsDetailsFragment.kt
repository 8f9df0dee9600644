/*
 * Fills a record detail screen from a RecordBean. update shows the title, performance content,
 * link and attachment sections only when their values are non-empty, and leaves any other section
 * at its layout default. The link opens in WebActivity when tapped, and the attachments are listed
 * through a FileAdapter whose view callback opens a file preview. The base class supplies the
 * layout through getLayoutId and decides when update runs.
 */
package com.pelvatec.patriarch.ui.record.work

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.utils.FujianUtil
import com.smart.android.ui.web.WebActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.RecordBean
import com.talverio.android.teachcenter.common.work.adapter.FileAdapter
import kotlinx.android.synthetic.main.fragment_room_trends_details.*
import map.android.com.lib.model.FuJianModel

class RoomTrendsDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {

    companion object {
        fun newInstance() = RoomTrendsDetailsFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_trends_details
    }

    override fun update(record: RecordBean) {
        val title = record.title
        // There is no else branch, so an empty title leaves ll_title at whatever visibility the
        // layout gives it; the sections below follow the same pattern.
        if (!title.isNullOrEmpty()) {
            ll_title.visibility = View.VISIBLE
            tv_title.text = record.title
        }

        val content = record.performanceContent
        if (content.isNullOrEmpty().not()) {
            ll_content.visibility = View.VISIBLE
            tv_content.text = record.performanceContent
        }

        val link = record.link
        if (!link.isNullOrEmpty()) {
            ll_link.visibility = View.VISIBLE
            tv_link.apply {
                text = record.link
                setOnClickListener {
                    // The click reads record.link from the captured record when it is tapped, and
                    // that value was checked non-empty before the listener was set.
                    WebActivity.launch(it.context, record.link)
                }
            }
        }

        val attaches = record.attaches
        if (attaches.isNullOrEmpty().not()) {
            ll_file.visibility = View.VISIBLE
            // The fileAdapter label lets the RecyclerView block below refer to this adapter rather
            // than to the RecyclerView itself.
            FileAdapter(record.attaches).apply fileAdapter@{
                setEditable(true)
                setListener(object : FileAdapter.OnAddListener {
                    override fun onAdd() {

                    }

                    override fun onDelete(position: Int) {

                    }

                    // Copies the attachment name and url into a FuJianModel, which is the type
                    // FujianUtil's preview call takes.
                    override fun onView(context: Context, file: RecordBean.FuJianBean) {
                        val model = FuJianModel()
                        model.title = file.name
                        model.url = file.url
                        FujianUtil.openFilePreview(context, model)
                    }
                })
                rv_file.apply {
                    // The layout manager takes the fragment's context, because inside apply this
                    // means the RecyclerView.
                    layoutManager = LinearLayoutManager(this@RoomTrendsDetailsFragment.context)
                    adapter = this@fileAdapter
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
