/*
 * A View that maps a float value onto a horizontal track inset by padding and thumb radius.
 * Touches turn x into a value with xToValue, then snap, clamp, store and redraw, and onDraw maps
 * the value back with valueToX. The listener hears onSeekStarted on down, onSeekChanged on each
 * real change, and onSeekStopped on up or cancel. Call setSeekRange before setDefaultValue or
 * setValue, because values are clamped against the range current at that moment: with the default
 * 0 to 100, setValue(-50) becomes 0, and a later setSeekRange(-100, 100, 0, 1) does not bring back
 * -50.
 */
package util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.display.DisplayUtils;

import com.torrora.cam.R;

/**
 * Horizontal seek bar over a float range. It draws the track, a second line from the origin to the
 * thumb, and the thumb. Dragging moves the thumb, snaps the value to the step, clamps it to the
 * range and tells the listener; values set from code do not reach the listener.
 */
public class TwoLineSeekBar extends View {

    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * Where the second line starts; with a range of -100 to 100 and origin 0, the line runs from
     * the centre to the thumb in either direction.
     */
    private float originValue = 0f;
    private float step = 1f;
    private float defaultValue = 0f;
    private float value = 0f;

    private OnSeekChangeListener listener;

    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set from 8 dp in the constructor; it also insets both ends of the track and sets the
     * measured height to four radii.
     */
    private float thumbRadius;

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(getResources().getColor(R.color.bgcolor_gray));
        // Stroke widths are given in dp and turned into pixels, so lines look equally thick at any
        // density.
        trackPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2f));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(getResources().getColor(R.color.bgcolor));
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 3f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(getResources().getColor(R.color.bgcolor));
        thumbRadius = DisplayUtils.dpToPx(context, 8f);
    }

    /**
     * Sets the range, the origin the second line starts from, and the step values snap to (no
     * snapping when step is 0 or less). The current and default values are clamped to the range.
     */
    public void setSeekRange(float min, float max, float origin, float step) {
        this.minValue = min;
        this.maxValue = max;
        // The origin is clamped so the second line never starts outside the track.
        this.originValue = clamp(origin);
        this.step = step;
        // The current value and the default are clamped to the new range but not snapped: value 80
        // after setSeekRange(0, 50, 0, 5) becomes 50.
        this.defaultValue = clamp(defaultValue);
        this.value = clamp(value);
        invalidate();
    }

    /**
     * Sets the value and the value reset() returns to.
     */
    public void setDefaultValue(float v) {
        this.defaultValue = clamp(v);
        // The raw v is passed here, but setValue clamps it again, so value and default end up
        // equal.
        setValue(v);
    }

    public void reset() {
        // Returns to the clamped default without notifying the listener, so a caller that reacts
        // to onSeekChanged must update itself after a reset.
        setValue(defaultValue);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float v) {
        this.value = clamp(v);
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Both limits are inclusive: values equal to min or max pass through unchanged.
     */
    private float clamp(float v) {
        if (v < minValue) return minValue;
        if (v > maxValue) return maxValue;
        return v;
    }

    private float snap(float v) {
        if (step > 0) {
            // Steps are counted from minValue, so the grid is anchored at min rather than zero:
            // with min -100 and step 5, v 12.4 gives round(22.48) = 22 steps, which is 10.
            v = minValue + Math.round((v - minValue) / step) * step;
        }
        // A touch past the track end can round to a step beyond max: with max 12 and step 5, v 14
        // rounds to 15, and the clamp brings it back to 12.
        return clamp(v);
    }

    private float trackLeft() {
        // Inset by the thumb radius so the thumb circle at min or max stays inside the padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // Math.max keeps the width at zero or more when the view is narrower than its padding plus
        // two radii.
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float valueToX(float v) {
        float range = maxValue - minValue;
        // A zero range would divide by zero, so the thumb is placed at the left end instead.
        float fraction = range == 0 ? 0f : (v - minValue) / range;
        return trackLeft() + fraction * trackWidth();
    }

    private float xToValue(float x) {
        float width = trackWidth();
        // Before layout the width is 0 and every touch maps to minValue. Otherwise, with trackLeft
        // 24 and width 200 on a range of 0 to 100, x 74 gives fraction 0.25, which is 25. An x
        // outside the track gives a value outside the range, and snap clamps it.
        float fraction = width == 0 ? 0f : (x - trackLeft()) / width;
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four thumb radii plus padding: at density 3 an 8 dp radius is 24 px, so 96 px.
        // resolveSize lets the parent's spec limit or override this height.
        int desiredHeight = (int) (thumbRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical centre of the content area, shared by the track, the line and the thumb.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        canvas.drawLine(left, cy, left + trackWidth(), cy, trackPaint);
        float thumbX = valueToX(value);
        // Drawn after the track and before the thumb, so the thumb covers the line's end; drawLine
        // works whether the thumb is left or right of the origin.
        canvas.drawLine(valueToX(originValue), cy, thumbX, cy, linePaint);
        canvas.drawCircle(thumbX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so touches pass to views underneath.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it turns sideways;
                    // the flag is released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    // Sent before the first moveThumb, so the listener hears the start before any
                    // change.
                    listener.onSeekStarted();
                }
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel does not move the thumb, because its coordinates are not a release
                // point; onSeekStopped still fires with the current value.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveThumb(event.getX());
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    // maxValue is passed along so the listener can turn the value into a fraction.
                    listener.onSeekStopped(value, maxValue);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The listener hears only real changes, so a touch that stays on one step reports nothing.
     */
    private void moveThumb(float x) {
        float v = snap(xToValue(x));
        // Exact float comparison is enough, because both sides come out of the same snap and
        // clamp.
        if (v != value) {
            value = v;
            invalidate();
            if (listener != null) {
                listener.onSeekChanged(value, maxValue);
            }
        }
    }

    public interface OnSeekChangeListener {
        void onSeekStarted();

        void onSeekChanged(float value, float max);

        void onSeekStopped(float value, float max);
    }
}
