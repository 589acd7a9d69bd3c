package com.hb.aldalin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.hb.aldalin.main.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.device.BleDeviceStandIn
import java.io.File

/**
 * The start (README): the stub server and the BLE device stand-in run, the app's IP preference
 * points at the server, the launcher starts and the first screen is written to a PNG
 * (system property shot.path, target/start.png by default).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHarness : AppTest() {
    @Test
    fun start() {
        BleDeviceStandIn(BleDeviceStandIn.Family.HB200, name = "HB2110-0001").start(RuntimeEnvironment.getApplication())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val root: View = splash.window.decorView
        val dialogs = splash.supportFragmentManager.fragments.mapNotNull {
            (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView
        }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        root.draw(canvas)
        dialogs.forEach { d ->
            canvas.save()
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        val out = File(System.getProperty("shot.path") ?: "target/start.png")
        out.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: server ${server.url()}, screen -> $out")
    }
}
