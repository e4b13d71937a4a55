/*
 * Handles a click on one parameter row by adding its key to the adapter's shared selection set or
 * removing it from that set. After either change it notifies the adapter that the row changed and
 * passes the new selection size to the adapter's optional decoder callback.
 */
package app.obd3;

import android.view.View;
import android.widget.Toast;

import java.util.Set;

public final class GraphToggleListener implements View.OnClickListener {

    public final ParameterAdapter owner;
    public final int index;
    public final String key;
    public final ParameterViewHolder holder;

    public GraphToggleListener(ParameterAdapter parameterAdapter, String str, int i, ParameterViewHolder parameterViewHolder) {
        this.owner = parameterAdapter;
        this.key = str;
        this.index = i;
        this.holder = parameterViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ParameterAdapter adapter = this.owner;
        Set<String> keys = adapter.selectedKeys;

        // Toggles the key in the selection; adding is refused once the adapter's limit is reached.
        if (keys.contains(this.key)) {
            keys.remove(this.key);

            adapter.notifyItemChanged(this.index);

            if (adapter.decoder != null) {
                adapter.decoder.invoke(keys.size());
            }

            return;
        }

        int size = keys.size();
        int max = adapter.maxSelected;

        // The check runs before adding, so with a limit of 4 and 4 keys already selected, the
        // fifth click only shows the toast and the set stays at 4. Removal is never limited.
        if (size >= max) {
            Toast.makeText(this.holder.itemView.getContext(),
                    "Максимум " + max + " графика",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        keys.add(this.key);

        adapter.notifyItemChanged(this.index);

        if (adapter.decoder != null) {
            adapter.decoder.invoke(keys.size());
        }
    }
}
