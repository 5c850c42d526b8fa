/*
 * Shows the submit button's bold 15sp label, which reads as saving changes in edit mode or as
 * saving a new custom target otherwise.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.SubmitButtonLabel(isEditMode: Boolean) {
    Text(
        text = if (isEditMode) "Simpan Perubahan" else "Simpan Target Khusus",
        fontSize = 15.sp, fontWeight = FontWeight.ExtraBold
    )
}
