/*
 * Backs the parameter list. onBindViewHolder draws each row from its PID's composite key. read
 * fetches replies one PID at a time, stores their data bytes in replies, and rebinds the changed
 * row so binding turns those bytes into the shown number through value. values keeps the last
 * formatted text per key, so a row keeps its number after a failed read. lookupPid sends the same
 * stored bytes, as hex, to the AI service. Tap and long-press listeners are built anew on every
 * bind and carry the adapter and the key.
 */
package app.obd3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrinia.app.R
import com.google.android.gms.internal.ads.ObdHelper
import diagnostics.GraphLoadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.PidValueCallback

/**
 * The PID list of the parameters screen. A tap on a row toggles its composite key in
 * [selectedKeys] (GraphToggleListener), up to [maxSelected]; [decoder] gets the new count.
 * Each row shows its PID's value, [values] under its key; a long press on it (HoldLongClickListener)
 * hands the PID and the value to [valueCallback].
 */
class ParameterAdapter(@JvmField var items: List<SupportedPid>, @JvmField val decoder: ((Int) -> Any?)?) :
    RecyclerView.Adapter<ParameterViewHolder>() {
    /**
     * Keys are kept in the order they were added. Nothing in this class changes the set: the
     * listeners built in onBindViewHolder receive the adapter for that.
     */
    @JvmField val selectedKeys: MutableSet<String> = LinkedHashSet()
    @JvmField val maxSelected = 4
    /**
     * Outlives the removal of a key's reply, so a row whose latest read gave nothing keeps its
     * earlier text instead of falling back to "—".
     */
    @JvmField val values: MutableMap<String, String> = LinkedHashMap()
    @JvmField var valueCallback: PidValueCallback? = null
    /** The data bytes of each key's last reply (read). */
    private val replies = HashMap<String, List<Int>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ParameterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_parameter, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ParameterViewHolder, position: Int) {
        val pid = items[position]
        val key = pid.compositeKey()
        holder.nameView.text = pid.name
        holder.unitView.text = pid.unit
        holder.detailView.text = key
        holder.statusView.text = if (selectedKeys.contains(key)) "На графике" else ""
        // Recomputed on every bind. For example, bytes [0x1A, 0xF8] under a two-byte formula with
        // scale 0.25 and offset 0 give 6904 * 0.25, shown as "1726.0".
        replies[key]?.let { values[key] = "%.1f".format(value(pid, it)) }
        holder.valueView.text = values[key] ?: "—"
        holder.itemView.setOnClickListener(GraphToggleListener(this, key, position, holder))
        holder.itemView.setOnLongClickListener(HoldLongClickListener(this, key, pid))
    }

    /** Reads [pids] through [eg] in turn and refreshes each row with its reply; cancelled, it ends after the reply under way. */
    suspend fun read(eg: ObdHelper, pids: List<SupportedPid>) {
        for (pid in pids) {
            // ObdHelper.n takes a written command's reply off the link even when the read is cancelled
            val reply = withContext(Dispatchers.IO) { eg.n(pid.mode + pid.pid, 1500L) }
            val key = pid.compositeKey()
            // Removed first, so a null or undecodable reply leaves no stale bytes behind; the row
            // then shows its last text from values.
            replies.remove(key)
            reply?.let { GraphLoadTask.dataBytes(pid, it) }?.let { replies[key] = it }
            // Found by key, not by loop position, because selectCategory can swap items during the
            // read. A PID outside the current filter keeps its bytes but no row is rebound.
            val index = items.indexOfFirst { it.compositeKey() == key }
            if (index >= 0) notifyItemChanged(index)
        }
    }

    /** The AI's ways to decode [pid]'s last reply, shown now as [value], on the vehicle of [profile] (AiDiagnosticService.analyzePid). */
    suspend fun lookupPid(pid: SupportedPid, value: String, service: AiDiagnosticService, profile: VehicleProfile?): PidAnalysisResult {
        // Two uppercase hex digits per byte, e.g. [65, 12] gives "410C"; an empty string when no
        // reply is stored.
        val data = replies[pid.compositeKey()].orEmpty().joinToString("") { "%02X".format(it) }
        return service.analyzePid(pid, data, value, profile?.manufacturer?.name ?: "", profile?.selectedModel ?: "")
    }

    /**
     * [b] by the formula saved for [pid]'s key (PidRegistry): raw * scale + offset, the raw number being byte A
     * (single-byte types), A * 256 + B (two-byte types) or all the bytes (CUSTOM); else by the usual service 01 formula.
     */
    private fun value(pid: SupportedPid, b: List<Int>): Double {
        val formula = PidRegistry.findPid(pid.compositeKey()) ?: return GraphLoadTask.standardValue(pid, b)
        // CUSTOM and any other type read all bytes big-endian, e.g. [1, 2, 3] gives 1 * 65536 + 2
        // * 256 + 3 = 66051.
        val raw = when (formula.formulaType) {
            PidEncoding.SINGLE_BYTE_OFFSET, PidEncoding.SINGLE_BYTE_SCALE -> b[0].toDouble()
            // A one-byte reply under a two-byte type counts B as 0, e.g. [0x1A] gives 6656.
            PidEncoding.TWO_BYTE_BIG_ENDIAN, PidEncoding.TWO_BYTE_SCALE -> (b[0] * 256 + b.getOrElse(1) { 0 }).toDouble()
            else -> b.fold(0.0) { number, byte -> number * 256 + byte }
        }
        // scale and offset are cast to Double, so the saved parameters must hold them as Doubles.
        val parameters = formula.parameters as Map<*, *>
        return raw * (parameters["scale"] as Double) + (parameters["offset"] as Double)
    }
}
