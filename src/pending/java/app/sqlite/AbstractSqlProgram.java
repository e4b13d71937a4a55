package app.sqlite;

import app.sqlite.api.SqlProgram;

/**
 * Base type for SqlProgram implementations; it declares no members of its own.
 */
public abstract class AbstractSqlProgram implements SqlProgram {
}
