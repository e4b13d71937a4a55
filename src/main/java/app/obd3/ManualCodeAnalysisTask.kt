/*
 * Sends one manually entered DTC code to the fragment's AI service and stores the single result in
 * DisplayPlaceholders.pendingQueue. It posts a progress update to the UI thread before the call
 * and a result update after it. If any step throws, it logs the error, shows an error dialog,
 * clears the shown error list and refreshes the summary.
 */
package app.obd3

import android.util.Log
import app.tasks.FragmentUpdateTask
import com.garrinia.app.ErrorOverviewFragment

/**
 * Helper to analyze manually entered DTC code
 */
class ManualCodeAnalysisTask(
    private val code: String,
    private val fragment: ErrorOverviewFragment
) {
    
    suspend fun run() {
        try {
            DataLogger.log("=== Manual Code Analysis ===")
            DataLogger.log("Analyzing code: $code")
            
            // Show progress
            fragment.activity?.runOnUiThread(
                ErrorOverviewTask(fragment, 2)
            )
            
            // Analyze code using AI service
            val error = fragment.aiService.analyzeDtcCode(code)
            
            val analyzedErrors = arrayListOf(error)
            
            // Store analyzed errors
            DisplayPlaceholders.pendingQueue = analyzedErrors
            
            DataLogger.log("Manual code analysis complete")
            
            // Update UI
            fragment.activity?.runOnUiThread(
                FragmentUpdateTask(fragment, 2, error)
            )
            
        } catch (e: Exception) {
            // Any exception from the analysis or the storing ends here. The error list is then
            // shown as empty and the summary is recomputed.
            Log.e("ErrorOverviewFragment", "Error analyzing manual code", e)
            DataLogger.log("Error during manual code analysis: ${e.message}")
            fragment.showErrorDialog(fragment.getString(com.garrinia.app.R.string.neural_analysis_failed, e.message))
            ErrorOverviewFragment.showErrors(fragment, emptyList())
            fragment.updateSummary()
        }
    }
}
