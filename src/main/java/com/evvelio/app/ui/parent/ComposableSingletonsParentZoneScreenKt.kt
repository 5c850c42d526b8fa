package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Shared, capture-free composable lambdas used by the parent zone screen. */
@Suppress(
  "ClassName",
  "ObjectPropertyName"
)
/**
 * Each lambda is created once and reused, so any composable that receives one gets the same
 * instance on every recomposition.
 */
public object ComposableSingletonsParentZoneScreenKt {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = { ParentZoneScreenLambda1(this) }

  /**
   * Property numbers do not follow the Lambda class numbers: lambda-2 calls
   * ParentZoneScreenLambda9, and lambda-10 calls ParentZoneScreenLambda2.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit =
      { ParentZoneScreenLambda9(this) }

  internal val `lambda-3`: @Composable RowScope.() -> Unit = { ParentZoneScreenLambda10(this) }

  internal val `lambda-4`: @Composable RowScope.() -> Unit = { ParentZoneScreenLambda11(this) }

  internal val `lambda-5`: @Composable RowScope.() -> Unit = { ParentZoneScreenLambda12(this) }

  internal val `lambda-6`: @Composable ColumnScope.() -> Unit = { ParentZoneScreenLambda13(this) }

  /**
   * No receiver, so this one and lambda-8 fit slots that take a plain composable lambda.
   */
  internal val `lambda-7`: @Composable () -> Unit = { ParentZoneScreenLambda14() }

  internal val `lambda-8`: @Composable () -> Unit = { ParentZoneScreenLambda15() }

  internal val `lambda-9`: @Composable LazyItemScope.() -> Unit = { ParentZoneScreenLambda16(this) }

  internal val `lambda-10`: @Composable LazyItemScope.() -> Unit = { ParentZoneScreenLambda2(this) }

  internal val `lambda-11`: @Composable LazyItemScope.() -> Unit = { ParentZoneScreenLambda3(this) }

  internal val `lambda-12`: @Composable LazyItemScope.() -> Unit = { ParentZoneScreenLambda4(this) }

  internal val `lambda-13`: @Composable LazyItemScope.() -> Unit = { ParentZoneScreenLambda5(this) }

  internal val `lambda-14`: @Composable RowScope.() -> Unit = { ParentZoneScreenLambda6(this) }

  internal val `lambda-15`: @Composable RowScope.() -> Unit = { ParentZoneScreenLambda7(this) }

  internal val `lambda-16`: @Composable RowScope.() -> Unit = { ParentZoneScreenLambda8(this) }
}
