package com.hb.aldalin.db

import v0.d_2
import w0.a_2

abstract class AppDatabase : d_2() {

    companion object {

        @JvmStatic
        private val MIGRATION_1_2 = object : a_2(1, 2) {}
    }
}
