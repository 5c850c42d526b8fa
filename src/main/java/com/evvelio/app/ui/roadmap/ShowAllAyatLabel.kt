/*
 * Builds the bold teal label content for the row button that switches between showing the target
 * ayat and all ayat.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.theme.TealDark

/**
 * When showAllAyat is true the text offers the target view, and otherwise it offers all ayat; the
 * state is read here, so the label recomposes when the flag flips.
 */
private fun ShowAllAyatLabel(showAllAyat: MutableState<Boolean>): @Composable RowScope.() -> Unit =
    {
        Text(
            if (showAllAyat.value) "Lihat ayat target" else "Lihat semua ayat",
            color = TealDark,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
