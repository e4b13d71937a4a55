package com.garrinia.app

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper in 50 ms steps, while the links' I/O threads work, until [done] or [timeoutMs]. */
fun runMainLooperUntil(timeoutMs: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
