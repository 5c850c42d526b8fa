package com.evvelio.app.ui.parent

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerConfirmAction(
    private val state: DatePickerState,
    private val initialMillis: Long,
    private val onConfirm: (LocalDate) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Uses initialMillis when no date is selected. The picker gives a day as its UTC midnight,
        // so it is read back in UTC, whatever the device's time zone.
        onConfirm(
            Instant.ofEpochMilli(state.selectedDateMillis ?: initialMillis)
                .atZone(ZoneOffset.UTC).toLocalDate(),
        )
    }
}
