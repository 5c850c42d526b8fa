package com.evvelio.app.ui.parent

/**
 * Sealed, so a when over both cases needs no else branch.
 */
internal sealed interface SetoranAdvisory {
    data object Silent : SetoranAdvisory
    data class TooShort(val recordedSeconds: Int, val referenceSeconds: Int) : SetoranAdvisory
}
