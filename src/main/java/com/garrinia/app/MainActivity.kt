package com.garrinia.app

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.bluetooth.BluetoothHelper
import app.coordinator.ProfileCoordinatorBuilder
import app.obd3.AdsInitializer
import app.obd3.AiDiagnosticService
import app.obd3.ButtonClickListener
import app.obd3.CarInfoHolder
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DataLogger
import app.obd3.DelegatingCallback
import app.obd3.ManufacturerDetector
import app.obd3.MercedesAClassDetector
import app.obd3.ProActivationManager
import app.obd3.LicenseTier
import app.obd3.VehicleDetector
import app.obd3.VehicleMake
import app.obd3.VehicleSettings
import app.obd3.initCheckCoroutine
import app.prefs.ProfilePreferences
import app.obd4.PidScanner
import app.vehicle.VehicleModels
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.gms.internal.ads.StandardPidTable
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileWriter

class MainActivity : AppCompatActivity() {

    lateinit var obdHelper: ObdHelper
    lateinit var bluetoothHelper: BluetoothHelper
    lateinit var aiService: AiDiagnosticService
    @JvmField var settingsLoaded = false
    private var currentDestinationId: Int? = null
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "Portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "Landscape"
            else -> "Undefined"
        }
        DataLogger.log("MainActivity: Configuration changed - Orientation: $orientation")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // IMPORTANT: Call installSplashScreen() before super.onCreate()
        // This handles the transition from splash theme to main theme
        installSplashScreen()

        // Apply the saved dark mode, as the Settings switch does; before super.onCreate it needs no recreation
        val darkMode = getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("dark_mode", false)
        AppCompatDelegate.setDefaultNightMode(if (darkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        
        super.onCreate(savedInstanceState)
        
        // Get saved language preference and apply it
        val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // The "en" default applies on first launch; setApplicationLocales may recreate the
        // activity when the saved locale differs from the current one.
        val languageCode = prefs.getString("app_language", "en") ?: "en"
        
        val localeList = LocaleListCompat.forLanguageTags(languageCode)
        AppCompatDelegate.setApplicationLocales(localeList)
        
        // Apply UI mode theme BEFORE setContentView
        val isEasyModeEarly = prefs.getBoolean("ui_mode_facile", true)
        // Easy mode defaults to true, so a fresh install gets the extra-large theme and the easy
        // connection screen as start destination; the theme must be set before setContentView to
        // affect inflated views.
        if (isEasyModeEarly) {
            setTheme(R.style.Theme_OBD2AI_ExtraLarge)
        }
        
        setContentView(R.layout.activity_main)
        
        // Initialize Google Mobile Ads SDK before using any ads
        MobileAds.initialize(this, AdsInitializer(this))
        
        // Initialize OBDHelper first
        bluetoothHelper = BluetoothHelper(this)
        obdHelper = ObdHelper(bluetoothHelper, this)

        // Initialize AiDiagnosticService
        aiService = AiDiagnosticService(this)

        // Initialize DataLogger with cache directory
        try {
            DataLogger.logFile = File(cacheDir, "obd2_debug.log")
            // Start a fresh log once the old one exceeds 5 MB
            if (DataLogger.logFile?.exists() == true && (DataLogger.logFile?.length() ?: 0L) > 5L * 1024 * 1024) {
                DataLogger.logFile?.delete()
            }
            // Append mode keeps earlier runs' entries when the file was under the limit; if this
            // throws, logWriter stays unset and the failure is only reported to Logcat.
            DataLogger.logWriter = FileWriter(DataLogger.logFile, true)
            DataLogger.log("=== DataLogger initialized ===")
            DataLogger.log("Log file: ${DataLogger.logFile?.absolutePath}")
        } catch (e: Exception) {
            Log.e("DataLogger", "Failed to initialize log file", e)
        }
        
        // Load vehicle settings if saved
        val vehiclePrefs = getSharedPreferences("vehicle_settings", Context.MODE_PRIVATE)
        val savedManufacturerStr = vehiclePrefs.getString("manufacturer", "AUTO_DETECT")
        val savedDetectedManufacturerStr = vehiclePrefs.getString("detected_manufacturer", null)
        
        // valueOf throws IllegalArgumentException for a stored name that is not a VehicleMake
        // constant, which would abort onCreate; the same holds for the detected manufacturer
        // below.
        val savedManufacturer = VehicleMake.valueOf(savedManufacturerStr ?: "AUTO_DETECT")
        val savedModelName = vehiclePrefs.getString("selected_model", null)
        // Falls back to "8224F1" both when the key is absent and when a null was stored.
        VehicleSettings.activeHeader = vehiclePrefs.getString("al4_header", "8224F1") ?: "8224F1"
        VehicleSettings.manufacturerOverride.value = savedManufacturer
        val savedDetectedManufacturer = savedDetectedManufacturerStr?.let { 
            VehicleMake.valueOf(it) 
        }
        VehicleSettings.detectedManufacturer.value = savedDetectedManufacturer

        // Resolve the saved vehicle model for the selected manufacturer
        val savedVehicleModel = VehicleModels.resolveModel(savedManufacturer, savedModelName)
        VehicleSettings.headerState.value = savedVehicleModel

        val logMessage = "Vehicle settings loaded: manufacturer=${VehicleSettings.manufacturerOverride.value}, detected=${VehicleSettings.detectedManufacturer.value}, model=${VehicleSettings.headerState.value}"
        DataLogger.log(logMessage)

        // Initialize the vehicle profile coordinator
        val holder = CarInfoHolder

        // Every detector and the pid scanner share this one ObdHelper instance, so they all talk through
        // the same Bluetooth link created above.
        val obdEngineManager = obdHelper

        // Initialize shared profile preferences instance
        val profilePrefs = ProfilePreferences(getSharedPreferences("vehicle_profiles", Context.MODE_PRIVATE))
        holder.profilePreferences = profilePrefs

        // Initialize detector instances
        holder.profileManager = DelegatingCallback(profilePrefs)
        holder.vehicleDetector = VehicleDetector(obdEngineManager)
        holder.manufacturerDetector = ManufacturerDetector(obdEngineManager)
        holder.mercedesDetector = MercedesAClassDetector(this, obdEngineManager)

        // Initialize manufacturer-specific detectors
        holder.manufacturerDetectorVariant3 = ManufacturerDetector(this, obdEngineManager, 3)
        holder.manufacturerDetectorVariant0 = ManufacturerDetector(this, obdEngineManager, 0)
        holder.vehicleDetectorVariant2 = VehicleDetector(this, obdEngineManager, 2)
        holder.manufacturerDetectorVariant2 = ManufacturerDetector(this, obdEngineManager, 2)
        holder.vehicleDetectorVariant0 = VehicleDetector(this, obdEngineManager, 0)
        holder.vehicleDetectorVariant1 = VehicleDetector(this, obdEngineManager, 1)
        holder.vehicleDetectorVariant3 = VehicleDetector(this, obdEngineManager, 3)

        // Initialize the profile coordinator builder and pid scanner
        holder.profileCoordinatorBuilder = ProfileCoordinatorBuilder()
        holder.pidScanner = PidScanner(obdEngineManager, StandardPidTable())

        val tag = "VehicleProfileCoordinator"
        DataLogger.log("$tag: Initialized")
        
        // Initialize views
        val statusLayout = findViewById<LinearLayout>(R.id.statusLayout)
        val statusIndicator = findViewById<View>(R.id.statusIndicator)
        val statusText = findViewById<TextView>(R.id.statusText)
        val proBadge = findViewById<TextView>(R.id.proBadge)
        updateProBadge(proBadge)

        // Observe connection state
        ConnectionStateHolder.connectionState.observe(this) { state: ConnectionState ->
            val indicatorColor = when(state) {
                ConnectionState.CONNECTED -> Color.parseColor("#4CAF50") // Green
                ConnectionState.CONNECTING -> Color.parseColor("#FFC107") // Yellow
                ConnectionState.DISCONNECTED, ConnectionState.ERROR -> Color.parseColor("#F44336") // Red
            }
            statusIndicator.backgroundTintList = ColorStateList.valueOf(indicatorColor)
            
            // Update text based on state using resource strings for localization
            statusText.setText(when(state) {
                ConnectionState.CONNECTED -> R.string.status_connected
                ConnectionState.CONNECTING -> R.string.status_connecting
                ConnectionState.DISCONNECTED -> R.string.status_disconnected
                ConnectionState.ERROR -> R.string.status_error
            })
            
            // Update button visibility when connection state changes
            updateButtonVisibility()
        }
        
        // Observe device name
        ConnectionStateHolder.deviceName.observe(this) { deviceName: String ->
            // An empty name (the initial value, and every update without one) keeps the state text.
            if (deviceName.isNotEmpty()) statusText.text = deviceName
        }
        
        // Refresh the subscription badge in a coroutine tied to the activity lifecycle
        lifecycleScope.launch {
            // This coroutine runs right after onCreate on the main thread, repeating the badge
            // update done above; onResume refreshes it again when returning from other screens.
            // First verify the Pro activation online; it refreshes the badge when it holds
            initCheckCoroutine(this@MainActivity)
            findViewById<TextView>(R.id.proBadge)?.let { updateProBadge(it) }
        }
        
        // Get buttons and navigation host fragment
        val btnBack = findViewById<ImageButton>(R.id.btnBack)
        val btnSettings = findViewById<ImageButton>(R.id.btnSettings)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        
        // Determine start destination based on UI mode
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph)
        // Use appropriate connection fragment based on UI mode
        if (isEasyModeEarly) {
            // The start destination is chosen before setGraph, since changing it after the graph
            // is set does not move the current back stack entry.
            navGraph.setStartDestination(R.id.easy_connection_fragment)
        } else {
            navGraph.setStartDestination(R.id.bluetooth_fragment)
        }
        // Until the Bluetooth permissions are granted, the first run starts on the onboarding screen
        if (!bluetoothHelper.checkPermissions()) navGraph.setStartDestination(R.id.onboardingFragment)
        navController.setGraph(navGraph, null)
        
        // Observe current destination for button visibility (also applied to the current entry)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            currentDestinationId = destination.id
            updateButtonVisibility()
        }
        
        // Set up button click listeners
        btnBack.setOnClickListener { navController.navigateUp() }

        val navHostView = findViewById<View>(R.id.nav_host_fragment)
        btnSettings.setOnClickListener(ButtonClickListener(this, navHostView, btnSettings, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only disconnect if the activity is being finished, not just paused/stopped
        if (isFinishing) {
            obdHelper.e()

            // Close log file
            try {
                DataLogger.logWriter?.close()
            } catch (e: Exception) {
                Log.e("DataLogger", "Failed to close log writer", e)
            }
            
            // Release wake lock if held
            releaseWakeLock()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Refresh Pro badge display
        findViewById<TextView>(R.id.proBadge)?.let { updateProBadge(it) }
    }
    
    /**
     * Acquire wake lock to prevent screen from turning off during scanning.
     */
    fun acquireWakeLock() {
        // The lock object is reused while it exists; releaseWakeLock nulls it so the next acquire
        // creates a fresh one.
        if (wakeLock == null) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK or 
                PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "OBD2AI:ScanningWakeLock"
            )
        }
        if (wakeLock?.isHeld == false) {
            // The timeout releases the lock automatically after 15 × 60 × 1000 = 900,000 ms, but
            // FLAG_KEEP_SCREEN_ON stays set until releaseWakeLock clears it.
            wakeLock?.acquire(15 * 60 * 1000L) // 15 minutes max
            // Also keep screen on
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            DataLogger.log("MainActivity: WakeLock acquired - screen will stay on")
        }
    }
    
    /**
     * Release wake lock to allow screen to turn off normally.
     */
    fun releaseWakeLock() {
        // If the timeout already released the lock, isHeld is false and the keep-screen-on flag is
        // not cleared here.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            DataLogger.log("MainActivity: WakeLock released")
        }
        wakeLock = null
    }

    /**
     * Called from both the connection-state and destination observers; before navigation sets
     * currentDestinationId, it is null and the "all other fragments" branch applies.
     */
    fun updateButtonVisibility() {
        val btnBack = findViewById<ImageButton>(R.id.btnBack)
        val btnSettings = findViewById<ImageButton>(R.id.btnSettings)
        val statusLayout = findViewById<LinearLayout>(R.id.statusLayout)
        val proBadge = findViewById<TextView>(R.id.proBadge)
        
        val connectionState = ConnectionStateHolder.connectionState.value
        val isConnected = connectionState == ConnectionState.CONNECTED
        // Only the easy connection screen counts here; the bluetooth start screen used outside
        // easy mode is treated like any other fragment.
        val isConnectFragment = currentDestinationId == R.id.easy_connection_fragment
        
        // Hide everything on settings fragment
        if (currentDestinationId == R.id.ai_settings_fragment) {
            btnBack.visibility = View.GONE
            btnSettings.visibility = View.GONE
            statusLayout.visibility = View.GONE
            proBadge.visibility = View.GONE
            return
        }
        
        // Keep only the back button on scanning or AI chat fragment
        if (currentDestinationId == R.id.scanning_fragment || currentDestinationId == R.id.ai_chat_fragment) {
            btnBack.visibility = View.VISIBLE
            btnSettings.visibility = View.GONE
            statusLayout.visibility = View.GONE
            proBadge.visibility = View.GONE
            return
        }
        
        // Show back button on all other fragments
        btnBack.visibility = View.VISIBLE
        
        // Show settings button on all other fragments
        btnSettings.visibility = View.VISIBLE
        
        // Show pro badge only on connection fragment
        proBadge.visibility = if (isConnectFragment) View.VISIBLE else View.GONE
        
        // Hide status layout when already connected, except on the connection fragment
        if (isConnectFragment || !isConnected) {
            statusLayout.visibility = View.VISIBLE
        } else {
            statusLayout.visibility = View.GONE
        }
    }
    
    /**
     * Update the Pro badge display with current subscription tier.
     */
    fun updateProBadge(badge: TextView) {
        // The when must stay exhaustive over LicenseTier; a new tier would need its own
        // branch here.
        val tier = ProActivationManager.getSubscriptionTier(this)
        
        when (tier) {
            LicenseTier.FREE -> {
                badge.text = "FREE"
                badge.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray))
                // FREE uses a drawable background while the paid tiers set a flat color, so
                // switching tiers replaces one with the other.
                badge.setBackgroundResource(R.drawable.status_indicator_background)
            }
            LicenseTier.PRO -> {
                badge.text = "PRO ✓"
                badge.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_dark))
                badge.setBackgroundColor(ContextCompat.getColor(this, android.R.color.holo_green_light))
            }
            LicenseTier.PRO_PLUS -> {
                badge.text = "👑 PRO+"
                badge.setTextColor(Color.parseColor("#7A5200"))
                badge.setBackgroundColor(Color.parseColor("#FFF1B8"))
            }
        }
    }
}
