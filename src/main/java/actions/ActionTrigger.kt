package actions

import com.garrinia.app.ErrorDetailFragment
import com.garrinia.app.ErrorOverviewFragment

/**
 * The report buttons of the AI chat dialogs: [id] 12 on the error detail screen, 13 on the error
 * overview. Both open the share/copy dialog of the chat transcript.
 */
class ActionTrigger(@JvmField val id: Int, @JvmField val owner: Any) {
    fun trigger() {
        when (id) {
            12 -> (owner as ErrorDetailFragment).showExportDialog()
            else -> (owner as ErrorOverviewFragment).showExportDialog()
        }
    }
}
