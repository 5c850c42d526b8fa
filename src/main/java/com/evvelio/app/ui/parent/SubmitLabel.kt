package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Content of the weekly target form's save button. */
internal fun SubmitLabel(
    isEditMode: Boolean,
): @Composable RowScope.() -> Unit = {
                            // The label depends on isEditMode: editing an existing target or
                            // saving a new one.
                            Text(if (isEditMode) "Simpan Perubahan" else "Simpan Target",
                                fontWeight = FontWeight.ExtraBold, fontSize = 15.sp)
}
