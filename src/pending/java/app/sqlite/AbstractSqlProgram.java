package app.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Base type for SupportSQLiteProgram implementations; it declares no members of its own.
 */
public abstract class AbstractSqlProgram implements SupportSQLiteProgram {
}
