/*
 * Opens or creates a SQLite file named after the given name plus ".db" at schema version 1, and
 * creates or migrates no tables.
 */
package com.poly.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(dbName:String, context: Context?) : SQLiteOpenHelper(context, "$dbName.db", null, DATABASE_VERSION) {

    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {  }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {  }

    companion object {
        private const val DATABASE_VERSION = 1
    }
}
