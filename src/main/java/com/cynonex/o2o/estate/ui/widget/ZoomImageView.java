package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for a full-screen picture: the image is fitted into the view, can be zoomed with two
 * fingers (1x to 4x) or a double tap (1x/2x), and moved while zoomed. A single tap is a click.
 * While zoomed it keeps horizontal drags from its parent (a ViewPager) until an image edge is
 * reached.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    boolean atEdge = keepInside();
                    setImageMatrix(matrix);
                    if (atEdge && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Shows the whole image centred in the view, at zoom 1. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        newScale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        float factor = newScale / scale;
        matrix.postScale(factor, factor, focusX, focusY);
        scale = newScale;
        keepInside();
        setImageMatrix(matrix);
    }

    /**
     * Centres the image on an axis where it is smaller than the view, and otherwise moves it so no
     * gap shows at an edge. Returns true when the image touches a left or right edge of the view.
     */
    private boolean keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return true;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        boolean atEdge = false;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
            atEdge = true;
        } else if (rect.left >= 0) {
            dx = -rect.left;
            atEdge = true;
        } else if (rect.right <= width) {
            dx = width - rect.right;
            atEdge = true;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        return atEdge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
