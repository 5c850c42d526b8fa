/*
 * Renders the number n as text of the form "Ayat n".
 */
package com.evvelio.app.ui.parent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun AyatDropdownLabel(n: Int) {
    Text("Ayat $n")
}
