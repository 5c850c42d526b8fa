package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

// Recent actions per child for the activity log
@Entity(tableName = "activity_log")
data class ActivityLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val childId: String,
    val type: String,
    val text: String,
    val timestamp: Long = System.currentTimeMillis()
)
