/*
 * Shows a feedback web page in a WebView, with a progress bar that tracks each load.
 * initViewsAndBind assigns and configures webView and its two clients, and onInitViews then loads
 * the page, so webView must be assigned before onInitViews runs or the lateinit access throws.
 * When a user is signed in, their id, name and avatar go out as a POST body; otherwise the page is
 * fetched with a plain GET.
 */
package com.cybelio.android.ui.me

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.inhelins.student.R
import com.smart.android.ui.BaseActivity
import com.smart.android.ui.web.LollipopFixedWebView
import com.talverio.android.user.GlobalInfo
import com.pelvatec.patriarch.vendor.feedback.FeedBackUtil
import kotlinx.android.synthetic.main.activity_feed_back.*

class FeedBackActivity : BaseActivity() {

    private lateinit var webView: LollipopFixedWebView

    override fun onInitViews() {
        super.onInitViews()
        val userInfo = GlobalInfo.getInstance().getUser()
        if (userInfo != null) {
            val postData =
                FeedBackUtil.buildPostBody(userInfo.getId(), userInfo.getName(), userInfo.getAvatar())
            // postUrl sends postData as the request body to the same feedback URL that the
            // signed-out branch loads.
            webView.postUrl(FeedBackUtil.getFeedbackUrl(), postData)
        } else {
            webView.loadUrl(FeedBackUtil.getFeedbackUrl())
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("意见反馈")
        webView = findViewById(R.id.webView)
        // JavaScript must be on for the JS bridge client installed below to exchange calls with
        // the page; DOM storage gives the page web storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : BridgeWebViewClient(webView) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new page load shows the bar and resets it to 0, and onProgressChanged below
                // then advances it.
                val progressBar = progressbar
                progressBar?.let {
                    it.visibility = View.VISIBLE
                    it.progress = 0
                }


            }


            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Invalid certificates are not accepted; the default handling cancels the load.
                super.onReceivedSslError(view, handler, error)
            }

        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                val progressBar = progressbar
                progressBar?.let {
                    it.progress = newProgress
                    // At 100 the bar is hidden until the next onPageStarted shows it again.
                    if (newProgress == 100) {
                        it.visibility = View.GONE
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

}
