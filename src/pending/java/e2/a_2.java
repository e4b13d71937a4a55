package e2;

import com.google.android.gms.tasks.Task;

/**
 * Exposes a single accessor returning a Task.
 */
public interface a_2 {
    Task a();
}
