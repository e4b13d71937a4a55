package app.obd3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrinia.app.R

/**
 * The PID list of the parameters screen. A tap on a row toggles its composite key in
 * [selectedKeys] (GraphToggleListener), up to [maxSelected]; [decoder] gets the new count.
 */
class ParameterAdapter(@JvmField var items: List<SupportedPid>, @JvmField val decoder: ((Int) -> Any?)?) :
    RecyclerView.Adapter<ParameterViewHolder>() {
    @JvmField val selectedKeys: MutableSet<String> = LinkedHashSet()
    @JvmField val maxSelected = 4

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
        holder.itemView.setOnClickListener(GraphToggleListener(this, key, position, holder))
    }
}
