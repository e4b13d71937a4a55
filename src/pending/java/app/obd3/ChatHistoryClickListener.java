package app.obd3;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garrinia.app.ErrorDetailFragment;
import com.garrinia.app.HealthCheckFragment;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;
import g0.u_2;
import g4.h_2;
import h.g_2;
import n0.y_2;
import p0.k_2;

/**
 * Dialog click handler whose behaviour is chosen by type: 0 clears the chat history of an
 * ErrorDetailFragment, any other value navigates a HealthCheckFragment to the history screen. The
 * fragment must be of the class the type expects, or the cast throws.
 */
public final class ChatHistoryClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final u_2 fragment;

    public ChatHistoryClickListener(int i, u_2 fragment) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ErrorDetailFragment errorDetailFragment = (ErrorDetailFragment) this.fragment;
                // The message list is cleared before the container check, so the data is emptied
                // even when the view is missing and the method then throws.
                errorDetailFragment.messages.clear();
                ViewGroup viewGroup = errorDetailFragment.chatHistoryContainer;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                    // The secondary container is optional; only the primary chat container is
                    // required.
                    ViewGroup viewGroup2 = errorDetailFragment.secondaryChatContainer;
                    if (viewGroup2 != null) {
                        viewGroup2.removeAllViews();
                    }
                    Toast.makeText(errorDetailFragment.g(), "История чата очищена", 0).show();
                    return;
                }
                // A missing primary container is treated as a fatal state: h_2.k is given the
                // field name and the throw follows.
                h_2.k("containerChatHistory");
                throw null;
            default:
                HealthCheckFragment healthCheckFragment = (HealthCheckFragment) this.fragment;
                g_2 activity = healthCheckFragment.e();
                // Navigation only works when the host activity is a MainActivity; any other host
                // leaves the controller null.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                u_2 hostFragment;
                y_2 navController = (mainActivity == null || (hostFragment = mainActivity.j().A(R.id.main_nav_host_fragment)) == null) ? null : k_2.c(hostFragment);
                // With no nav host fragment or controller, the click is silently ignored.
                if (navController != null) {
                    navController.a(R.id.historyFragment, null);
                    return;
                }
                return;
        }
    }
}
