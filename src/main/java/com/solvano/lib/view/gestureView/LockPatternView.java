/*
 * Keeps the drawn pattern twice: in order in pattern and as a 3x3 chosen grid for quick membership
 * checks, both kept in step by addCell and resetPattern. onTouchEvent feeds every touch point,
 * historical ones included, through moveTo into detectAndAddHit, which maps the point to a cell
 * and adds any skipped middle cell before it. inProgress tracks a drawing from its first added
 * cell until lift, and decides whether onDraw extends the path to the finger and whether a lift is
 * reported. Grid geometry is recomputed from the current size and padding on each use, so touch
 * hit tests and drawing always agree.
 */
package com.solvano.lib.view.gestureView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.solvano.lib.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock. The finger joins cells into a pattern; each new cell, the start and the end
 * of a drawing are reported to the {@link OnPatternListener}. A cell passed over on a straight
 * line between two chosen cells (the middle of a row, column or diagonal) is chosen too.
 */
public class LockPatternView extends View {

    /**
     * One cell of the grid, row and column 0 to 2. Instances are shared, so cells compare by
     * identity.
     */
    public static final class Cell {
        /**
         * Built once per class load, so Cell.of always returns the same instance for a given row
         * and column. Indices outside 0 to 2 throw an ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",column=" + column + ")";
        }
    }

    /**
     * How the drawn pattern is shown: Correct while drawing, Wrong in red after a failed check.
     */
    public enum DisplayMode {
        /**
         * onDraw checks only for Wrong, so Animate draws the same as Correct.
         */
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        /**
         * A drawing began on a cell; the pattern then holds that one cell.
         */
        void onPatternStart(int patternSize);

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        /**
         * The finger left the screen. The list is a copy that the listener may keep.
         */
        void onPatternDetected(List<Cell> pattern);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#C8C8C8");
    private static final int COLOR_SELECTED = Color.parseColor("#3A8FF7");
    private static final int COLOR_WRONG = Color.parseColor("#C70C1E");

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * Holds the chosen cells in drawing order, up to nine. chosen mirrors it so duplicate checks
     * need no list scan.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] chosen = new boolean[3][3];
    /**
     * True from the first added cell until lift or reset. While true, onDraw draws a segment to
     * the finger and a lift reports the pattern.
     */
    private boolean inProgress;
    /**
     * Last touch point, used only as the end of that trailing segment.
     */
    private float touchX = -1;
    private float touchY = -1;

    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    private OnPatternListener onPatternListener;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStrokeWidth(ViewUtils.toDp(context, 1.5f));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(ViewUtils.toDp(context, 3));
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Removes the drawn pattern and returns to the Correct display mode.
     */
    public void clearPattern() {
        // Unlike resetPattern, this tells the listener. A new down uses the silent reset instead.
        resetPattern();
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : chosen) {
            java.util.Arrays.fill(row, false);
        }
        inProgress = false;
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The grid is square: the smaller side wins.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // When the parent leaves the height open, the width alone sets the square's side.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredWidth();
        }
        setMeasuredDimension(side, side);
    }

    /**
     * For example, 600 px wide with 30 px padding on each side gives 180 px cells.
     */
    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    /**
     * With 180 px cells and 30 px padding, column 2 is centred at 30 + 360 + 90 = 480.
     */
    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /**
     * The cell whose circle (a third of the cell size around its centre) holds the point, or
     * null.
     */
    private Cell cellAt(float x, float y) {
        // With 180 px cells the hit radius is 60, so points in the gaps between circles hit
        // nothing.
        float radius = Math.min(cellWidth(), cellHeight()) / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void detectAndAddHit(float x, float y) {
        Cell cell = cellAt(x, y);
        // A chosen cell is never added twice, which also keeps the pattern at nine cells or fewer.
        if (cell == null || chosen[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Two steps apart on a line: the cell in between is passed over and joins first.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle cell that was already chosen is just crossed over and is not added
                // again.
                if (!chosen[middle.row][middle.column]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
    }

    private void addCell(Cell cell) {
        chosen[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            // The flag makes the view vibrate even when the system's haptic setting is off.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        // The first cell, on the down or on a later move, starts the drawing.
        boolean started = !inProgress;
        inProgress = true;
        if (onPatternListener != null) {
            if (started) {
                onPatternListener.onPatternStart(pattern.size());
            }
            // Each callback gets a fresh copy, so later additions do not change a list the
            // listener kept.
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, the view refuses touches so they can go to other views.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // The action is not masked, so secondary-pointer events fall through to default and are
        // refused.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new down silently drops any earlier pattern and its Wrong display. A drawing
                // starts only once a point lands inside a cell.
                resetPattern();
                moveTo(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched move points are replayed in order, so a fast swipe still picks up every
                // cell it crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A lift that chose no cell reports nothing. A reported pattern stays on screen
                // until the next down or clearPattern, so the caller can switch to Wrong
                // meanwhile.
                if (inProgress) {
                    inProgress = false;
                    invalidate();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is discarded, and the listener hears onPatternCleared.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x, float y) {
        touchX = x;
        touchY = y;
        detectAndAddHit(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;
        float radius = Math.min(cellWidth(), cellHeight()) / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // A chosen cell gets the active colour as its ring plus a filled dot of a third of
                // the radius; an unchosen cell is just a ring.
                boolean isChosen = chosen[row][column];
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(isChosen ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(column), centerY(row), radius, circlePaint);
                if (isChosen) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), radius / 3, circlePaint);
                }
            }
        }
        if (pattern.isEmpty()) {
            return;
        }
        // The Path object is reused and rebuilt from pattern on each draw.
        path.rewind();
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = pattern.get(i);
            if (i == 0) {
                path.moveTo(centerX(cell.column), centerY(cell.row));
            } else {
                path.lineTo(centerX(cell.column), centerY(cell.row));
            }
        }
        // The last segment follows the finger only during a drawing, so a finished pattern ends at
        // its last cell.
        if (inProgress) {
            path.lineTo(touchX, touchY);
        }
        pathPaint.setColor(activeColor);
        canvas.drawPath(path, pathPaint);
    }
}
