/*
 * Draws a 3x3 dot grid and records the dots a finger passes over, in order and without repeats.
 * Touch events fill pattern through addCell and cellAt. onDraw renders the pattern in blue, or in
 * red in ERROR mode, and the listener gets a copy when the finger lifts. Callers show an error
 * with setPattern and clear it later through the posted runnable.
 */
package com.lannetix.view.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指划过的点依次连成图案，抬起时交给 OnPatternListener
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    /**
     * 九宫格里的一个点，index 为 0..8（按行）
     */
    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Rows are read first: row 1, column 2 gives 5.
         */
        public int getIndex() {
            return row * 3 + column;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash rest on the index alone, so a freshly made Cell matches one stored
            // in pattern; contains depends on this.
            return o instanceof Cell && ((Cell) o).getIndex() == getIndex();
        }

        @Override
        public int hashCode() {
            return getIndex();
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> cells);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener patternListener;

    /**
     * Posted by postClearPatternRunnable and cancelled by removePostClearPatternRunnable; it
     * resets to an empty grid in DEFAULT mode.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            pattern.clear();
            displayMode = DisplayMode.DEFAULT;
            invalidate();
        }
    };

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener patternListener) {
        this.patternListener = patternListener;
    }

    /**
     * 默认状态清除图案，错误状态保留图案标红
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        if (mode == DisplayMode.DEFAULT) {
            pattern.clear();
        }
        invalidate();
    }

    public void postClearPatternRunnable(long delay) {
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    private Cell cellAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        // A point slightly left of or above the view truncates toward zero and can map to row or
        // column 0; the distance check below then rejects it.
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return null;
        }
        // 只有落在点周围（格子中间一半）才算划到
        float dx = Math.abs(x - (column + 0.5f) * cellWidth);
        float dy = Math.abs(y - (row + 0.5f) * cellHeight);
        // Hit zone is the middle half of a cell: with width 300 and cellWidth 100, x 160 is 10
        // from centre 150 and counts, but x 180 is 30 away and does not.
        if (dx > cellWidth / 4 || dy > cellHeight / 4) {
            return null;
        }
        return new Cell(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false while disabled means the view does not take the gesture.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                displayMode = DisplayMode.DEFAULT;
                if (patternListener != null) {
                    patternListener.onPatternStart();
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched samples are replayed so a fast swipe still hits dots it crossed between
                // events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCell(event.getX(), event.getY());
                if (!pattern.isEmpty() && patternListener != null) {
                    // A copy is passed, so clearing pattern later leaves the listener's list
                    // unchanged; a lift with no dot hit reports nothing.
                    patternListener.onPatternComplete(new ArrayList<>(pattern));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void addCell(float x, float y) {
        Cell cell = cellAt(x, y);
        // Each dot enters once; a dot skipped between two samples is added only if some sample
        // falls inside its hit zone.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Radius is a sixth of the smaller cell side, inside the quarter-side hit zone; a 100 px
        // cell gives radius about 16.7 and stroke about 5.6.
        float radius = Math.min(cellWidth, cellHeight) / 6;
        for (int i = 0; i < 9; i++) {
            Cell cell = new Cell(i / 3, i % 3);
            paint.setColor(!pattern.contains(cell) ? Color.LTGRAY : displayMode == DisplayMode.ERROR ? Color.RED : Color.BLUE);
            canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight, radius, paint);
        }
        paint.setColor(displayMode == DisplayMode.ERROR ? Color.RED : Color.BLUE);
        paint.setStrokeWidth(radius / 3);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cellWidth, (a.row + 0.5f) * cellHeight,
                    (b.column + 0.5f) * cellWidth, (b.row + 0.5f) * cellHeight, paint);
        }
    }
}
