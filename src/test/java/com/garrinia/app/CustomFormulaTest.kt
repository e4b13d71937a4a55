package com.garrinia.app

import aiserver.AiServer
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obd3.PidRegistry
import elm327.Elm327Simulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CustomFormulaTest {
    private val ai = AiServer.start(0)

    @After
    fun stop() {
        ai.stop(0)
        PidRegistry.cache.clear()
        resetLinkState()
    }

    @Test
    fun longPressedValueTakesTheSavedAiFormula() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putString("ai_provider", "custom")
            .putString("ai_api_key", "test-key").putInt("ai_proxy_mode", 2)
            .putString("ai_custom_endpoint", "http://127.0.0.1:${ai.address.port}/v1/chat/completions").commit()
        val activity = connectToStandIn(Elm327Simulator().apply { coolantC = 83 })
        activity.findViewById<View>(R.id.cardParameters).performClick()
        runMainLooperUntil(5000) { activity.navController().currentDestination!!.id == R.id.availableParamsFragment }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewParameters)
        fun row(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, 5000)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.textValueDetail).text == "01:05" }
        }
        fun shown(id: Int) = row()!!.findViewById<TextView>(id).text.toString()
        runMainLooperUntil(20000) { row()?.let { shown(R.id.textValue) != "—" } == true }
        assertEquals(listOf("83.0", "°C"), listOf(shown(R.id.textValue), shown(R.id.textUnit)))

        row()!!.performLongClick()
        runMainLooperUntil(10000) { ShadowDialog.getLatestDialog() is AlertDialog }
        fun buttons(view: View): List<Button> = if (view is Button) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) } else emptyList()
        buttons(ShadowDialog.getLatestDialog().window!!.decorView).single { it.text.startsWith("Percent: 48.2 %") }.performClick()
        runMainLooperUntil(1000) { false }

        assertEquals("Применено: Percent", ShadowToast.getTextOfLatestToast())
        // 0x7B (83 + 40) * 100 / 255 under the formula now saved for 01:05
        assertEquals(listOf("48.2", "%"), listOf(shown(R.id.textValue), shown(R.id.textUnit)))
    }
}
