package com.hb.aldalin.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {

    companion object {

        @JvmStatic
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Version 2 keeps the version 1 schema, so nothing is changed.
            override fun migrate(db: SupportSQLiteDatabase) {}
        }
    }
}
