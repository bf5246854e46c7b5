/*
 * Draws a pixel picture into a new bitmap scaled to fit an ImageView, then sets it as the view's
 * image. pixels is read row by row, with columns cells per row, and a null entry leaves its cell
 * white. Sizes come from the view's current width and height, so the view must already be laid out
 * when run is called. An optional light gray grid covers the picture plus a one-cell margin on
 * each side.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.widget.ImageView
import kotlin.math.min

class PixelBitmapRenderer(
    private val view: ImageView,
    private val columns: Int,
    private val rows: Int,
    private val pixels: Array<Int?>,
    private val showGrid: Boolean
) : Runnable {

    override fun run() {
        // Calculate how big the cells will be to fill the available view bounds, leaving a one-cell margin on each side.
        val cellSize = min(
            (view.width - 2) / (columns + 2.0),
            (view.height - 2) / (rows + 2.0)
        )
        // With that cellSize, gridWidth is 502 and gridHeight is 293, truncated from 293.67.
        val gridWidth = (cellSize * (columns + 2) + 2).toInt()
        val gridHeight = (cellSize * (rows + 2) + 2).toInt()

        // Create a bitmap that's big enough for the picture and its margin, filled white.
        val bitmap = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        // Center the picture inside the bitmap.
        val xOffset = (gridWidth - (columns * cellSize)) / 2
        val yOffset = (gridHeight - (rows * cellSize)) / 2
        val rect = RectF()
        val paint = Paint()

        // Draw the picture pixel-by-pixel.
        pixels.forEachIndexed { i, color ->
            if (color == null) {
                return@forEachIndexed
            }
            paint.color = color

            // Index i maps to column i % columns and row i / columns; with 10 columns, i = 23
            // lands at column 3, row 2.
            rect.left = ((i % columns) * cellSize + xOffset).toFloat()
            rect.right = ((i % columns) * cellSize + cellSize + xOffset).toFloat()
            rect.top = ((i / columns) * cellSize + yOffset).toFloat()
            rect.bottom = ((i / columns) * cellSize + cellSize + yOffset).toFloat()

            canvas.drawRect(rect, paint)
        }

        // Draw grid if specified.
        if (showGrid) {
            paint.color = Color.LTGRAY

            // The range is inclusive, giving columns + 3 vertical lines that start one cell left
            // of the picture and end one cell right of it.
            for (i in 0..(columns + 2)) {
                val x = (i * cellSize + xOffset - cellSize).toFloat()
                canvas.drawLine(
                    x,
                    (yOffset - cellSize).toFloat(),
                    x,
                    ((rows + 2) * cellSize + yOffset - cellSize).toFloat(),
                    paint
                )
            }

            for (i in 0..(rows + 2)) {
                val y = (i * cellSize + yOffset - cellSize).toFloat()
                canvas.drawLine(
                    (xOffset - cellSize).toFloat(),
                    y,
                    ((columns + 2) * cellSize + xOffset - cellSize).toFloat(),
                    y,
                    paint
                )
            }
        }

        // This touches the view, so run must execute on the main thread.
        view.setImageBitmap(bitmap)
    }

}
