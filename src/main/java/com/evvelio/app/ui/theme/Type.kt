package com.evvelio.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp

/** Plain Material 3 type scale. */
val appTypography = Typography()

/** Teks Arab ayat: lebih besar dan berjarak baris lega, dibaca dari kanan. */
val arabicAyatStyle = TextStyle(
    fontSize = 26.sp,
    lineHeight = 46.sp,
    textAlign = TextAlign.End,
    textDirection = TextDirection.Rtl,
)
