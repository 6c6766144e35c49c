/*
 * Draws the shared preview bitmap centered on the screen inside a two-rectangle outline. It draws
 * nothing while processing is set or while the bitmap is null or recycled.
 */
package com.seldetra.photofilters;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class PreviewView extends ImageView {
	final viewFilter activity;
	
	PreviewView(final viewFilter i_activity, final Context i_context) {
		super(i_context);
		this.activity = i_activity;
	}
	
	@Override
	protected final void onDraw(final Canvas i_canvas) {
		super.onDraw(i_canvas);
		try {
			if(!DataAll.getInstance().processing && DataAll.getInstance().previewBitmap!=null && !DataAll.getInstance().previewBitmap.isRecycled()) {
				// Centers only when the bitmap is narrower than the screen. With screenWidth 480
				// and a 210-wide preview, marginX is 240 - 105 = 135; a wider bitmap starts at 0.
				int marginX = DataAll.getInstance().previewBitmap.getWidth() < this.activity.screenWidth ? this.activity.screenWidth / 2 - DataAll.getInstance().previewBitmap.getWidth() / 2 : 0;
				int marginY = DataAll.getInstance().previewBitmap.getHeight() < this.activity.screenHeight ? this.activity.screenHeight / 2 - DataAll.getInstance().previewBitmap.getHeight() / 2 : 0;					
				i_canvas.drawBitmap(DataAll.getInstance().previewBitmap, marginX, marginY, null);
				// Two rectangles in outlinePaint: one inset by a pixel on each side and one on the
				// bitmap's bounds.
				i_canvas.drawRect(marginX + 1, marginY + 1, DataAll.getInstance().previewBitmap.getWidth()+marginX - 1, DataAll.getInstance().previewBitmap.getHeight()+marginY - 1, this.activity.outlinePaint);
				i_canvas.drawRect(marginX, marginY, DataAll.getInstance().previewBitmap.getWidth()+marginX, DataAll.getInstance().previewBitmap.getHeight()+marginY, this.activity.outlinePaint);
			}
		} catch (Exception e) {
		}
	}
}
