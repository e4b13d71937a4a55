/*
 * RecyclerView row holder that looks up its R.id.text1 TextView once, at construction, so each
 * bind can reuse it.
 */
package app.obd3;

import android.view.View;
import android.widget.TextView;

import com.garrinia.app.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public RowViewHolder(View view) {
        super(view);
        View found = view.findViewById(R.id.text1);
        // Throws NullPointerException at once if the row layout has no view with that id.
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.textView = (TextView) found;
    }
}
