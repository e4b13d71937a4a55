/*
 * Checks that the subscription tier stays FREE on a fresh install, and still FREE after the
 * activation flag, code and token are written straight into the "pro_activation" preferences.
 */
package app.obd3

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProActivationManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun freshInstallAndForgedActivationStayFree() {
        assertEquals(LicenseTier.FREE, ProActivationManager.getSubscriptionTier(context))
        // apply() updates the in-memory preferences at once, so the next read already sees these
        // entries.
        context.getSharedPreferences("pro_activation", Context.MODE_PRIVATE).edit()
            .putBoolean("is_pro_activated", true).putString("activation_code", "PRO-1234")
            .putString("offline_token", "forged").apply()
        assertEquals(LicenseTier.FREE, ProActivationManager.getSubscriptionTier(context))
    }
}
