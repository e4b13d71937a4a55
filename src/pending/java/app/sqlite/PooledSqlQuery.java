/*
 * Holds one SQL string plus typed argument slots and replays them onto a SupportSQLiteProgram
 * through bindTo. Instances are recycled through a static pool keyed by capacity. obtain reuses
 * the smallest pooled query whose capacity fits the argument count or builds a new one, and
 * release puts a query back. Callers fill slots with the bind methods between obtain and bindTo.
 * close does nothing, so a query returns to the pool only through release.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PooledSqlQuery implements SupportSQLiteQuery, Closeable {
    /**
     * Shared by all instances and threads, and every access is synchronized on it. It maps
     * capacity to a query, so it holds at most one entry per capacity.
     */
    public static final TreeMap queryPool = new TreeMap();
    public final double[] doubleArgs;
    public final long[] longArgs;
    public final int capacity;
    public volatile String sql;
    public final String[] stringArgs;
    public int argCount;
    // Per argument index: 1 = null, 2 = long, 3 = double, 4 = string, 5 = blob.
    public final int[] bindingTypes;
    public final byte[][] blobArgs;

    public PooledSqlQuery(int capacity) {
        this.capacity = capacity;
        // One extra slot because argument indices start at 1, as in SupportSQLiteProgram binding,
        // so slot 0 is never bound. The bind methods accept indices 1 to capacity, and a larger
        // index throws ArrayIndexOutOfBoundsException.
        int size = capacity + 1;
        this.bindingTypes = new int[size];
        this.longArgs = new long[size];
        this.doubleArgs = new double[size];
        this.stringArgs = new String[size];
        this.blobArgs = new byte[size][];
    }

    public static PooledSqlQuery obtain(String sql, int argCount) {
        TreeMap treeMap = queryPool;
        synchronized (treeMap) {
            // ceilingEntry picks the smallest capacity not below argCount, e.g. pooled capacities
            // 2, 5 and 8 with argCount 4 give the query of capacity 5. Removing it means no other
            // caller can get the same instance.
            Map.Entry ceilingEntry = treeMap.ceilingEntry(argCount);
            if (ceilingEntry != null) {
                treeMap.remove(ceilingEntry.getKey());
                PooledSqlQuery value = (PooledSqlQuery) ceilingEntry.getValue();
                value.sql = sql;
                value.argCount = argCount;
                return value;
            }
        }
        // Built outside the lock, with capacity exactly equal to argCount.
        PooledSqlQuery query = new PooledSqlQuery(argCount);
        query.sql = sql;
        query.argCount = argCount;
        return query;
    }

    @Override
    public final void bindTo(SupportSQLiteProgram binder) {
        // Only the first argCount slots are sent, even when capacity is larger. A slot whose type
        // is 0 or any other unlisted code binds nothing.
        for (int i = 1; i <= this.argCount; i++) {
            int type = this.bindingTypes[i];
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                binder.bindBlob(i, this.blobArgs[i]);
                            }
                        } else {
                            binder.bindString(i, this.stringArgs[i]);
                        }
                    } else {
                        double value = this.doubleArgs[i];
                        binder.bindDouble(i, value);
                    }
                } else {
                    binder.bindLong(i, this.longArgs[i]);
                }
            } else {
                binder.bindNull(i);
            }
        }
    }

    @Override
    public final String getSql() {
        return this.sql;
    }

    public final void bindNull(int index) {
        this.bindingTypes[index] = 1;
    }

    public final void bindLong(int index, long value) {
        this.bindingTypes[index] = 2;
        this.longArgs[index] = value;
    }

    public final void bindString(String value, int index) {
        this.bindingTypes[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override
    public final void close() {
    }

    // Returns this query to the pool; once the pool holds more than 15 entries it is trimmed to 10,
    // dropping the largest capacities first.
    public final void release() {
        TreeMap treeMap = queryPool;
        synchronized (treeMap) {
            // put replaces any query already pooled under the same capacity.
            treeMap.put(Integer.valueOf(this.capacity), this);
            if (treeMap.size() > 15) {
                // Example: with 16 entries, 6 are removed from the largest keys down, leaving 10.
                int size = treeMap.size() - 10;
                Iterator it = treeMap.descendingKeySet().iterator();
                while (true) {
                    int remaining = size - 1;
                    if (size <= 0) {
                        return;
                    }
                    it.next();
                    it.remove();
                    size = remaining;
                }
            }
        }
    }
}
