/*
 * Image view that draws itself into an offscreen bitmap, then erases each corner outside a
 * quarter-circle arc so the image shows rounded corners. init picks the radii, either from XML
 * attributes or from a default scaled by screen density, and builds the two paints. draw renders
 * the image, runs the four corner helpers on the same bitmap and copies the result to the real
 * canvas.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tonell.cqhodc.wuye.R;

public class RoundAngleImageView extends ImageView {

	/**
	 * Default radius. It is used as pixels when attributes are given and is scaled by density
	 * otherwise.
	 */
	private int radius = 5;

	private int topLeftRadius = radius;

	private int bottomLeftRadius = radius;

	private int topRightRadius = radius;

	private int bottomRightRadius = radius;

	private Paint cornerPaint, bitmapPaint;

	public RoundAngleImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// 获取自定义属性值
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleImageView);
			// Index 0 is the shared radius, and indexes 1 to 4 fall back to it. Setting only the
			// shared one therefore rounds all four corners alike.
			radius = a.getDimensionPixelSize(0, radius);
			topLeftRadius = a.getDimensionPixelSize(1, radius);
			bottomLeftRadius = a.getDimensionPixelSize(2, radius);
			topRightRadius = a.getDimensionPixelSize(3, radius);
			bottomRightRadius = a.getDimensionPixelSize(4, radius);
			a.recycle();

		} else {
			float density = context.getResources().getDisplayMetrics().density;
			// With a density of 2.0, the default 5 becomes 10 pixels for every corner.
			radius = (int) (radius * density);
			topLeftRadius = radius;
			bottomLeftRadius = radius;
			topRightRadius = radius;
			bottomRightRadius = radius;

		}
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE); // 白色 为了在后面的 setXfermode 更改透明部分
		cornerPaint.setAntiAlias(true);
		// DST_OUT erases existing pixels wherever the opaque white shape is drawn, which leaves
		// those corners transparent.
		cornerPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		// With no transfer mode, the finished bitmap is copied with plain source-over.
		bitmapPaint.setXfermode(null);
	}

	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, topLeftRadius);
		path.lineTo(0, 0);
		path.lineTo(topLeftRadius, 0);
		RectF oval = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
		// The oval is the corner's 2r by 2r box. Sweeping -90 degrees from its top point (r,0) to
		// its left point (0,r) closes the region between the square corner and the arc.
		path.arcTo(oval, -90, -90);
		path.close(); // 闭合Path路径
		canvas.drawPath(path, cornerPaint); // 裁剪
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, getHeight() - bottomLeftRadius);
		path.lineTo(0, getHeight());
		path.lineTo(bottomLeftRadius, getHeight());
		RectF oval = new RectF(0, getHeight() - bottomLeftRadius * 2, 0
				+ bottomLeftRadius * 2, getHeight());
		// Starts at the oval's bottom point (r,h) and sweeps to its left point (0,h-r).
		path.arcTo(oval, 90, 90);
		path.close(); // 闭合Path路径
		canvas.drawPath(path, cornerPaint); // 裁剪
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth() - bottomRightRadius, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - bottomRightRadius);
		RectF oval = new RectF(getWidth() - bottomRightRadius * 2, getHeight()
				- bottomRightRadius * 2, getWidth(), getHeight());
		// Starts at the oval's right point (w,h-r) and sweeps to its bottom point (w-r,h).
		path.arcTo(oval, 0, 90);
		path.close(); // 闭合Path路径
		canvas.drawPath(path, cornerPaint); // 裁剪
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth(), topRightRadius);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - topRightRadius, 0);
		RectF oval = new RectF(getWidth() - topRightRadius * 2, 0, getWidth(),
				0 + topRightRadius * 2);
		// Starts at the oval's top point (w-r,0) and sweeps to its right point (w,r).
		path.arcTo(oval, -90, 90);
		path.close(); // 闭合Path路径
		canvas.drawPath(path, cornerPaint); // 裁剪
	}

	@Override
	public void draw(Canvas canvas) {
		// ARGB_8888 keeps an alpha channel, so the erased corners stay transparent when copied. A
		// new bitmap is made and recycled on each draw.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bitmap);
		// The image is rendered first, because the corner passes only erase what is already there.
		super.draw(canvas2);
		drawTopLeftCorner(canvas2);
		drawTopRightCorner(canvas2);
		drawBottomLeftCorner(canvas2);
		drawBottomRightCorner(canvas2);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}
}
