package app.log;

import org.slf4j.helpers.SubstituteLogger;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;

/**
 * Logger that queues level-only events; every level check returns true, so nothing is filtered
 * here. Levels are queued as 1 ERROR, 2 WARN, 3 INFO, 4 DEBUG, 5 TRACE.
 */
public final class QueueLogger extends LegacyAbstractLogger {
    public SubstituteLogger source;
    public String name;
    public LinkedBlockingQueue queue;

    @Override
    public boolean isTraceEnabled() {
        return true;
    }


    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void debug(String s, Throwable th) {
        // The message and throwable are dropped; only level 4 is queued.
        log(4);
    }

    @Override
    public void info(String s) {
        // The message is dropped; only level 3 is queued.
        log(3);
    }

    @Override
    public void warn(String s) {
        // The message is dropped; only level 2 is queued.
        log(2);
    }

    @Override
    public void trace(String s) {
        // The message is dropped; only level 5 is queued.
        log(5);
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    protected String getFullyQualifiedCallerName() {
        return null;
    }

    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String msg, Object[] arguments, Throwable throwable) {
        log(level.ordinal() + 1);
    }

    // queues an event with the level and source; time and thread name are read but not kept
    public void log(int level) {
        LogEvent logEvent = new LogEvent();
        System.currentTimeMillis();
        logEvent.level = level;
        logEvent.source = this.source;
        Thread.currentThread().getName();
        // The queue must be assigned before the first log call, since it is not created here.
        queue.add(logEvent);
    }
}
