/*
 * Runs a full-screen barcode scanner on the HMS Scan Kit RemoteView, with a back button, a torch
 * toggle and an album option that decodes a picked photo. onCreate works out a square scan box
 * centred on the screen, builds the RemoteView, registers its callbacks and adds it to the
 * container. The lifecycle overrides pass each event on to the RemoteView. The camera and the
 * photo paths deliver the first decoded value in the same way: as a RESULT_OK extra named
 * "scanResult", posted to Scan.getScanResult(), then finish. Results with an empty originalValue
 * are ignored and scanning continues.
 */
package com.hb.aldalin.main.scan

import com.gyf.immersionbar.ImmersionBar
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.hb.aldalin.R
import com.hb.aldalin.main.picture.PictureActivity
import com.aldalin.util.ToastUtils
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil

class HwQrCodeActivity : FragmentActivity() {
    /**
     * Holds the RemoteView; assigned in onCreate.
     */
    private var container: FrameLayout? = null
    /**
     * Null until onCreate, which is why every lifecycle forward uses a safe call.
     */
    private var remoteView: RemoteView? = null

    companion object {

    }

    private var backButton: ImageView? = null
    private var albumButton: ImageView? = null
    private var lightButton: ImageView? = null
    /**
     * Screen size in pixels, read once in onCreate and used only to centre the scan box.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    // 扫描框宽、高（dp）。
    private val scanSize = 240

    // 定义lightButton按钮的两种背景图片
    private val lightIcons = intArrayOf(R.drawable.scan_on, R.drawable.scan_off)

    /**
     * lightButton is looked up in onCreate before this runs. The torch state is read before
     * switching: if it was on, the button shows lightIcons[1], otherwise lightIcons[0].
     */
    private fun setupLightButton() {
        lightButton?.setOnClickListener(View.OnClickListener setOnClickListener@{ v: View? ->
            if (remoteView?.lightStatus == true) {
                remoteView?.switchLight()
                lightButton?.setImageResource(lightIcons[1])
                return@setOnClickListener
            }
            remoteView?.switchLight()
            lightButton?.setImageResource(lightIcons[0])
        })
    }

    /**
     * The result listener is set before PictureActivity starts, so it is already in place when a
     * picture comes back.
     */
    private fun setupAlbumButton() {
        albumButton = findViewById(R.id.album_button_image_Button)
        albumButton?.setOnClickListener(View.OnClickListener setOnClickListener@{ v: View? ->
            val intent = Intent(this@HwQrCodeActivity, PictureActivity::class.java).apply {
                putExtra("type", 2)
            }
            // 接收返回的图片
            PictureActivity.setResultListener(object : PictureActivity.ResultListener {
                // A photo that decodes to nothing leaves the scanner open without a message; only
                // a failed or missing picture shows the toast.
                override fun onResult(success: Boolean, bitmap: Bitmap?, i: Int) {
                    if (success && bitmap != null) {
                        bitmap.let { _bitmap ->
                            val options =
                                com.huawei.hms.ml.scan.HmsScanAnalyzerOptions.Creator().setPhotoMode(true)
                                    .create()
                            // Photo mode decodes the whole bitmap rather than a camera frame.
                            val result = ScanUtil.decodeWithBitmap(baseContext, _bitmap, options)
                            if (result != null && result.isNotEmpty() && result[0] != null &&
                                !TextUtils.isEmpty(result[0].originalValue)
                            ) {
                                val intent = Intent()
                                intent.putExtra("scanResult", result[0])
                                setResult(RESULT_OK, intent)

                                // Publishes the raw text to the shared Scan value as well as
                                // returning it as the activity result.
                                Scan.getScanResult().postValue(result[0].originalValue)

                                finish()
                            }
                        }
                    } else {
                        ToastUtils.show("无法获取图片")
                    }
                }
            })

            startActivity(intent)
        })
    }

    private fun setupBackButton() {
        backButton = findViewById(R.id.back_button_image_Button)
        backButton?.setOnClickListener(View.OnClickListener setOnClickListener@{ v: View? ->
            finish()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_qr_code)
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.colorBlack).titleBar(R.id.title_bar_hw).init()
        container = findViewById(R.id.rim1)
        val density = resources.displayMetrics.density
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        // Converts the dp size to pixels. With density 3.0 this gives 720 px; on a 1080×2340
        // screen the box is left 180, right 900, top 810 and bottom 1530.
        val scanFrameSize = (scanSize * density).toInt()
        val rect = Rect()
        rect.left = screenWidth / 2 - scanFrameSize / 2
        rect.right = screenWidth / 2 + scanFrameSize / 2
        rect.top = screenHeight / 2 - scanFrameSize / 2
        rect.bottom = screenHeight / 2 + scanFrameSize / 2
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0)
            .build()
        lightButton = findViewById(R.id.light_button_image_Button)
        // Only ever makes the button visible; nothing here hides it again.
        remoteView?.setOnLightVisibleCallback( { visible ->
            if (visible) {
                lightButton?.visibility = View.VISIBLE
            }
        })
        // 设置返回结果回调。
        remoteView?.setOnResultCallback( { result ->
            if (result != null && result.size > 0 && result[0] != null && !TextUtils.isEmpty(
                    result[0]
                        .originalValue
                )
            ) {
                val intent = Intent()
                intent.putExtra("scanResult", result[0])
                setResult(RESULT_OK, intent)

                Scan.getScanResult().postValue(result[0].originalValue)

                finish()
            }
        })
        // The RemoteView gets onCreate before it is attached, so its later lifecycle calls follow
        // in order.
        remoteView?.onCreate(savedInstanceState)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        container?.addView(remoteView, params)
        setupBackButton()
        setupAlbumButton()
        setupLightButton()
    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to the
     * RemoteView.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    protected override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    protected override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    protected override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    protected override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }
}
