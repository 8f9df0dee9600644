/*
 * Opens a screen with the activity_express_details layout and adds nothing beyond BaseActivity's
 * own behaviour.
 */
package com.cybelio.android.ui.me.msgnotify

import com.inhelins.student.R
import com.smart.android.ui.BaseActivity

class ExpressDetailsActivity : BaseActivity() {


    override fun onInitViews() {
        super.onInitViews()
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_express_details
    }
}
