/*
 * Draws a fixed logo as plus signs on a grid and loops an animation in which one randomly chosen
 * sign grows to fill its cell and shrinks back. onSizeChanged fits the grid into the view, onDraw
 * places one cross per listed cell, and the current ValueAnimator feeds animatedScale through
 * onAnimationUpdate. Attaching to a window starts the cycle. An uncancelled grow animation chains
 * a shrink animation, whose end picks a new dot and starts over. Detaching cancels the current
 * animator, and the cancelled flag stops the chain.
 */
package ch.sbb.swisspass

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import kotlin.random.Random

/**
 * Columns in dotPositions run 0 to 14 and rows 0 to 8, so every listed cell lies inside this 15 by
 * 9 grid.
 */
private const val GRID_COLUMNS = 15

private const val GRID_ROWS = 9

/**
 * Used both as the divisor from cell size to dot size and as the peak scale, so at the peak the
 * highlighted cross exactly fills its cell.
 */
private const val SCALE_FACTOR_HDPI = 2

private const val SCALE_FACTOR_XHDPI = 4

/**
 * Length of each half of the cycle, so each highlighted dot takes 1000 ms to grow and shrink.
 */
private const val DURATION_MS = 500L

class SwissPassAnimatedLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {
    private val durationMs = DURATION_MS
    private val gridColumns = GRID_COLUMNS
    private val gridRows = GRID_ROWS
    // Grid cells (column, row) that make up the logo
    private val dotPositions = arrayOf(
        arrayOf(5, 1),
        arrayOf(6, 1),
        arrayOf(7, 1),
        arrayOf(8, 1),
        arrayOf(1, 5),
        arrayOf(0, 7),
        arrayOf(1, 7),
        arrayOf(1, 6),
        arrayOf(2, 6),
        arrayOf(2, 5),
        arrayOf(2, 4),
        arrayOf(3, 8),
        arrayOf(4, 8),
        arrayOf(5, 8),
        arrayOf(6, 8),
        arrayOf(3, 7),
        arrayOf(4, 7),
        arrayOf(5, 7),
        arrayOf(6, 7),
        arrayOf(8, 7),
        arrayOf(3, 6),
        arrayOf(4, 6),
        arrayOf(5, 6),
        arrayOf(6, 6),
        arrayOf(7, 6),
        arrayOf(8, 6),
        arrayOf(3, 5),
        arrayOf(4, 5),
        arrayOf(5, 5),
        arrayOf(6, 5),
        arrayOf(7, 5),
        arrayOf(8, 5),
        arrayOf(3, 4),
        arrayOf(4, 4),
        arrayOf(5, 4),
        arrayOf(6, 4),
        arrayOf(7, 4),
        arrayOf(8, 4),
        arrayOf(3, 3),
        arrayOf(4, 3),
        arrayOf(5, 3),
        arrayOf(6, 3),
        arrayOf(7, 3),
        arrayOf(8, 3),
        arrayOf(3, 2),
        arrayOf(4, 2),
        arrayOf(5, 2),
        arrayOf(6, 2),
        arrayOf(7, 2),
        arrayOf(8, 2),
        arrayOf(11, 2),
        arrayOf(11, 3),
        arrayOf(12, 6),
        arrayOf(13, 5),
        arrayOf(14, 5),
        arrayOf(14, 4),
        arrayOf(12, 5),
        arrayOf(12, 4),
        arrayOf(11, 6),
        arrayOf(11, 5),
        arrayOf(10, 1),
        arrayOf(9, 1),
        arrayOf(8, 0),
        arrayOf(10, 2),
        arrayOf(10, 3),
        arrayOf(13, 7),
        arrayOf(10, 7),
        arrayOf(10, 6),
        arrayOf(10, 5),
        arrayOf(11, 4),
        arrayOf(10, 4),
        arrayOf(9, 2),
        arrayOf(9, 3),
        arrayOf(9, 7),
        arrayOf(9, 8),
        arrayOf(9, 6),
        arrayOf(9, 5),
        arrayOf(9, 4)
    )
    private val paint = Paint()
    private var offsetX = 0
    private var offsetY = 0
    private var cellSize = 0
    private var dotSize = 0f
    /**
     * -1 matches no dot, so nothing is enlarged until startAnimation picks an index.
     */
    private var highlightIndex = -1
    private var animator: ValueAnimator? = null
    /**
     * Set by either cancel listener and checked before chaining; only startAnimation clears it.
     */
    private var cancelled = false
    private var animatedScale = 1.0f
    private val displayMetrics = DisplayMetrics()
    private val scaleFactor: Int

