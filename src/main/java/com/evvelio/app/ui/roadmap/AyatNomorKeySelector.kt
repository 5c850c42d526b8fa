/*
 * Supplies an ayat's nomor as its key for keyed list items.
 */
package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.model.AyatContent

internal object AyatNomorKeySelector : (AyatContent) -> Int {
    override fun invoke(it: AyatContent): Int = it.nomor
}
