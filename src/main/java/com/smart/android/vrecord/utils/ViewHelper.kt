/*
 * Wraps a click listener so the view becomes unclickable as soon as it is clicked, runs the
 * callback, then becomes clickable again 1000 ms later via a runnable posted on the view.
 */
package com.smart.android.vrecord.utils

import android.view.View

//防重复点击
inline fun View.setOnSingleClickListener(crossinline onClick:(view:View) ->Unit){
    setOnClickListener(object :View.OnClickListener{
        override fun onClick(view: View) {
            this@setOnSingleClickListener.isClickable = false
            onClick.invoke(view)
            postDelayed(object :Runnable{
                override fun run() {
                    this@setOnSingleClickListener.isClickable = true
                }
            },1000)
        }
    })
}
