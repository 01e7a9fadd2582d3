/*
 * A draggable marker that draws its bitmap centred on (x, y) and keeps a same-sized hit rectangle.
 * isClick sets isTouch when a point falls inside rect. While isTouch is set, dragButton replaces
 * rect and re-centres x and y on it. getButtonUp clears isTouch.
 */
package com.example.View0;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ImageButton {

	Bitmap bm;
	int x;
	int y;
	Rect rect;
	boolean isTouch = false;

	public ImageButton(Bitmap bm, int x, int y) {
		this.bm = bm;
		this.x = x;
		this.y = y;
		// touch area centered on (x, y), matching where drawImg draws the bitmap
		int left = x - bm.getWidth() / 2;
		int top = y - bm.getHeight() / 2;
		rect = new Rect(left, top, bm.getWidth() + left, bm.getHeight() + top);
	}

	public void drawImg(Canvas canvas) {
		canvas.drawBitmap(bm, x - bm.getWidth() / 2, y - bm.getHeight() / 2,
				null);
	}

	public boolean isClick(int x, int y) {
		if (rect.contains(x, y)) {
			isTouch = true;
		} else {
			isTouch = false;
		}
		return isTouch;
	}

	public void getButtonUp() {
		isTouch = false;
	}

	/**
	 * Does nothing unless the last isClick hit this marker, so calling it on both markers moves
	 * only the grabbed one.
	 */
	public void dragButton(int left, int top, int right, int bottom) {
		if (isTouch) {
			rect = new Rect(left, top, right, bottom);
			x = rect.centerX();
			y = rect.centerY();
		}
	}
}
