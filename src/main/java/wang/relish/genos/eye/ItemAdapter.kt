/*
 * Binds a list of Item entries to a RecyclerView, picking one of two row layouts by each item's
 * type. Type 0 rows show only the value. Type 1 rows show the key and value, copy the value to the
 * clipboard on a long press, and confirm with a toast.
 */
package wang.relish.genos.eye

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter(
    data: List<Item>
) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
    private val items = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 0 or 1 throws here, so every Item must carry one of those two
        // values.
        val view = when (viewType) {
            0 -> inflater.inflate(R.layout.pickerLayoutId, parent, false)

            1 -> inflater.inflate(R.layout.listLayoutId, parent, false)

            else -> throw IllegalArgumentException()
        }
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The view type is the item's own type field, which drives both the layout choice and the
        // binding.
        return items[position].type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            0 -> holder.itemView.run {
                val tvValue = findViewById<TextView>(R.id.tv_value)
                tvValue.text = item.value
            }

            1 -> holder.itemView.run {
                val tvKey = findViewById<TextView>(R.id.tv_key)
                tvKey.text = item.key

                val tvValue = findViewById<TextView>(R.id.tv_value)
                tvValue.text = item.value

                // The listener returns copyText's result, so a long press counts as consumed only
                // when the copy succeeded.
                setOnLongClickListener {
                    copyText(holder.itemView.context, item.value)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 复制
     */
    private fun copyText(context: Context, data: String): Boolean {
        /**
         * Any exception, including a failed cast of the system service, returns false and shows no
         * toast.
         */
        return try {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", data)
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            true
        } catch (e: Exception) {
            false
        }
    }
}
