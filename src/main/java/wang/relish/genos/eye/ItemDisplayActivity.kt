/*
 * Lists GenosEye's items in a RecyclerView. When no items were set, it shows a toast asking for
 * GenosEye to be initialized and then closes.
 */
package wang.relish.genos.eye

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 显示
 *
 */
internal class ItemDisplayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.itemLayoutId)
        val genosEye = GenosEye
        // Null if setItems was never called; the check below also catches an empty
        // list.
        val items = try {
            genosEye.sItems
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (items == null || items.isEmpty()) {
            Toast.makeText(this, "请初始化${genosEye.javaClass.simpleName}!", Toast.LENGTH_SHORT).show()
            // Returning after finish stops the adapter setup from running with no items.
            finish()
            return
        }

        val rvContainer: RecyclerView = findViewById(R.id.rv_app_info)
        // Each item's type must be 0 or 1, because ItemAdapter throws on any other type.
        rvContainer.adapter = ItemAdapter(items)
        rvContainer.layoutManager = LinearLayoutManager(this)
    }
}
