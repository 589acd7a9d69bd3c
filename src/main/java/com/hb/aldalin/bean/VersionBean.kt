/*
 * Holds a flat set of immutable values, each defaulting to an empty string or zero, so
 * VersionBean() with no arguments builds a complete instance; as a data class it gets equals,
 * hashCode, toString and copy from these properties and has no other logic.
 */
package com.hb.aldalin.bean

data class VersionBean(
        val apk: String = "",
        val appStoreAddress: String = "",
        val build: Int = 0,
        val client: Int = 0,
        val createdAt: String = "",
        val id: Int = 0,
        val packSize: String = "",
        val releasedAt: String = "",
        val status: Int = 0,
        val stoppedAt: String = "",
        val updateDescription: String = "",
        val updateMode: Int = 0,
        val updatedAt: String = "",
        val version: String = "",
        val isEmpty: Int = 0
)
