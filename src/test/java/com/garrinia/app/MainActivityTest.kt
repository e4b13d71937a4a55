/*
 * Checks what MainActivity shows at start in its two UI modes, along with the mirror button and
 * how the status bar follows ConnectionStateHolder. With "ui_mode_facile" unset, the easy
 * connection screen opens with a large body text style. With it set to false, the Bluetooth screen
 * opens and the saved vehicle settings are loaded. The start helper grants the Bluetooth
 * permissions and runs the main looper so the first screen is in place.
 */
package com.garrinia.app

import android.Manifest
import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.VehicleMake
import app.obd3.VehicleSettings
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(): MainActivity {
        resetLinkState() // the link state is process-wide: a fresh process starts disconnected
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Resolves the theme's body text appearance attribute to a style id, following references, so
     * the test can compare it with the large style.
     */
    private fun MainActivity.bodyAppearance() =
        TypedValue().also { theme.resolveAttribute(com.google.android.material.R.attr.textAppearanceBody1, it, true) }.resourceId

    @Test
    fun freshStartShowsEasyConnectionScreenDisconnectedFreeAndAd() {
        val activity = start()
        assertEquals(R.id.easy_connection_fragment, activity.navController().currentDestination!!.id)
        assertEquals(R.style.TextAppearance_OBD2AI_Large, activity.bodyAppearance())
        assertEquals(activity.getString(R.string.status_disconnected), activity.text(R.id.statusText))
        assertEquals("FREE", activity.text(R.id.proBadge))
        val ad = activity.findViewById<AdView>(R.id.adView)
        // A positive height shows the ad was laid out with room, not only marked visible.
        assertTrue(ad.visibility == View.VISIBLE && ad.height > 0)
    }

    @Test
    fun normalModeStartsOnBluetoothScreenWithSavedVehicle() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("ui_mode_facile", false).commit()
        app.getSharedPreferences("vehicle_settings", Context.MODE_PRIVATE).edit()
            .putString("manufacturer", "PEUGEOT").putString("detected_manufacturer", "CITROEN").putString("al4_header", "7E0").commit()
        val activity = start()
        assertEquals(R.id.bluetooth_fragment, activity.navController().currentDestination!!.id)
        assertNotEquals(R.style.TextAppearance_OBD2AI_Large, activity.bodyAppearance())
        assertEquals(VehicleMake.PEUGEOT, VehicleSettings.manufacturerOverride.value)
        assertEquals(VehicleMake.CITROEN, VehicleSettings.detectedManufacturer.value)
        // The saved header becomes the active one.
        assertEquals("7E0", VehicleSettings.activeHeader)
    }

    @Test
    fun mirrorButtonFlipsTheScreenAndBack() {
        val activity = start()
        val screen = activity.findViewById<View>(R.id.nav_host_fragment)
        activity.findViewById<ImageButton>(R.id.btnSettings).performClick()
        // A scaleY of -1 draws the whole screen upside down; a second click sets it back to 1.
        assertEquals(-1f, screen.scaleY)
        activity.findViewById<ImageButton>(R.id.btnSettings).performClick()
        assertEquals(1f, screen.scaleY)
    }

    @Test
    fun statusBarFollowsTheConnection() {
        val activity = start()
        ConnectionStateHolder.update(ConnectionState.CONNECTING, "")
        // Running the looper after each update lets the main-thread observer apply it before the
        // status text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.status_connecting), activity.text(R.id.statusText))
        ConnectionStateHolder.update(ConnectionState.CONNECTED, "OBDII")
        shadowOf(Looper.getMainLooper()).idle()
        // When connected, the status shows the text passed to update rather than a fixed string.
        assertEquals("OBDII", activity.text(R.id.statusText))
    }
}
