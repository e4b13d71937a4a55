package com.garrinia.app

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of the start under Robolectric: grants the Bluetooth permissions and sets ANDROID_ID, as on a
 * device whose user granted them, builds MainActivity, lets the main looper settle and writes a PNG of the screen to
 * target/start.png (or -Dstart.png=FILE). Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f8a1c2b9d7e6f50")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // coerceAtLeast(1) is there because createBitmap throws on a zero width or height, as with
        // a decor view that was never laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A relative path resolves against the working directory, which under Maven is the module
        // root.
        val file = File(System.getProperty("start.png", "target/start.png"))
        // PNG is lossless, so the quality 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start: ${activity.javaClass.name} shown, screen written to ${file.absolutePath}")
    }
}
