/*
 * Turns the roadmap nodes into one winding line and strokes it twice. Each index gives a centre
 * point, with x from DuolingoStylePathLayout.xFor and y one ROW_SPACING further down per index.
 * Cubic curves join the points, and the line reaches half a row past each end.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evvelio.app.data.model.SurahContent
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.GoldLight

internal class DuolingoStylePathDraw(
    private val nodes: List<SurahContent>,
    private val leftX: Dp,
    private val centerX: Dp,
    private val rightX: Dp,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The path is stroked even when empty, which draws nothing. The 3dp white stroke goes
        // first so the 9dp gold dots sit on top; each dot is a round-capped 1px dash, with dashes
        // 20dp apart.
        val path = Path()

        // Points are node centres in pixels. For index 2, the top is 3 × ROW_SPACING, and
        // NODE_SIZE / 2 is added on both axes.
        val points = nodes.indices.map { i ->
            val xPos = DuolingoStylePathLayout.xFor(leftX, centerX, rightX, i)
            val topPx = ROW_SPACING * (i + 1)
            Offset(
                x = drawScope.run { (xPos + NODE_SIZE / 2).toPx() },
                y = drawScope.run { (topPx + NODE_SIZE / 2).toPx() },
            )
        }

        // Kalau items kosong, skip drawing line
        if (points.isNotEmpty()) {
            // With a single node the loop below adds nothing, so the path is a straight vertical
            // stroke through that node.
            path.moveTo(points.first().x, points.first().y - drawScope.run { (ROW_SPACING / 2).toPx() }) // start above first node
            path.lineTo(points.first().x, points.first().y)

            // Use cubic Bézier curves to create curvy paths between nodes
            for (i in 0 until points.size - 1) {
                val start = points[i]
                val end = points[i + 1]

                // Control points sit at the vertical midpoint between the two nodes
                val controlY = (start.y + end.y) / 2f

                // Both control points share controlY, so the curve leaves start and meets end
                // vertically. For example, y 100 to 300 gives controlY 200, and x swings across
                // around mid-height.
                path.cubicTo(
                    start.x, controlY,
                    end.x, controlY,
                    end.x, end.y
                )
            }

            path.lineTo(points.last().x, points.last().y + drawScope.run { (ROW_SPACING / 2).toPx() }) // continue straight past the last node
        }

        // Draw faint white thin stroke
        drawScope.drawPath(
            path = path,
            color = CardWhite.copy(alpha = 0.6f),
            style = Stroke(width = drawScope.run { 3.dp.toPx() })
        )

        // Draw main gold dotted path
        drawScope.drawPath(
            path = path,
            color = GoldLight,
            style = Stroke(
                width = drawScope.run { 9.dp.toPx() },
                cap = StrokeCap.Round,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(1f, drawScope.run { 20.dp.toPx() }),
                    phase = 0f
                )
            )
        )
    }
}
