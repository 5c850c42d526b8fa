/*
 * Saves a child's weekly target: the chosen levels, a main note and image, and three dated
 * reminder checkpoints, each with its own note and optional image.
 */
package com.evvelio.app.viewmodel

import java.time.LocalDate

class SaveWeeklyTargetBlock(
    private val end: LocalDate,
    private val h3Note: String,
    private val h2Note: String,
    private val h1Note: String,
    private val h3Image: String?,
    private val h2Image: String?,
    private val h1Image: String?,
    private val model: AppViewModel,
    private val childId: String,
    private val start: LocalDate,
    private val selectedLevels: Set<Int>,
    private val mainNote: String,
    private val mainImage: String?,
) {

    /**
     * With end on a Sunday, the checkpoints fall on Thursday, Friday and Saturday; start is passed
     * through and not used to date them.
     */
    suspend operator fun invoke() {
        // Reminders on the three days before the end of the week.
        val checkpoints = listOf(
            Triple("H_MINUS_3", end.minusDays(3), h3Note),
            Triple("H_MINUS_2", end.minusDays(2), h2Note),
            Triple("H_MINUS_1", end.minusDays(1), h1Note),
        )
        // Keys repeat the checkpoint keys, so each image matches one checkpoint by key.
        val imagesByKey = mapOf(
            "H_MINUS_3" to h3Image,
            "H_MINUS_2" to h2Image,
            "H_MINUS_1" to h1Image,
        )
        model.repo.saveWeeklyTarget(
            childId,
            start,
            end,
            selectedLevels,
            checkpoints,
            imagesByKey,
            mainNote,
            mainImage,
        )
    }
}
