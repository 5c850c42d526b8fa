/*
 * Plain holder pairing a level number with an approved count.
 */
package com.evvelio.app.data.db

data class LevelApprovedCount(
    val level: Int,
    val approvedCount: Int
)
