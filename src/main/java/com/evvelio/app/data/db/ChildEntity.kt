/*
 * Room row for one child, keyed by a caller-supplied string id; new children start at level 1.
 */
package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "children")
data class ChildEntity(
    @PrimaryKey val id: String,
    val name: String,
    val avatar: String,
    val currentLevel: Int = 1,
    // Urutan tampil di daftar anak.
    val orderIndex: Int = 0,
    val streakDays: Int = 0,
    val accessCode: String = ""
)
