package app.log;

import g5.e_2;

/**
 * Queued log record holding only a level and its source.
 */
public final class LogEvent {
    public int level;
    public e_2 source;
}
