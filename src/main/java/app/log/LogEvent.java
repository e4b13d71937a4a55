/*
 * Queued record holding a numeric level, 1 to 5, and its source logger.
 */
package app.log;

import org.slf4j.helpers.SubstituteLogger;

public final class LogEvent {
    public int level;
    public SubstituteLogger source;
}
