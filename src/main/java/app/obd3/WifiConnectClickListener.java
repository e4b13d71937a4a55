/*
 * Starts a Wi-Fi connection attempt when clicked. It sets the tip text and then runs a new
 * WifiConnectTask in the fragment's lifecycle scope, so the task stops with the fragment's
 * lifecycle.
 */
package app.obd3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrinia.app.ConnectFragment;
import com.garrinia.app.R;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WifiConnectClickListener implements View.OnClickListener {

    /**
     * Root of the connect layout. It is searched for the tip view and also given to the task.
     */
    public final View root;
    public final ConnectFragment fragment;
    public final TextView statusView;
    public final Button connectButton;

    public WifiConnectClickListener(View view, ConnectFragment connectFragment, TextView textView, Button button) {
        this.root = view;
        this.fragment = connectFragment;
        this.statusView = textView;
        this.connectButton = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The tip is looked up on every click, and a layout without it is skipped without error.
        TextView tvConnectTip = (TextView) this.root.findViewById(R.id.tv_connect_tip);
        if (tvConnectTip != null) {
            tvConnectTip.setText("🌐 Wi-Fi OBD2 подключение:");
        }
        // A fresh task is built per click with the clicked view, status view, button, fragment and
        // root. Pressing again while one runs starts another.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this.fragment),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new WifiConnectTask(view, this.statusView, this.connectButton, this.fragment, this.root).run((Continuation) continuation)
        );
    }
}
