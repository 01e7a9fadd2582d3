/*
 * An ImageView that draws two markers over its image with a black line between their centres, and
 * lets the user drag either marker. ACTION_DOWN picks the touched marker and records the touch's
 * offset from each edge of its rectangle. ACTION_MOVE rebuilds that rectangle from those offsets,
 * and ACTION_UP releases both markers. getRange returns the pixel distance between the two
 * centres.
 */
package com.example.View0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.example.mea_0.R;

import java.io.File;

public class View0 extends ImageView {

	public ImageButton point1;
	public ImageButton point2;
	private Bitmap markerBitmap;
	public int x;
	public int y;
	private int width;
	private int height;
	private int cLeft;
	private int cRight;
	private int cTop;
	private int cBottom;

	@SuppressWarnings("deprecation")
	public View0(Context context) {
		super(context);
		markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.target);
		// width and height are still 0 here, because setPoint has not run yet, so the markers
		// start at (0, -20) and (0, 20).
		point1 = new ImageButton(markerBitmap, width / 2, height / 2 - 20);
		point2 = new ImageButton(markerBitmap, width / 2, height / 2 + 20);
		cLeft = 0;
		cRight = 0;
		cTop = 0;
		cBottom = 0;
		invalidate();
	}

	@SuppressWarnings("deprecation")
	public View0(Context context, AttributeSet attrs) {
		super(context, attrs);
		markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.target);
		point1 = new ImageButton(markerBitmap, 100, 100);
		point2 = new ImageButton(markerBitmap, 100, 300);
		invalidate();
	}

	public void setImageURI(String path) {
		File file = new File(path);
		Uri uri = Uri.fromFile(file);
		super.setImageURI(uri);
	}

	public void setPoint(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Pythagorean distance between centres: markers at (100,100) and (100,300) give 200.
	 */
	public float getRange() {
		float deltaX = point1.x - point2.x;

		float deltaY = point1.y - point2.y;

		return FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int evX = (int) event.getX();
		int evY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			point1.getButtonUp();
			point2.getButtonUp();
			x = evX;
			y = evY;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			x = evX;
			y = evY;
			point1.isClick(evX, evY);
			point2.isClick(evX, evY);
			// When both markers contain the touch, the one whose centre is farther away is
			// released, so only the nearer one drags. For example, dis1 30 and dis2 10 release
			// point1, and a tie releases point2.
			if (point1.isClick(evX, evY) && point2.isClick(evX, evY)) {
				float dis1 = FloatMath.sqrt((evX - point1.x)
						* (evX - point1.x) + (evY - point1.y)
						* (evY - point1.y));
				float dis2 = FloatMath.sqrt((evX - point2.x)
						* (evX - point2.x) + (evY - point2.y)
						* (evY - point2.y));
				if (dis1 > dis2) {
					point1.getButtonUp();
				} else {
					point2.getButtonUp();
				}
			}
			// The offsets keep the grab point fixed within the marker. A touch at 100 on a rect
			// whose left edge is 80 gives cLeft 20, so a move to 150 puts left at 130.
			if (point1.isTouch) {
				cTop = evY - point1.rect.top;
				cLeft = evX - point1.rect.left;
				cRight = evX - point1.rect.right;
				cBottom = evY - point1.rect.bottom;
			} else if (point2.isTouch) {
				cTop = evY - point2.rect.top;
				cLeft = evX - point2.rect.left;
				cRight = evX - point2.rect.right;
				cBottom = evY - point2.rect.bottom;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			x = evX < getWidth() ? evX : getWidth();
			y = evY < getHeight() ? evY : getHeight();
			// Both markers get the same rectangle, but only the one still flagged isTouch applies
			// it.
			point1.dragButton(evX - cLeft, evY - cTop, evX - cRight, evY
					- cBottom);
			point2.dragButton(evX - cLeft, evY - cTop, evX - cRight, evY
					- cBottom);
			invalidate();
			break;
		}
		// Consuming every event keeps MOVE and UP events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		point1.drawImg(canvas);
		point2.drawImg(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);
	}
}
