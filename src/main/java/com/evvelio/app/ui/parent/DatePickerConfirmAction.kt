package com.evvelio.app.ui.parent

import androidx.compose.material3.DatePickerState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

private class DatePickerConfirmAction(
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
