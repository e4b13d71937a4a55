/*
 * Covers first-start flows: onboarding leading to the permission screen, the saved dark-mode
 * switch at restart, and licence checks whose server cannot be reached. Permission replies are fed
 * to the activity as the result of the request it started, first denied and then granted. The
 * licence test connects over Bluetooth, waits for the verification log lines and then tries codes
 * on the activation screen.
 */
package com.garrinia.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import app.obd3.LicenseTier
import app.obd3.ProActivationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun onboardingLeadsToPermissionsWhereDenyStaysAndGrantLandsOnMenu() {
        // No permissions are granted in this test, so the start lands on onboarding.
        val activity = start()
        val nav = activity.navController()
        assertEquals(R.id.onboardingFragment, nav.currentDestination!!.id)
        activity.press(R.id.buttonGetStarted)
        assertEquals(R.id.permissionsFragment, nav.currentDestination!!.id)
        // Denial comes first because it must leave the permission screen in place for the second
        // request; after a grant the screen is gone.
        for (granted in listOf(false, true)) {
            activity.press(R.id.button_request_permissions)
            // the user answers the system dialog
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), request.requestedPermissions.toList())
            if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // Robolectric records the permission request as an activity started for result, and
            // its intent routes the reply.
            val dialog = shadowOf(activity).nextStartedActivityForResult.intent
            // The two extras carry the requested names and one result code per name, so
            // IntArray(2) matches the two permissions.
            shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(2) { result }))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(if (granted) R.id.menu_home else R.id.permissionsFragment, nav.currentDestination!!.id)
        }
    }

    @Test
    fun savedDarkModeAppliesAtRestart() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // The infix and binds tighter than ==, so the night bits are masked out before the
        // comparison.
        fun MainActivity.isDark() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        prefs.edit().putBoolean("dark_mode", true).commit()
        assertTrue(start().isDark())
        // switched off on a phone that is itself dark
        RuntimeEnvironment.setQualifiers("+night")
        prefs.edit().putBoolean("dark_mode", false).commit()
        assertFalse(start().isDark())
    }

    @Test
    fun startVerifyFailsBadgeStaysFreeAndProScreenRefusesCodes() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f8a1c2b9d7e6f50")
        val activity = connectOverBluetooth()
        val log = { ShadowLog.getLogsForTag("ProActivationManager").map { it.msg } }
        runMainLooperUntil(10_000) { "Verification error" in log() }
        // The logged host uses the reserved .example domain, so the verify POST cannot reach a
        // server.
        assertTrue(log().any { it.startsWith("API POST failed for https://primary.example/api/verify") })
        assertTrue("Verification error" in log())
        assertEquals("FREE", activity.findViewById<TextView>(R.id.proBadge).text.toString())

        activity.press(R.id.cardSettings)
        activity.press(R.id.upgradeButton)
        assertEquals(R.id.preferencesFragment, activity.navController().currentDestination!!.id)
        val code = activity.findViewById<EditText>(R.id.etActivationCode)
        val message = activity.findViewById<TextView>(R.id.tvMessage)
        // A PRO-shaped code and a TRIAL-shaped code both end in the same server connection error,
        // so the form of the code decides nothing without the server.
        for (typed in listOf("PRO-7Q2M-XK41", "TRIAL-0000")) {
            code.setText(typed)
            activity.press(R.id.btnActivate)
            assertEquals("Ошибка подключения к серверу. Проверьте интернет-соединение.", message.text.toString())
        }
        // An empty code is refused with the prompt to enter a code, and this check needs no
        // server.
        code.setText("")
        activity.press(R.id.btnActivate)
        assertEquals("Введите код активации", message.text.toString())
        assertEquals(LicenseTier.FREE, ProActivationManager.getSubscriptionTier(activity))
    }
}
