/*
 * Wraps one SQLite database per subclass behind synchronized methods, so calls on the same store
 * run one at a time. db() creates the helper from dbName and the application context when it is
 * missing. close drops the helper, so the next call reopens the database.
 */
package com.poly.base

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

/**
 * A SQLite database of the SDK, named [dbName], opened on the first call after [close]. Rows come
 * back as ContentValues.
 */
abstract class DbStore {
    abstract val store: DbStore

    abstract val dbName: String

    private var helper: DatabaseHelper? = null

    private fun db(): SQLiteDatabase {
        val h = helper ?: DatabaseHelper(dbName, AppContextProvider.getContext()).also { helper = it }
        return h.writableDatabase
    }

    @Synchronized
    fun createTable(table: String, columnsSql: String) {
        // IF NOT EXISTS means a repeat call leaves an existing table and its rows alone, even when
        // columnsSql differs.
        db().execSQL("CREATE TABLE IF NOT EXISTS $table $columnsSql")
    }

    @Synchronized
    fun insert(table: String, cv: ContentValues): Long = db().insert(table, null, cv)

    @Synchronized
    fun update(table: String, cv: ContentValues, where: String, args: Array<String>): Int =
        db().update(table, cv, where, args)

    /** An empty [where] deletes every row. */
    @Synchronized
    fun delete(table: String, where: String, args: Array<String>): Int =
        db().delete(table, where.ifEmpty { null }, if (where.isEmpty()) null else args)

    @Synchronized
    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        args: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?,
    ): List<ContentValues> {
        val rows = ArrayList<ContentValues>()
        // use closes the cursor even if reading a row throws; each row is copied into its own
        // ContentValues, so the list outlives the cursor.
        db().query(table, columns, selection, args, groupBy, having, orderBy, limit).use { cursor ->
            while (cursor.moveToNext()) {
                rows.add(ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) })
            }
        }
        return rows
    }

    @Synchronized
    fun close() {
        helper?.close()
        helper = null
    }
}
