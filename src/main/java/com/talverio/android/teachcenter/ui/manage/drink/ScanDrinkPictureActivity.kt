/*
 * Recognizes drinking records from a photo, taken with an embedded camera preview or picked from
 * the album. The path is fixed: recognizeImage shows a loading dialog and uploads the image
 * through QiniuMultiFile, then the upload callback hands the file URL to getData. getData posts
 * that URL with classRoomId and longData to the health API. On success it opens SacnResultActivity
 * with the returned records and closes this screen. A scan-line animation on iv_scan runs only
 * while the camera preview is live.
 */
package com.talverio.android.teachcenter.ui.manage.drink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.gyf.immersionbar.ImmersionBar
import com.smart.android.dialog.LoadingDialog
import com.smart.android.imagepickerlib.ImagePicker
import com.smart.android.imagepickerlib.bean.ImageItem
import com.smart.android.imagepickerlib.loader.OnPickerListener
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.qiniu.QiniuUploader
import com.smart.android.vrecord.VideoRecordPicker
import com.smart.android.vrecord.camera2.listener.OnCameraResultAdapter
import com.smart.android.vrecord.ui.CameraPreviewFragment
import com.smart.android.vrecord.ui.FullScreenBaseActivity
import com.smart.android.vrecord.ui.PreViewOnChanagerListener
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.health.DrinkBean
import com.talverio.android.teachcenter.ui.photo.QiniuMultiFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//饮水识别
class ScanDrinkPictureActivity : FullScreenBaseActivity(), PreViewOnChanagerListener {

    /**
     * The back view is padded by the status bar height in onCreate so it sits below the bar in
     * this full-screen layout.
     */
    private val v_leftBack: View by lazy { findViewById<View>(R.id.iv_back) }

    private val iv_scan: View by lazy { findViewById<View>(R.id.iv_scan) }

    private val v_takePhoto: TextView by lazy { findViewById<TextView>(R.id.tv_take_photo) }

    private val v_openAlbum: TextView by lazy { findViewById<TextView>(R.id.tv_album) }

    /**
     * Both values are read from the launching intent's extras at the end of onCreate, stay 0 when
     * the extra is absent, and are sent with every recognition request.
     */
    var classRoomId: Long = 0
        private set
    var longData: Long = 0
        private set

    var cameraFragment: CameraPreviewFragment? = null
        private set

