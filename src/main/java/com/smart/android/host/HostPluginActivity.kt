/*
 * Shows the active environment and its host entries, and lets the user pick another environment
 * from a wheel picker. refresh reads the environment from HostManager and fills a RecyclerView,
 * creating the adapter and layout manager on the first call and swapping only the list afterwards.
 * Picking an option persists it through HostManager.saveEnv, refreshes the screen, and shows a
 * dialog saying a restart is needed, because getHostList re-reads the asset while HostManager's
 * cached host map stays unchanged in the running process.
 */
package com.smart.android.host

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.dialog.wheel.IPickerModel
import com.smart.android.dialog.wheel.WheelPicker
import com.smart.android.host.plugin.R

class HostPluginActivity : AppCompatActivity() {
    /**
     * The last option picked, handed back to the picker so it opens on that choice; null until the
     * first pick.
     */
    private var selectedEnv: PEnv? = null

    private fun refresh() {
        val currentEnv = HostManager.getCurrentEnv()
        findViewById<TextView>(R.id.tv_env_host).text = currentEnv
        if(findViewById<RecyclerView>(R.id.rv_hosts).adapter == null){
            // getHostList throws EnvNotFoundException if the current name is not in hosts.json.
            findViewById<RecyclerView>(R.id.rv_hosts).adapter = HostAdapter(HostManager.getHostList(currentEnv))
        }else {
            (findViewById<RecyclerView>(R.id.rv_hosts).adapter as HostAdapter).setHosts(HostManager.getHostList(currentEnv))
        }
        if(findViewById<RecyclerView>(R.id.rv_hosts).layoutManager == null){
            findViewById<RecyclerView>(R.id.rv_hosts).layoutManager = LinearLayoutManager(this@HostPluginActivity)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host_plugin)
        refresh()
        findViewById<LinearLayout>(R.id.ll_env).setOnClickListener {
            val context = it.context
            WheelPicker(context).apply {
                setPickedModel(selectedEnv)
                // Models come from a fresh parse of the asset each time the picker opens.
                setModels(PEnv.fromEnvs(HostManager.getEnvs()))
                setOnOptionPickedListener(object : WheelPicker.OnOptionPickedListener {
                    override fun onOptionPicked(model: IPickerModel) {
                        // The cast holds because only PEnv models are supplied to this picker.
                        selectedEnv = model as PEnv
                        selectedEnv?.run {
                            // saveEnv runs before refresh, so unless init passed RELEASE,
                            // getCurrentEnv already returns the new name when the header and list
                            // are redrawn.
                            HostManager.saveEnv(env.env)
                            refresh()
                            AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("更改Host后, 重启App方可生效")
                                .setPositiveButton("知道了",null)
                                .create().show()
                        }
                    }
                })
            }.show()
        }
    }

    class HostAdapter(private var hosts:List<Host>) : RecyclerView.Adapter<HostAdapter.ViewHolder>() {

        override fun getItemCount(): Int = hosts.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(hosts[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_host, parent, false)
            return ViewHolder(view)
        }

        fun setHosts(hosts:List<Host>){
            this.hosts = hosts
            // The whole list is replaced, so every visible row is rebound.
            notifyDataSetChanged()
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(host: Host) {
                itemView.findViewById<TextView>(R.id.tv_key).text = host.key
                itemView.findViewById<TextView>(R.id.tv_host).text = host.value
                itemView.findViewById<TextView>(R.id.tv_note).text = host.note
            }
        }

    }
}
