/*
 * Hosts a WebFragment that shows the health page on the "h5" host, optionally for one
 * personHealthId, and passes session values to it as a cookie string. start stores the id as the
 * "id" extra, and initViews reads it back before building the URL.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff

import android.content.Context
import android.content.Intent
import com.smart.android.host.HostSdk
import com.smart.android.ui.BaseActivity
import com.smart.android.ui.web.WebFragment
import com.talverio.android.teachcenter.R
import com.talverio.android.user.GlobalInfo
import java.util.Locale

class StaffWebActivity : BaseActivity() {

    companion object {
        fun start(context: Context, id: Long) {
            val intent = Intent(context, StaffWebActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_web
    }

    override fun initViews() {
        super.initViews()
        setTitleText("健康打卡")

        // A missing extra reads as 0, exactly like passing 0, and both open the general page
        // without a query.
        val id = intent.getLongExtra("id", 0)
        // For example, id 42 gives "<h5 host>/apph5/#/health?personHealthId=42". The query follows
        // the "#", so it belongs to the fragment route.
        val url = if (id == 0L) {
            HostSdk.getHost("h5") + "/apph5/#/health"
        } else {
            HostSdk.getHost("h5") + "/apph5/#/health?personHealthId=$id"
        }
        // Locale.US keeps the %d digits ASCII on any device locale. root is GlobalInfo's current
        // organizeId, not the organization chosen on the record screen.
        val cookies = String.format(
            Locale.US,
            "accesstoken=%s;root=%d;apptype=%s",
            GlobalInfo.getInstance().accessToken,
            GlobalInfo.getInstance().organizeId,
            GlobalInfo.getInstance().appData.appType
        )
        val fragment = WebFragment.newInstanceWithCookies(url, cookies)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_web, fragment)
            .commit()
    }
}