    /**
     * A new dialog is built on each recognizeImage call, and getData sets this back to null once
     * it has dismissed the dialog.
     */
    var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_drink_picture
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recordBuilder = VideoRecordPicker.RecordBuilder()
        recordBuilder.setOptionSize(103)
        VideoRecordPicker.getInstance().setRecordBuilder(recordBuilder)
        // The fragment is looked up by the same "cx" tag used in the replace below, so an existing
        // preview fragment is reused rather than a new one always being created.
        cameraFragment = supportFragmentManager.findFragmentByTag("cx")
            as CameraPreviewFragment?
        if (cameraFragment == null) {
            cameraFragment = CameraPreviewFragment.newInstance()
        }
        cameraFragment?.run {
            setOnPreviewChangeListener(this@ScanDrinkPictureActivity)
            setOnCameraResultListener(object : OnCameraResultAdapter() {
                // Each saved photo is recognized right away, so tapping take photo starts the
                // whole upload-and-query flow.
                override fun onPhotoSaved(data: ByteArray?, filePath: String) {
                    super.onPhotoSaved(data, filePath)
                    //识别拍照的图片
                    recognizeImage(filePath)
                }
            })
            supportFragmentManager.beginTransaction().replace(
                R.id.fl_container,
                this,
                "cx"
            ).commit()
        }
        v_leftBack.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        v_leftBack.setOnClickListener {
            finish()
        }
        v_takePhoto.setOnClickListener {
            cameraFragment?.takePicture()
        }
        v_openAlbum.setOnClickListener {
            openImagePicker()
        }
        intent?.extras?.run {
            classRoomId = getLong("classRoomId");
            longData = getLong("longData");
        }
    }

    override fun onDestroy() {
        // ImagePicker is a shared singleton, and openImagePicker turns multi mode off, so leaving
        // the screen turns it back on.
        ImagePicker.getInstance().setMultiMode(true)
        // Cancels any upload still running on the shared default uploader when the screen is
        // destroyed.
        QiniuUploader.defaultUploader.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads back.
         */
        fun start(context: Activity, classRoomId: Long, longData: Long?) {
            val intent = Intent(context, ScanDrinkPictureActivity::class.java).apply {
                putExtra("classRoomId", classRoomId)
                putExtra("longData", longData)
            }
            context.startActivity(intent)
        }
    }

    /**
     * These preview callbacks tie the scan line to the camera: it sweeps only while a preview is
     * showing.
     */
    override fun onPreviewStop() {
        stopScanAnimation()
    }

    override fun onPreviewStart() {
        startScanAnimation()
    }

    override fun onPreviewChanged(previewInt: Int) {

    }

    /**
     * The picker is switched to single selection, and only the first picked item's path is
     * recognized, 500 ms after the picker returns.
     */
    private fun openImagePicker() {
        ImagePicker.getInstance().setMultiMode(false)
        ImagePicker.getInstance().setOnPickerListener(object : OnPickerListener {
            override fun onPicked(pickList: List<ImageItem>, isCancel: Boolean) {
                Handler().postDelayed({
                    //识别图片
                    recognizeImage(pickList[0].path)
                }, 500)
            }
        })
        ImagePicker.getInstance().startPicker(this)
    }

    /**
     * 获取饮水数据
     */
    fun getData(url: String) {
        // The request runs on the IO dispatcher, and any thrown error becomes null. In every case
        // a showing dialog is dismissed afterward, but only a successful response stops the
        // animation and leaves the screen.
        lifecycleScope.launch {
            val studentDrink = withContext(Dispatchers.IO) {
                try {
                    TeachCenterApiManager.getHealthApi()
                        .exportStudentDrinkRecord(
                            classRoomId = classRoomId,
                            day = longData, image = url
                        )
                } catch (e: Throwable) {
                    null
                }
            }
            if (studentDrink != null && studentDrink.isSuccess) {
                stopScanAnimation()
                SacnResultActivity.start(
                    this@ScanDrinkPictureActivity,
                    classRoomId,
                    studentDrink.data?.array as ArrayList<DrinkBean>
                )
                finish()
            }
            loadingDialog?.run {
                if (isShowing) {
                    dismiss()
                    loadingDialog = null
                }
            }
        }
    }

    fun startScanAnimation() {
        // The line moves from one sixth to two thirds of the screen height. On a 1920 px screen
        // that is 320 to 1280 px, one sweep every 2.5 s, restarting at the top each time.
        val screenHeight: Float = DisplayUtil.getScreenHeight(this).toFloat()
        val transAnimation = TranslateAnimation(
            0.0F, 0.0F, screenHeight / 6f,
            screenHeight * 2 / 3f
        )
        transAnimation.duration = 2500
        transAnimation.repeatCount = Animation.INFINITE
        transAnimation.repeatMode = Animation.RESTART
        transAnimation.interpolator = LinearInterpolator()
        transAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                iv_scan.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                iv_scan.visibility = View.GONE
            }
        })
        // The animation is attached to the view before start so the view draws it, and the
        // listener shows the line on start and hides it on end.
        iv_scan.animation = transAnimation
        transAnimation.start()
    }

    fun stopScanAnimation() {
        // The view may have no animation yet if the preview stops before it ever started, so
        // visibility is also set to gone directly.
        val animation = iv_scan.animation
        if (animation != null) {
            animation.cancel()
        }
        iv_scan.visibility = View.GONE
    }

    fun recognizeImage(imagePath: String) {
        // The dialog is shown before the upload begins and is dismissed only inside getData.
        loadingDialog = LoadingDialog.build(LoadingDialog.Builder(this))
        loadingDialog!!.setMessage("正在识别...")
        loadingDialog!!.show()
        val mFileList: ArrayList<QiniuMultiFile.Info> = ArrayList()
        // The image goes up as a single-item list through the same multi-file uploader, and the
        // callback passes the uploaded info.url on to getData.
        mFileList.add(QiniuMultiFile.Info(imagePath, ""))
        QiniuMultiFile.zipAndUpload(
            this, false, "_",
            mFileList, object : QiniuMultiFile.OnFileUploadedListener {
                override fun onFileUploaded(key: String?, info: QiniuMultiFile.Info) {
                    getData(info.url)
                }
            })
    }
}
