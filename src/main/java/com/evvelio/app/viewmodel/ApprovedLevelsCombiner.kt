package com.evvelio.app.viewmodel

import com.evvelio.app.data.db.LevelApprovedCount
import com.evvelio.app.data.model.SurahContent

class ApprovedLevelsCombiner {

    // A level counts as approved once every ayah of that level has been approved.
    fun approvedLevels(approvals: List<LevelApprovedCount>, surahs: List<SurahContent>): Set<Int> {
        // Surahs that share a level add their ayah counts together.
        val totalsByLevel = surahs.groupBy { it.level }.mapValues { (_, inLevel) -> inLevel.sumOf { it.ayat.size } }
        return approvals
            .filter { approval ->
                val total = totalsByLevel[approval.level]
                // Levels with no surah or no ayat never count as approved.
                total != null && total > 0 && approval.approvedCount >= total
            }
            .map { it.level }
            .toSet()
    }
}