    // Draws a plus sign made of a horizontal and a vertical bar
    private fun drawCross(canvas: Canvas?, x: Float, y: Float, width: Float, height: Float) {
        // For the square boxes onDraw passes, each bar is a quarter of the side thick and centred
        // in the box.
        canvas?.drawRect(
            x,
            y + height / 2 - height / 8,
            x + width,
            y + height / 2 + width / 8,
            paint
        )
        canvas?.drawRect(
            x + width / 2 - width / 8,
            y,
            x + width / 2 + width / 8,
            y + height,
            paint
        )
    }

    private fun startAnimation() {
        // Any dot may be picked, including the one highlighted in the previous cycle.
        highlightIndex = Random.nextInt(dotPositions.size)
        animator = ValueAnimator.ofFloat(1.0f, scaleFactor.toFloat())
        animator?.duration = durationMs
        animator?.addUpdateListener(this)
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Only the animator that is still current may chain the next one.
                // ValueAnimator.cancel also calls onAnimationEnd, and the cancelled check keeps
                // that end call from chaining.
                if (this@SwissPassAnimatedLogoView.animator == animator) {
                    if (!cancelled) {
                        this@SwissPassAnimatedLogoView.animator =
                            ValueAnimator.ofFloat(scaleFactor.toFloat(), 1.0f)
                        this@SwissPassAnimatedLogoView.animator?.duration = durationMs
                        this@SwissPassAnimatedLogoView.animator?.addUpdateListener(this@SwissPassAnimatedLogoView)
                        this@SwissPassAnimatedLogoView.animator?.addListener(object :
                            Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {}

                            override fun onAnimationCancel(animator: Animator) {
                                cancelled = true
                            }

                            override fun onAnimationRepeat(animator: Animator) {}

                            override fun onAnimationEnd(animator: Animator) {
                                if (this@SwissPassAnimatedLogoView.animator == animator) {
                                    if (!cancelled) {
                                        // Starts the next cycle from an end callback, so the loop
                                        // does not grow the call stack.
                                        startAnimation()
                                    }
                                }
                            }
                        })
                        this@SwissPassAnimatedLogoView.animator?.start()
                    }
                }
            }
        })
        // Cleared before start so that a cancel from an earlier run does not stop the new chain,
        // for example after the view is detached and attached again.
        cancelled = false
        animator?.start()
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast holds because both animators are created with ofFloat.
        animatedScale = animator?.animatedValue as Float
        // Requests a redraw for each animation frame so that onDraw uses the new scale.
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling sets cancelled, so neither end listener chains another animator.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((i, dotPosition) in dotPositions.withIndex()) {
            val x: Int = offsetX + cellSize * dotPosition[0]
            val y: Int = offsetY + cellSize * dotPosition[1]
            if (i == highlightIndex) {
                // Example: with cellSize 40 and scaleFactor 4, dotSize is 10. At scale 4 the cross
                // is 40 wide and starts at x + 20 - 20 = x, filling the cell. At scale 1 it starts
                // at x + 15.
                drawCross(
                    canvas,
                    x + cellSize / 2 - dotSize * animatedScale / 2,
                    y + cellSize / 2 - dotSize * animatedScale / 2,
                    dotSize * animatedScale,
                    dotSize * animatedScale
                )
            } else {
                drawCross(
                    canvas,
                    x + cellSize / 2 - dotSize / 2,
                    y + cellSize / 2 - dotSize / 2,
                    dotSize,
                    dotSize
                )
            }
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Cells are square, so the smaller quotient wins and the grid is centred along the other
        // axis. Example: for 300 by 90, horizontal gives 20 and vertical gives 10, so cellSize is
        // 10 and offsetX is (300 - 150) / 2 = 75.
        val horizontalCellSize: Int = width / gridColumns
        val verticalCellSize: Int = height / gridRows
        if (horizontalCellSize > verticalCellSize) {
            cellSize = verticalCellSize
            offsetX = ((width.toFloat() - gridColumns * verticalCellSize) / 2).toInt()
            offsetY = 0
        } else {
            cellSize = horizontalCellSize
            offsetY = ((height.toFloat() - gridRows * horizontalCellSize) / 2).toInt()
            offsetX = 0
        }
        cellSize = if (horizontalCellSize > verticalCellSize) verticalCellSize else horizontalCellSize
        // The resting dot is 1/scaleFactor of a cell, so it can grow by scaleFactor before
        // reaching the cell edge.
        dotSize = cellSize.toFloat() / scaleFactor
        invalidate()
    }

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        val windowManager: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Screens at 400 dpi or more get the factor 4, which gives smaller resting dots and a
        // larger growth; other screens get 2.
        scaleFactor =
            if (displayMetrics.densityDpi >= 400) SCALE_FACTOR_XHDPI else SCALE_FACTOR_HDPI
    }
}
