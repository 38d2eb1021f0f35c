/*
 * A custom View holding an int value in [minValue, maxValue], read from XML. It maps the value to
 * a 0..1 position along a track inset by the thumb radius, and draws the track in two colours with
 * the thumb at that position. A touch converts its x coordinate into a value, clamps it, stores it
 * through setValue, and notifies the listener only when the value actually changed. Calling
 * setValue from code never notifies.
 */
package material;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.theme.ThemeUtils;

import com.lwp.led.digitalclock.daynight.R;

/**
 * A horizontal slider over the whole numbers from minValue to maxValue (XML attributes). A touch
 * or drag moves the thumb to the nearest value and reports the change to the listener.
 */
public class Slider extends View {

    /**
     * Positions run from 0 at minValue to 1 at maxValue.
     */
    public interface OnPositionChangeListener {
        void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue);
    }

    private final int minValue;
    private final int maxValue;
    /**
     * Every write goes through clamp, so the value stays within minValue..maxValue; it starts at
     * minValue.
     */
    private int value;
    private OnPositionChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activatedColor;
    private final int normalColor;
    private final int trackWidth;
    private final int thumbRadius;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Slider);
        // The defaults are 0 and 100 when the layout leaves the attributes out.
        minValue = a.getInt(R.styleable.Slider_minValue, 0);
        maxValue = a.getInt(R.styleable.Slider_maxValue, 100);
        a.recycle();
        value = minValue;
        activatedColor = ThemeUtils.getColorControlActivated(context, 0xFF1E88E5);
        normalColor = ThemeUtils.getColorControlNormal(context, 0xFF9E9E9E);
        trackWidth = ThemeUtils.dpToPx(context, 2);
        thumbRadius = ThemeUtils.dpToPx(context, 10);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to value, kept within the range, without telling the listener; there is no
     * animation.
     */
    public void setValue(int value, boolean animate) {
        this.value = clamp(value);
        invalidate();
    }

    private float position() {
        // Example: with min 10, max 100 and value 55, (55-10)/90 gives 0.5.
        return (float) (value - minValue) / (maxValue - minValue);
    }

    private int clamp(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float trackLeft() {
        // The track is inset by the thumb radius at both ends, so the whole thumb circle fits
        // inside the padding even at min or max.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 400, no padding, radius 30 gives a track from 30 to 370; x=200 gives
        // 170/340 = 0.5. The floor of 1 keeps the divisor positive when the view is too narrow for
        // a track.
        float fraction = (event.getX() - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
        // The old value and position are captured before setValue overwrites them, because the
        // listener needs both.
        int oldValue = value;
        float oldPosition = position();
        // Points left of or past the track give a fraction below 0 or above 1, and clamp pins
        // these to min or max. With range 10..100, fraction 0.5 rounds to 55.
        setValue(Math.round(minValue + fraction * (maxValue - minValue)), false);
        if (listener != null && value != oldValue) {
            listener.onPositionChanged(this, oldPosition, position(), oldValue, value);
        }
        // Returns true for every action, so the view keeps getting the move and up events of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // Draws the grey part from the thumb to the right end, then the coloured part from the
        // left end to the thumb, then the thumb last so it sits on top.
        float thumbX = trackLeft() + position() * (trackRight() - trackLeft());
        paint.setStrokeWidth(trackWidth);
        paint.setColor(normalColor);
        canvas.drawLine(thumbX, y, trackRight(), y, paint);
        paint.setColor(activatedColor);
        canvas.drawLine(trackLeft(), y, thumbX, y, paint);
        canvas.drawCircle(thumbX, y, thumbRadius, paint);
    }
}
