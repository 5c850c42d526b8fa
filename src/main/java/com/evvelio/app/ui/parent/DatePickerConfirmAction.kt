package com.evvelio.app.ui.parent

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerConfirmAction(
    private val state: DatePickerState,
    private val initialMillis: Long,
    private val onConfirm: (LocalDate) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Uses initialMillis when no date is selected, then converts using the device's default
        // time zone.
        onConfirm(
            Instant.ofEpochMilli(state.selectedDateMillis ?: initialMillis)
                .atZone(ZoneId.systemDefault()).toLocalDate(),
        )
    }
}
