// Stand-in for PatternLockView (com.andrognito.patternlockview.PatternLockView): a plain grid of
// dots; a finger joins dots into a pattern, which is reported to the listeners when lifted.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /** One dot of the grid. */
    public static final class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean complete;
    private boolean tactileFeedbackEnabled = true;
    private int dotCount = 3;
    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.WHITE;
    private int dotNormalSize;
    private int dotSelectedSize;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        paint.setStrokeWidth(3 * density);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDotCount(int count) {
        dotCount = count;
        pattern.clear();
        invalidate();
    }

    public void setNormalStateColor(int color) {
        normalStateColor = color;
        invalidate();
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    /** Nothing here marks a pattern as wrong, so the colour is not kept. */
    public void setWrongStateColor(int color) {
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
        invalidate();
    }

    // Adds a listener told of each completed pattern.
    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * (getWidth() - getPaddingLeft() - getPaddingRight()) / dotCount;
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * (getHeight() - getPaddingTop() - getPaddingBottom()) / dotCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(complete ? correctStateColor : normalStateColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                boolean selected = indexOf(row, column) >= 0;
                paint.setColor(selected && complete ? correctStateColor : normalStateColor);
                canvas.drawCircle(centerX(column), centerY(row), (selected ? dotSelectedSize : dotNormalSize) / 2f, paint);
            }
        }
    }

    private int indexOf(int row, int column) {
        for (int i = 0; i < pattern.size(); i++) {
            if (pattern.get(i).row == row && pattern.get(i).column == column) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                complete = false;
                // falls through: the touched dot starts the pattern
            case MotionEvent.ACTION_MOVE:
                select(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    complete = true;
                    // This stub tells listeners only of the finished pattern; the library's
                    // listener is also called with onStarted when a drag begins and onProgress as
                    // each dot is added.
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** Adds the dot under the point, if it is near one not yet in the pattern. */
    private void select(float x, float y) {
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / dotCount;
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / dotCount;
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (row < 0 || row >= dotCount || column < 0 || column >= dotCount || indexOf(row, column) >= 0) {
            return;
        }
        if (Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(cellWidth, cellHeight) * 0.35) {
            return;
        }
        pattern.add(new Dot(row, column));
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
