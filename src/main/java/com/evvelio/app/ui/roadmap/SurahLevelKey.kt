package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.model.SurahContent

/** Item key for surah lists: the surah level. */
internal object SurahLevelKey : (SurahContent) -> Any {
    /**
     * Narrows the return to Int; surahs sharing a level would produce duplicate keys.
     */
    override fun invoke(it: SurahContent): Int = it.level
}
