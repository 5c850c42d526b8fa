/*
 * Gives every item a null key, leaving lazy lists keyed by position.
 */
package com.evvelio.app.ui.roadmap

internal object SurahSearchItemsDefaultKey : (Int) -> Nothing? {
    override fun invoke(item: Int): Nothing? = null
}
