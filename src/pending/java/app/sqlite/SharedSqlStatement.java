package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.framework.SqlBinder;
import app.sqlite.framework.SqlStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps one compiled statement per subclass query and reuses it while no other caller holds it.
 */
public abstract class SharedSqlStatement {
    public final SqlDatabaseHelper database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile SqlStatement cachedStatement;

    public SharedSqlStatement(SqlDatabaseHelper database) {
        this.database = database;
    }

    // Hands out the cached statement when it is free, otherwise compiles a fresh one.
    public final SqlStatement acquire() {
        this.database.checkThread();
        // Only the caller that flips inUse from false to true gets the cached statement;
        // concurrent callers get a fresh compile.
        if (this.inUse.compareAndSet(false, true)) {
            // The statement is compiled lazily on first acquire and kept for later reuse.
            if (this.cachedStatement == null) {
                String sql = createQuery();
                this.database.checkThread();
                this.database.checkTransaction();
                SqlBinder writable = this.database.openHelper.getWritableDatabase();
                this.cachedStatement = new SqlStatement(((SQLiteDatabase) writable.delegate).compileStatement(sql));
            }
            return this.cachedStatement;
        }
        // The cached statement is busy, so this caller gets its own statement, which is not
        // cached.
        String sql = createQuery();
        this.database.checkThread();
        this.database.checkTransaction();
        SqlBinder writable = this.database.openHelper.getWritableDatabase();
        return new SqlStatement(((SQLiteDatabase) writable.delegate).compileStatement(sql));
    }

    public final void release(SqlStatement statement) {
        // Only releasing the cached statement frees the slot; releasing a fresh one leaves inUse
        // unchanged.
        if (statement == this.cachedStatement) {
            this.inUse.set(false);
        }
    }

    /**
     * SQL text compiled on each cache miss or busy acquire.
     */
    public abstract String createQuery();
}
