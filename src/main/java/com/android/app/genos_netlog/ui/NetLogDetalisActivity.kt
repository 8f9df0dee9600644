/*
 * Displays one string, passed as an intent extra under key.extraKey, in the details layout's text
 * view. A missing or empty extra leaves the view as the layout defines it.
 */
package com.android.app.genos_netlog.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.app.genos_netlog.R

class NetLogDetalisActivity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_log_details)

          var content= intent.getStringExtra(key.extraKey)
        // isEmpty is true for both null and "", so only real content is assigned.
        if (!TextUtils.isEmpty(content)) {
            findViewById<TextView>(R.id.tvcontent).apply {
                text=content
            }
        }
    }

    object key{
        /**
         * Senders must put the content under this exact key for it to show.
         */
        val extraKey = "STR_EXER"
    }
}
