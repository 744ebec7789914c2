/*
 * Stand-in for the switch-button library (me.evdanor.switchbutton.SwitchButton), which no reachable registry serves.
 */
package me.evdanor.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

/**
 * Stands in for the switch-button library (a CompoundButton drawn as a sliding switch). It reads
 * the SwitchButton styleable of {@link SwitchButtonAttrs}: frame, state (on/off background),
 * state mask and slider drawables, and the gap between its text and the switch. Without
 * drawables it paints a plain rounded track and round knob. Tapping toggles the checked state
 * and fires the OnCheckedChangeListener, as any CompoundButton does.
 */
public class SwitchButton extends CompoundButton {

    private static final int TRACK_ON_COLOR = 0xFF4CAF50;
    private static final int TRACK_OFF_COLOR = 0xFFBDBDBD;
    private static final int KNOB_COLOR = 0xFFFFFFFF;

    private Drawable frameDrawable;
    private Drawable stateDrawable;
    private Drawable stateMaskDrawable;
    private Drawable sliderDrawable;
    private int withTextInterval;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    SwitchButtonAttrs.SwitchButtonStyleable.SwitchButton);
            frameDrawable = a.getDrawable(SwitchButtonAttrs.SwitchButtonStyleable.SwitchButton_frameDrawable);
            stateDrawable = a.getDrawable(SwitchButtonAttrs.SwitchButtonStyleable.SwitchButton_stateDrawable);
            stateMaskDrawable = a.getDrawable(SwitchButtonAttrs.SwitchButtonStyleable.SwitchButton_stateMaskDrawable);
            sliderDrawable = a.getDrawable(SwitchButtonAttrs.SwitchButtonStyleable.SwitchButton_sliderDrawable);
            withTextInterval = a.getDimensionPixelSize(
                    SwitchButtonAttrs.SwitchButtonStyleable.SwitchButton_withTextInterval, 0);
            a.recycle();
        }
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private int switchWidth() {
        if (frameDrawable != null && frameDrawable.getIntrinsicWidth() > 0) {
            return frameDrawable.getIntrinsicWidth();
        }
        return (int) (48 * density());
    }

    private int switchHeight() {
        if (frameDrawable != null && frameDrawable.getIntrinsicHeight() > 0) {
            return frameDrawable.getIntrinsicHeight();
        }
        return (int) (28 * density());
    }

    private int textWidth() {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return 0;
        }
        return (int) Math.ceil(getPaint().measureText(text.toString())) + withTextInterval;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + textWidth() + switchWidth() + getPaddingRight();
        int height = getPaddingTop() + Math.max(switchHeight(),
                (int) Math.ceil(getPaint().getFontSpacing())) + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text, if any, is drawn on the left by TextView; the switch sits at the right end.
        int w = switchWidth();
        int h = switchHeight();
        int left = getWidth() - getPaddingRight() - w;
        int top = (getHeight() - h) / 2;
        if (textWidth() > 0) {
            canvas.save();
            canvas.clipRect(0, 0, left, getHeight());
            super.onDraw(canvas);
            canvas.restore();
        }

        // The slider is as wide as the track is tall, at the left when off and the right when on.
        int sliderSize = sliderDrawable != null && sliderDrawable.getIntrinsicWidth() > 0
                ? sliderDrawable.getIntrinsicWidth() : h;
        int sliderLeft = isChecked() ? left + w - sliderSize : left;

        if (stateDrawable != null) {
            // The state picture slides with the knob; the mask and frame stay put over it.
            canvas.save();
            canvas.clipRect(left, top, left + w, top + h);
            int stateWidth = stateDrawable.getIntrinsicWidth() > 0 ? stateDrawable.getIntrinsicWidth() : 2 * w - sliderSize;
            int stateLeft = sliderLeft + sliderSize / 2 - stateWidth / 2;
            stateDrawable.setState(getDrawableState());
            stateDrawable.setBounds(stateLeft, top, stateLeft + stateWidth, top + h);
            stateDrawable.draw(canvas);
            canvas.restore();
        } else if (frameDrawable == null) {
            paint.setColor(isChecked() ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
            rect.set(left, top, left + w, top + h);
            canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        }
        if (stateMaskDrawable != null) {
            stateMaskDrawable.setBounds(left, top, left + w, top + h);
            stateMaskDrawable.draw(canvas);
        }
        if (frameDrawable != null) {
            frameDrawable.setBounds(left, top, left + w, top + h);
            frameDrawable.draw(canvas);
        }
        if (sliderDrawable != null) {
            sliderDrawable.setState(getDrawableState());
            sliderDrawable.setBounds(sliderLeft, top, sliderLeft + sliderSize, top + h);
            sliderDrawable.draw(canvas);
        } else {
            paint.setColor(KNOB_COLOR);
            float inset = 2 * density();
            canvas.drawCircle(sliderLeft + sliderSize / 2f, top + h / 2f, sliderSize / 2f - inset, paint);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }
}
