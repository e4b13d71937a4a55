/*
 * Lends one compiled statement at a time for a query supplied by the subclass, with an atomic flag
 * marking the cached statement as taken. acquire compiles and caches the statement on first use.
 * While it is taken, each further acquire compiles a separate statement that is never cached.
 * Callers hand statements back through release, which frees the flag only for the cached one.
 */
package app.sqlite;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqlStatement {
    public final RoomDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement cachedStatement;

    public SharedSqlStatement(RoomDatabase database) {
        this.database = database;
    }

    // Hands out the cached statement when it is free, otherwise compiles a fresh one.
    public final SupportSQLiteStatement acquire() {
        this.database.assertNotMainThread();
        // compareAndSet lets exactly one caller claim the cached statement until release resets
        // the flag.
        if (this.inUse.compareAndSet(false, true)) {
            if (this.cachedStatement == null) {
                String sql = createQuery();
                this.database.assertNotMainThread();
                this.database.assertNotSuspendingTransaction();
                SupportSQLiteDatabase writable = this.database.getOpenHelper().getWritableDatabase();
                this.cachedStatement = writable.compileStatement(sql);
            }
            return this.cachedStatement;
        }
        String sql = createQuery();
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteDatabase writable = this.database.getOpenHelper().getWritableDatabase();
        return writable.compileStatement(sql);
    }

    public final void release(SupportSQLiteStatement statement) {
        // Identity check, so handing back an uncached statement leaves the flag untouched.
        if (statement == this.cachedStatement) {
            this.inUse.set(false);
        }
    }

    public abstract String createQuery();
}
