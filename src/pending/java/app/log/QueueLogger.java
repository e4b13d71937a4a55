package app.log;

import g5.e_2;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Logger that queues level-only events; every level check returns true, so nothing is filtered
 * here.
 */
public final class QueueLogger implements e5.b_2, Serializable {
    public e_2 source;
    public String name;
    public LinkedBlockingQueue queue;

    @Override
    public boolean a() {
        return true;
    }


    @Override
    public boolean b() {
        return true;
    }

    @Override
    public void c(String s, Throwable th) {
        // The message and throwable are dropped; only level 4 is queued.
        log(4);
    }

    @Override
    public void d(String s) {
        // The message is dropped; only level 3 is queued.
        log(3);
    }

    @Override
    public void e(String s) {
        // The message is dropped; only level 2 is queued.
        log(2);
    }

    @Override
    public void f(String s) {
        // The message is dropped; only level 5 is queued.
        log(5);
    }

    @Override
    public boolean g() {
        return true;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public boolean j() {
        return true;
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
