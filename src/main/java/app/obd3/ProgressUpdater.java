/*
 * Runnable that writes a progress line to a TextView, formatted as "(current/total) message"; for
 * example, 3, 10 and "Reading" give "(3/10) Reading". It touches a view, so it must run on the UI
 * thread.
 */
package app.obd3;

import android.widget.TextView;

public final class ProgressUpdater implements Runnable {
    public final TextView textView;
    public final int current;
    public final int total;
    public final String message;

    public ProgressUpdater(TextView textView, int current, int total, String message) {
        this.textView = textView;
        this.current = current;
        this.total = total;
        this.message = message;
    }

    @Override
    public final void run() {
        StringBuilder s5 = new StringBuilder("(");
        s5.append(this.current);
        s5.append('/');
        s5.append(this.total);
        s5.append(") ");
        s5.append(this.message);
        this.textView.setText(s5.toString());
    }
}
