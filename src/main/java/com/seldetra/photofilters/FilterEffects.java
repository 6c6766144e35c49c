/*
 * Image filters for Android bitmaps: each public method takes a source Bitmap and a
 * ProgressHelper, takes its settings from the public fields, and returns the filtered bitmap, or
 * null where flip or mirror meet an unknown mode. Every call first stores the listener and bitmap
 * in shared fields and posts a start message. The per-pixel filters then copy the pixels twice,
 * read neighbours or displaced positions from one copy through PixelMath, write into the other,
 * walk rows then columns, and post progress in 5% steps. The kernel filters share that loop in
 * convolve, while addBorder, mirror and tile compose bitmaps through
 * ImageUtils.blendPixelsWithProgress. mirror calls flip and leaves flipMode changed, so call order
 * matters when both are used.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Matrix;

import java.util.Random;

public final class FilterEffects {
	PhotoFilterProcessor buffer = new PhotoFilterProcessor();
	
	/**
	 * Every filter overwrites bitmap and listener at its start, and the per-pixel filters also
	 * reset the counters below, so these fields describe only the most recent call.
	 */
	Bitmap bitmap = null;
	ProgressHelper listener;
	String text = "";
	
	/**
	 * processedPixels counts loop steps (pixels, or tiles in tile), errorCount counts pixels whose
	 * computation threw, and progress is the percentage last posted; nextProgressMark is the count
	 * that must be passed before the next step is posted.
	 */
	int processedPixels = 0;
	int errorCount = 0;
	int nextProgressMark = 0;
	int progress = 0;
	
	
	public int borderColor=4627251;
	public int borderWidth=5;
	
	/**
	 * Read by flip: 1 flips horizontally, 2 vertically, 3 both; mirror sets it to 1 or 2.
	 */
	public int flipMode=3;
	
	/**
	 * Used as the bound for Random.nextInt in jitter, so it must be at least 1.
	 */
	public int jitterRadius=5;
	
	public String mirrorSide = "bottom";
	
	public int offsetX=20;
	public int offsetY=20;
	public boolean wrapOffset=true;
	
	/**
	 * Block width and height in pixelate; a value of 0 makes its modulo throw.
	 */
	public int pixelSize=5;
	public boolean keepEdges=false;
	
	public float scale=3f;
	/**
	 * Tiles per row and per column in tile; must be at least 1.
	 */
	public int tileCount=3;
	
	/**
	 * Multiplies tint's distance factor; at 1 the centre pixel keeps its colour.
	 */
	public float tintStrength=1f;
	
	
	
	/**
	 * Builds a canvas borderWidth pixels larger on every side, fills it with the opaque border
	 * colour, and passes it with the original to ImageUtils.blendPixelsWithProgress at offset
	 * (borderWidth, borderWidth); with the default width of 5, a 100×80 image yields a 110×90
	 * canvas. The method returns whatever that call returns.
	 */
	public final Bitmap addBorder(Bitmap newbitmap, ProgressHelper pProgressListener)
    {
    	int borderColor=this.borderColor;
    	int borderWidth=this.borderWidth;
    	
    	listener = pProgressListener;
    	bitmap = newbitmap;
		
        try {
			listener.appendMessage("Applying border...");
		} catch (Exception e) {
		}
		
		// OR-ing in 0xFF000000 forces the top byte to full alpha, so borderColor acts as a plain
		// RGB value and any alpha bits it carries end up opaque.
		int fillColor = 0xFF000000 | borderColor;
		
		// This first bitmap only supplies the enlarged width and height; the filled pixel array
		// below becomes the canvas actually used.
		Bitmap fill = Bitmap.createBitmap(bitmap.getWidth() + borderWidth * 2, bitmap.getHeight() + borderWidth * 2, Config.ARGB_8888);

		int[] pix = new int[fill.getWidth() * fill.getHeight()];
		
        for (int i = 0; i < pix.length; i++)
        	pix[i] = fillColor;
        
        fill = Bitmap.createBitmap(pix, 0, fill.getWidth(), fill.getWidth(), fill.getHeight(), Config.ARGB_8888);
        
        fill = ImageUtils.blendPixelsWithProgress(listener, bitmap, bitmap.getWidth(), bitmap.getHeight(), fill, borderWidth, borderWidth, bitmap.getWidth(), bitmap.getHeight());
		
		return fill;
    }
	
	/**
	 * Applies a 5x5 diagonal emboss kernel.
	 */
	public final Bitmap emboss(Bitmap bmp, ProgressHelper pProgressListener) {
    	// The weights sum to zero (-1 - 2 + 3), so a flat area gives a zero weighted sum and only
    	// changes along the kernel's main diagonal, from its first cell to its centre, produce a
    	// response; the last two rows and columns add nothing.
    	float[][] kern = {
    			{-1, 0, 0, 0, 0},
    			{0, -2, 0, 0, 0},
    			{0, 0, 3, 0, 0},
    			{0, 0, 0, 0, 0},
    			{0, 0, 0, 0, 0}
    		};
		return convolve(bmp, pProgressListener, "Applying emboss...", kern);
	}

	/**
	 * Convolves each pixel with the square kernel. Reads go to source, an untouched copy, so each
	 * output pixel depends only on original neighbours and not on pixels already written this pass.
	 */
	private Bitmap convolve(Bitmap bmp, ProgressHelper pProgressListener, String message, float[][] kern) {
		// Each call to the listener sits in its own try, so a null listener or one that throws
		// only loses that message and the filter still runs.
		listener = pProgressListener;
		bitmap = bmp;
		
        try {
			listener.appendMessage(message);
		} catch (Exception e) {
		}
        try {
			listener.showStarting();
		} catch (Exception e) {
		}
        
        // pix starts as a copy of the input, so a pixel whose computation throws keeps its
        // original colour in the output.
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	// Progress advances in 5% steps, one per twentieth of the pixel count; with 10,000 pixels
    	// the mark is 500 and steps happen after pixels 501, 1001, up to 9501, so the last status
    	// posted is 95%.
    	nextProgressMark = (int) (pix.length / 20);
    	
    	// Here x walks rows and y walks columns; arguments to PixelMath are passed as (column,
    	// row).
    	for (int x = 0; x < bitmap.getHeight(); x++) {
        	for (int y = 0; y < bitmap.getWidth(); y++) {
        		processedPixels++;
        		
        		try {
        			// kern.length is passed as the kernel size, so the kernel is taken as square:
        			// 5 for emboss, 3 for the edge and sharpen kernels. Any exception from
        			// PixelMath is counted in errorCount instead of ending the pass.
        			int pixel = PixelMath.convolvePixel(y,x,kern,kern.length, source,bitmap.getWidth());
        			
        			pix = PixelMath.writePixel(pix,pixel, y, x, bitmap.getWidth());
        		} catch (Exception e) {
        			errorCount++;
        		}
        		        		
        		if (processedPixels > nextProgressMark) {
        			progress += 5;
        			nextProgressMark += (int) (source.length / 20);
        			
        			try {
	        			listener.setStatus(progress+"%...");
	        		} catch (Exception e) {}
        		}
        		
        	}
        }
    	
		// The result is a new immutable ARGB_8888 bitmap built from pix; the input bitmap is only
		// read through getPixels.
		return Bitmap.createBitmap(pix, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	}
	
	/**
	 * Warps the image with a sine wave on each axis: each output pixel is read from a source
	 * position shifted by a column-dependent amount horizontally and a row-dependent amount
	 * vertically, with the same two-copy loop and progress steps as convolve.
	 */
	public final Bitmap fisheye(Bitmap bmp, ProgressHelper pProgressListener) {
		listener = pProgressListener;
		bitmap = bmp;
		
        try {
			listener.appendMessage("Applying fisheye...");
		} catch (Exception e) {
		}
        try {
			listener.showStarting();
		} catch (Exception e) {
		}
		
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	nextProgressMark = (int) (pix.length / 20);
    	
        // Amplitude of the wave in pixels, so every shift lies between -20 and 20.
        float k = 20;
        
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();

        // sine displacement per column and per row
        int[] arrx = new int[w];
        for (int i = 0; i < w; i++) {
        	// The cast to double before dividing keeps i / w fractional, giving one full sine
        	// period across the width; for width 400, column 100 gets sin(π/2)·20 = 20, column 300
        	// gets -20, and columns 0 and 200 get 0.
        	arrx[i] = (int) (Math.sin((double) i / w * (2 * Math.PI)) * k);
        }

        int[] arry = new int[h];
        for (int i = 0; i < h; i++) {
        	arry[i] = (int) (Math.sin((double) i / h * (2 * Math.PI)) * k);
        }
        
        
        for (int x = 0; x < bitmap.getHeight(); x++) {
        	for (int y = 0; y < bitmap.getWidth(); y++) {
        		processedPixels++;
        		
        		try {
        			// The column shift comes from arrx[y] and the row shift from arry[x], since y
        			// is the column and x the row here; near the edges the shifted position can
        			// leave the image, and any exception sampleAt raises leaves the original pixel
        			// and adds to errorCount.
        			int newx = y+arrx[y];
        			int newy = x+arry[x];
        			
        			int pixel = PixelMath.sampleAt(source,newx, newy, bitmap.getWidth());
        			pix = PixelMath.writePixel(pix,pixel, y, x, bitmap.getWidth());
        		} catch (Exception e) {
        			errorCount++;
        		}
        		        		
        		if (processedPixels > nextProgressMark) {
        			progress += 5;
        			nextProgressMark += (int) (source.length / 20);
        			
        			try {
	        			listener.setStatus(progress+"%...");
	        		} catch (Exception e) {}
        		}
        		
        	}
        }
    	
		return Bitmap.createBitmap(pix, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	}
	
	/**
	 * Mirrors the image through Matrix scaling: flipMode 1 negates x, 2 negates y, and 3 applies
	 * both in turn. Any other value matches no branch and the method returns null without calling
	 * showStarting. Unlike the pixel filters, it leaves the progress counters alone.
	 */
	public final Bitmap flip(Bitmap bmp, ProgressHelper pProgressListener) {
    	int flipMode=this.flipMode;
    	
    	listener = pProgressListener;
    	bitmap = bmp;
    	
        try {
			listener.appendMessage("Applying flip...");
		} catch (Exception e) {
		}
        Bitmap fill = null;
        
        if (flipMode==1) {
            try { listener.appendMessage("Applying horz flip..."); } catch(Exception e) {}
            try { listener.showStarting(); } catch(Exception e) {}
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            // createBitmap with a matrix returns a new bitmap; a scale of -1 keeps the size, and
            // the true flag asks for filtering while transforming.
            fill = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else if (flipMode==2) {
            try { listener.appendMessage("Applying vert flip..."); } catch(Exception e) {}
            try { listener.showStarting(); } catch(Exception e) {}
            Matrix matrix = new Matrix();
            matrix.preScale(1, -1);
            fill = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else if (flipMode==3) {
            try { listener.appendMessage("Applying diag flip..."); } catch(Exception e) {}
            try { listener.showStarting(); } catch(Exception e) {}
            // Flipping horizontally and then vertically gives the same picture as a 180-degree
            // rotation; the bitmap from the first step is the input to the second.
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            fill = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Matrix matrix2 = new Matrix();
            matrix2.preScale(1, -1);
            fill = Bitmap.createBitmap(fill, 0, 0, fill.getWidth(), fill.getHeight(), matrix2, true);
        }
        
		return fill;
	}
	
	/**
	 * Frei-Chen style gradient run through convolve, with s close to the square root of 2 as the
	 * middle weight. The middle row is zero and the weights sum to zero, so a flat area gives zero
	 * and the output follows the difference between the first and last kernel rows.
	 */
	public final Bitmap freiChenEdges(Bitmap bmp, ProgressHelper pProgressListener) {
		float s = 1.4142f;
		return convolve(bmp, pProgressListener, "Applying Frei-Chen...", new float[][]{ {-1, -s, -1}, {0, 0, 0}, {1, s, 1} });
	}
	
	/**
	 * Scatters pixels: each output pixel copies a source pixel at a random offset in each axis,
	 * drawn separately per pixel and per axis from a new unseeded Random, so two runs on the same
	 * image differ.
	 */
	public final Bitmap jitter(Bitmap bmp, ProgressHelper pProgressListener) {
		int jitterRadius=this.jitterRadius;
		
		listener = pProgressListener;
		bitmap = bmp;
		
		try {
			listener.appendMessage("Applying jitter...");
		} catch (Exception e) {
		}
		
		try { listener.showStarting(); } catch(Exception e) {}
		
		int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	nextProgressMark = (int) (pix.length / 20);
		
		// jitter radius
        int jitter = (short) jitterRadius;
        
        Random ran = new Random();
        
        int jitterR = jitter;
        // jitterL is half the radius, rounded down by integer division, so the floor has nothing
        // left to round.
        int jitterL = (int) Math.floor( (short) (jitter / 2));
        
        // apply jitter; out-of-range samples fall back to the pixel itself
        for (int x = 0; x < bitmap.getHeight(); x++) {
            for (int y = 0; y < bitmap.getWidth(); y++) {
            	processedPixels++;
            	
            	// nextInt(jitterR) yields 0 to jitterR - 1, so offsets run from -jitterL to
            	// jitterR - 1 - jitterL: radius 5 gives -2..2 and radius 4 gives -2..1. A radius
            	// below 1 makes nextInt throw IllegalArgumentException, which is outside the try
            	// and ends the call.
            	int Xrndmzd = ran.nextInt(jitterR) + -1 * jitterL;
                // A result outside the image keeps the pixel's own column or row.
                int newx = (y + Xrndmzd >= 0 && y + Xrndmzd < bitmap.getWidth()) ? Xrndmzd + y : y;
                int Yrndmzd = ran.nextInt(jitterR) + -1 * jitterL;
                int newy = (x + Yrndmzd >= 0 && x + Yrndmzd < bitmap.getHeight()) ? Yrndmzd + x : x;
            	
                try {
	    			int pixel = PixelMath.sampleAt(source,newx, newy, bitmap.getWidth());
	    			pix = PixelMath.writePixel(pix,pixel, y, x, bitmap.getWidth());
        		} catch (Exception e) {
        			errorCount++;
        		}

                if (processedPixels > nextProgressMark) {
        			progress += 5;
        			nextProgressMark += (int) (source.length / 20);
        			
        			try {
	        			listener.setStatus(progress+"%...");
	        		} catch (Exception e) {}
        		}
            }
        }
        
		return Bitmap.createBitmap(pix, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	}
	
	/**
	 * Doubles the canvas along one axis and places the scaled image next to a flipped copy of
	 * itself, on the side named by mirrorSide; both images are composited into a fresh ARGB_8888
	 * canvas through ImageUtils.blendPixelsWithProgress.
	 */
	public final Bitmap mirror(Bitmap bmp, ProgressHelper pProgressListener) {
    	System.gc();
    	
    	// mirrorSide must not be null, since equals is called on it; matching is case-sensitive,
    	// so "Left" falls through like any unknown side.
    	String mirrorSide = this.mirrorSide;
    	
    	listener = pProgressListener;
    	bitmap = bmp;
    	
        try {
			listener.appendMessage("Applying mirror...");
		} catch (Exception e) {
		}
        
        System.gc();
        
        //resize bitmap to 1/2 of max bitmap size
        bitmap = ImageUtils.scaleBitmapToFit(bitmap, (int) DataAll.getInstance().maxWidth/2, (int) DataAll.getInstance().maxHeight/2);
        
        Bitmap fill = null;
        Bitmap fill2 = null;
        
        // A side other than these four matches no branch, and the method returns null.
        if (mirrorSide.equals("left")) {
            // This writes the public flipMode field that flip reads, so the setting stays 1, or 2
            // in the vertical branches, after mirror returns and changes what a later plain flip
            // call does.
            flipMode = 1;
            Bitmap flipped = flip(bitmap, listener);
            // The canvas is twice the scaled width; a 300×200 scaled image gives 600×200.
            fill = Bitmap.createBitmap(bitmap.getWidth()+bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            // Left: the flipped copy goes at x = 0 and the scaled original at x = width, so the
            // mirror image sits on the left.
            fill = ImageUtils.blendPixelsWithProgress(listener, flipped, flipped.getWidth(), flipped.getHeight(), fill, 0, 0, flipped.getWidth(), flipped.getHeight());
            try { fill2.recycle(); } catch(Exception e2) {}
            System.gc();
            fill = ImageUtils.blendPixelsWithProgress(listener, bitmap, bitmap.getWidth(), bitmap.getHeight(), fill, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight());
        } else if (mirrorSide.equals("right")) {
            flipMode = 1;
            Bitmap flipped = flip(bitmap, listener);
            fill = Bitmap.createBitmap(bitmap.getWidth()+bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            // Right: the flipped copy goes at x = width, and the original follows at x = 0.
            fill = ImageUtils.blendPixelsWithProgress(listener, flipped, flipped.getWidth(), flipped.getHeight(), fill, bitmap.getWidth(), 0, flipped.getWidth(), flipped.getHeight());
            try { fill2.recycle(); } catch(Exception e2) {}
            System.gc();
            fill = ImageUtils.blendPixelsWithProgress(listener, bitmap, bitmap.getWidth(), bitmap.getHeight(), fill, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else if (mirrorSide.equals("top")) {
            flipMode = 2;
            Bitmap flipped = flip(bitmap, listener);
            fill = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight()+bitmap.getHeight(), Config.ARGB_8888);
            // Top: on a canvas twice as tall, the vertically flipped copy goes at y = 0 and the
            // original at y = height.
            fill = ImageUtils.blendPixelsWithProgress(listener, flipped, flipped.getWidth(), flipped.getHeight(), fill, 0, 0, flipped.getWidth(), flipped.getHeight());
            try { fill2.recycle(); } catch(Exception e2) {}
            System.gc();
            fill = ImageUtils.blendPixelsWithProgress(listener, bitmap, bitmap.getWidth(), bitmap.getHeight(), fill, 0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight());
        } else if (mirrorSide.equals("bottom")) {
            flipMode = 2;
            Bitmap flipped = flip(bitmap, listener);
            fill = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight()+bitmap.getHeight(), Config.ARGB_8888);
            // Bottom, the default side: the flipped copy goes at y = height, below the original
            // placed at y = 0.
            fill = ImageUtils.blendPixelsWithProgress(listener, flipped, flipped.getWidth(), flipped.getHeight(), fill, 0, bitmap.getHeight(), flipped.getWidth(), flipped.getHeight());
            try { fill2.recycle(); } catch(Exception e2) {}
            System.gc();
            fill = ImageUtils.blendPixelsWithProgress(listener, bitmap, bitmap.getWidth(), bitmap.getHeight(), fill, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        
		return fill;
	}
	
	/**
	 * Shifts the image by offsetX columns and offsetY rows. With wrapOffset, pixels pushed past
	 * one edge reappear at the opposite edge; without it, each output pixel reads from (column -
	 * offsetX, row - offsetY).
	 */
	public final Bitmap offset(Bitmap bmp, ProgressHelper pProgressListener) {
		// The offsets are copied into locals, so the normalising below never changes the public
		// fields.
		int offsetX=this.offsetX;
    	int offsetY=this.offsetY;
    	boolean wrapOffset=this.wrapOffset;
    	
    	listener = pProgressListener;
    	bitmap = bmp;
    	
		try {
			listener.appendMessage("Applying offset...");
		} catch (Exception e) {
		}
		
		try { listener.showStarting(); } catch(Exception e) {}
        
		int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	nextProgressMark = (int) (pix.length / 20);
        
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();

        // if offset must be wrapped around the final image
        if(wrapOffset) {
        	// Negative offsets are raised by whole widths or heights, then reduced modulo the
        	// size, leaving each in 0 to size - 1; for width 100, offsetX -30 becomes 70 and 250
        	// becomes 50.
        	while(offsetX < 0){
                offsetX += width;
            }
            while(offsetY < 0){
                offsetY += height;
            }
            offsetX %= width;
            offsetY %= height;
        }
        
        for (int x = 0; x < bitmap.getHeight(); x++) {
        	for (int y = 0; y < bitmap.getWidth(); y++) {
        		processedPixels++;
        		
        		int curX=0;
        		int curY=0;
        		
        		if (wrapOffset) {
        			// Adding width before subtracting keeps the operand non-negative, so % never
        			// returns a negative index; with width 100 and offsetX 20, output column 0
        			// reads source column 80 and column 20 reads column 0, moving the picture 20
        			// pixels right.
        			curX = ((y + width - offsetX) % width);
                    curY = ((x + height - offsetY) % height);
        		} else {
        			// Without wrapping the shift is a plain subtraction, so the index can point
        			// outside the image.
        			curX = (y - offsetX);
                    curY = (x - offsetY);
        		}
        		        		
        		try {
        			// A sample left of the image keeps the source pixel, as one above it does.
        			if (curX >= 0) {
	    			int pixel = PixelMath.sampleAt(source,curX, curY, bitmap.getWidth());
	    			pix = PixelMath.writePixel(pix,pixel, y, x, bitmap.getWidth());
        			}
        		} catch (Exception e) {
        			errorCount++;
        		}
        		
        		if (processedPixels > nextProgressMark) {
        			progress += 5;
        			nextProgressMark += (int) (source.length / 20);
        			
        			try {
	        			listener.setStatus(progress+"%...");
	        		} catch (Exception e) {}
        		}
        		
        	}
        }

		return Bitmap.createBitmap(pix, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	}
	
	/**
	 * Every pixel copies the first pixel of its block, giving flat blocks of pixelSize.
	 * With keepEdges, the first row and column of each block are painted opaque black to form a
	 * grid.
	 */
	public final Bitmap pixelate(Bitmap bmp, ProgressHelper pProgressListener) {
		
		int pixelSize=this.pixelSize;
    	boolean keepEdges=this.keepEdges;
    	
    	listener = pProgressListener;
    	bitmap = bmp;
    	
        try {
			listener.appendMessage("Applying pixelate...");
		} catch (Exception e) {
		}
        try {
			listener.showStarting();
		} catch (Exception e) {
		}
        
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	nextProgressMark = (int) (pix.length / 20);
		
		
        // pixelSizeHalf holds the full pixelSize narrowed to a short and serves as the block width
        // and height; a value of 0 makes the % below throw ArithmeticException outside the try.
        short pixelSizeHalf = (short) pixelSize;
        int pixelXLeft;
        boolean ignorePixel;

        for (int x = 0; x < bitmap.getHeight(); x++) {
        	for (int y = 0; y < bitmap.getWidth(); y++) {
        		processedPixels++;
        		
        		int curX=0;
        		int curY=0;
        		
        		// Distance to the next block boundary; for size 5 and column 7 it is 3, so the block
        		// starts at column 7 + 3 - 5 = 5, which is sampled.
        		pixelXLeft = pixelSizeHalf - (y % pixelSizeHalf);
        		ignorePixel = false;
        		// pixelXLeft equals the block size only when y is a multiple of it, that is on a
        		// block's first column; curX then goes unused because ignorePixel paints the pixel
        		// black.
        		if (keepEdges && pixelXLeft == pixelSizeHalf) {
        			curX = -y;
        			ignorePixel = true;
        		} else {
        			curX = (y + pixelXLeft - pixelSizeHalf);
        		}
	              
	            // Rows repeat the same arithmetic, reusing pixelXLeft; for size 5 and row 12 it is
	            // 3, so the row sampled is 12 + 3 - 5 = 10.
	            pixelXLeft = pixelSizeHalf - (x % pixelSizeHalf);
	            if (keepEdges && pixelXLeft == pixelSizeHalf) {
	            	curY = -x;
	            	ignorePixel = true;
	            } else {
	            	curY = (x + pixelXLeft - pixelSizeHalf);
	            }
              
        		        		
        		try {
		    		// ignorePixel is reset once per pixel before the column test and not between
		    		// the two tests, so either test alone sends the pixel to black.
		    		if (ignorePixel) {
		    			pix = PixelMath.writePixel(pix,Color.BLACK, y, x, bitmap.getWidth());
		    		} else {
		    			int pixel = PixelMath.sampleAt(source,curX, curY, bitmap.getWidth());
		    			pix = PixelMath.writePixel(pix,pixel, y, x, bitmap.getWidth());
		    		}
        		} catch (Exception e) {
        			errorCount++;
        		}

        		if (processedPixels > nextProgressMark) {
        			progress += 5;
        			nextProgressMark += (int) (source.length / 20);
        			
        			try {
	        			listener.setStatus(progress+"%...");
	        		} catch (Exception e) {}
        		}
        		
        	}
        }
        
		return Bitmap.createBitmap(pix, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	}
	
	/**
	 * Diagonal Prewitt-style kernel run through convolve: positive weights fill one corner,
	 * negative ones the opposite corner, and they sum to zero, so flat areas give zero and edges
	 * lying across that diagonal respond.
	 */
	public final Bitmap prewittEdges(Bitmap bmp, ProgressHelper pProgressListener) {
		return convolve(bmp, pProgressListener, "Applying Prewitt...", new float[][]{ {0, 1, 1}, {-1, 0, 1}, {-1, -1, 0} });
	}
	
	/**
	 * 3x3 sharpen kernel: five times the pixel less its four direct neighbours. The weights sum to
	 * 1, so flat areas keep their colour and edges gain contrast.
	 */
	public final Bitmap sharpen(Bitmap bmp, ProgressHelper pProgressListener) {
		return convolve(bmp, pProgressListener, "Applying sharpen...", new float[][]{ {0, -1, 0}, {-1, 5, -1}, {0, -1, 0} });
	}
	
	/**
	 * Box blur: each output pixel comes from its 3×3 neighbourhood in the untouched source copy,
	 * with the same loop, error counting and progress steps as convolve.
	 */
	public final Bitmap smoothen(Bitmap bmp, ProgressHelper pProgressListener) {
		listener = pProgressListener;
		bitmap = bmp;
		
        try {
			listener.appendMessage("Applying smoothen...");
		} catch (Exception e) {
		}
        try {
			listener.showStarting();
		} catch (Exception e) {
		}
        
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	nextProgressMark = (int) (pix.length / 20);
    	
        
        // Nine weights of 0.111 sum to 0.999, so the result is the neighbourhood mean scaled by
        // 0.999; a flat area of value 200 sums to 199.8 before PixelMath turns it into a channel
        // value.
        float[][] kern = new float[][]{ {0.111f, 0.111f, 0.111f}, {0.111f, 0.111f, 0.111f}, {0.111f, 0.111f, 0.111f} };
                
    	for (int x = 0; x < bitmap.getHeight(); x++) {
        	for (int y = 0; y < bitmap.getWidth(); y++) {
        		processedPixels++;
        		
        		try {
        			// The size argument is fixed at 3 to match this kernel.
        			int pixel = PixelMath.convolvePixel(y,x,kern,3, source,bitmap.getWidth());
        			
        			pix = PixelMath.writePixel(pix,pixel, y, x, bitmap.getWidth());
        		} catch (Exception e) {
        			errorCount++;
        		}

        		        		
        		if (processedPixels > nextProgressMark) {
        			progress += 5;
        			nextProgressMark += (int) (source.length / 20);
        			
        			try {
	        			listener.setStatus(progress+"%...");
	        		} catch (Exception e) {}
        		}
        		
        	}
        }
    	
		return Bitmap.createBitmap(pix, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	}
	
	/**
	 * Repeats the image on a tileCount × tileCount grid over a new canvas the size of the input,
	 * with one ImageUtils.blendPixelsWithProgress call per cell; progress is counted per tile
	 * rather than per pixel.
	 */
	public final Bitmap tile(Bitmap bmp, ProgressHelper pProgressListener) {
		int tileCount=this.tileCount;
    	listener = pProgressListener;
    	bitmap = bmp;
    	
		try {
			listener.appendMessage("Applying tile...");
		} catch (Exception e) {
		}
        try {
			listener.showStarting();
		} catch (Exception e) {
		}
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	// For fewer than 20 tiles the integer division gives 0, so the mark is forced to 1 and
    	// every tile after the first posts a step.
    	nextProgressMark = ((tileCount*tileCount) / 20);
    	
    	if ((tileCount*tileCount)<20) {
    		nextProgressMark=1;
    	}
    	
        
        int iterations = tileCount * tileCount;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Config.ARGB_8888);
        
        // Cells use integer division, so leftover pixels lie outside every cell: width 100 with 3
        // tiles gives cells 33 wide covering columns 0 to 98. A tileCount of 0 makes this division
        // throw ArithmeticException.
        int tileWidth = (bitmap.getWidth() / tileCount);
        int tileHeight = (bitmap.getHeight() / tileCount);
        
        for (int i = 0; i < iterations; i++) {
        	processedPixels++;
        	
        	// Tiles run row by row: with tileCount 3, i = 4 lands in column 4 % 3 = 1 and row 4 /
        	// 3 = 1, at (tileWidth, tileHeight). i / tileCount is already integer division, so the
        	// floor changes nothing.
        	int tileX = (i % tileCount) * tileWidth;
            int tileY = (int) (Math.floor(i / tileCount) * tileHeight);
            
            System.gc();
            // Each call gets the full source bitmap plus the cell rectangle, and the returned
            // bitmap becomes result, the canvas for the next tile.
            result = ImageUtils.blendPixelsWithProgress(listener, bitmap, bitmap.getWidth(), bitmap.getHeight(), result, tileX, tileY, tileWidth, tileHeight);
            System.gc();
        	
        	if (processedPixels > nextProgressMark) {
        		// With 9 tiles each step adds 100 / 9 = 11; the first tile does not pass the mark
        		// of 1 while tiles 2 to 9 each do, so the last status posted is 88%.
        		if (iterations < 20) {
        			progress += (100 / iterations);
            		nextProgressMark += 1;
        		} else {
        			progress += 5;
            		nextProgressMark += (int) (iterations / 20);
        		}
        		// Caps the posted figure at 100.
        		if (progress>100) { progress=100; }
        		
        		try {
        			listener.setStatus(progress+"%...");
        		} catch (Exception e) {}
    		}
        	
        }
        
        
        
        return result;
	}
	
	/**
	 * Darkens toward the edges: each colour channel is scaled by a factor that falls linearly from
	 * tintStrength at the centre to zero at a distance equal to the shorter side, and alpha is
	 * left unscaled.
	 */
	public final Bitmap tint(Bitmap bmp, ProgressHelper pProgressListener) {
    	float tintStrength=this.tintStrength;
    	
    	listener = pProgressListener;
    	bitmap = bmp;

        try {
			listener.appendMessage("Applying tint...");
		} catch (Exception e) {
		}
        try {
			listener.showStarting();
		} catch (Exception e) {
		}
		
		int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
        int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		processedPixels = 0;
        errorCount = 0;
        nextProgressMark = 0;
        progress = 0;
    	nextProgressMark = (int) (pix.length / 20);
    	
    	int centerX = (int) bitmap.getWidth() / 2;
        int centerY = (int) bitmap.getHeight() / 2;
        
        // radius is the full shorter side, not half of it, so the factor reaches zero only at that
        // distance from the centre.
        int radius = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        
        
        for (int x = 0; x < bitmap.getHeight(); x++) {
        	for (int y = 0; y < bitmap.getWidth(); y++) {
        		processedPixels++;
        		
        		try {
        			int pixel = PixelMath.sampleAt(source,y, x, bitmap.getWidth());
        			
        			// For a 400×300 image, radius is 300 and the centre is (200, 150): column 200
        			// of row 0 is 150 away, giving (300 - 150) / 300 = 0.5, so a red of 200
        			// becomes 100 at strength 1, while corner (0, 0) is 250 away, giving about
        			// 0.167. Points further than 300 away get a negative factor.
        			float tintFactor = ( ( (float)radius - (float)Math.sqrt(((centerX - y)*(centerX - y) + (centerY - x) * (centerY - x)))) / (float)radius) * tintStrength;
                    
        			int alpha = ((pixel >> 24) & 0xFF);
        			int red = ((pixel >> 16) & 0xFF);
        			int green = ((pixel >> 8) & 0xFF);
        			int blue = ((pixel ) & 0xFF);
        			
        			// Alpha takes no factor; the colour channels are truncated toward zero by the
        			// int cast before clampChannel.
        			alpha = PixelMath.clampChannel(alpha);
        			red = PixelMath.clampChannel((int) ( red * tintFactor));
        			green = PixelMath.clampChannel((int) ( green * tintFactor));
        			blue = PixelMath.clampChannel((int) ( blue * tintFactor));
        			
        			// The channels are repacked in the same ARGB order they were extracted from.
        			int tinted = (alpha << 24 | red << 16 | green << 8 | blue) ;
        			
        			pix = PixelMath.writePixel(pix,tinted, y, x, bitmap.getWidth());
        		} catch (Exception e) {
        			errorCount++;
        		}
        		
        		if (processedPixels > nextProgressMark) {
        			progress += 5;
        			nextProgressMark += (int) (source.length / 20);
        			
        			try {
	        			listener.setStatus(progress+"%...");
	        		} catch (Exception e) {}
        		}
        		
        	}
        }
    	
		return Bitmap.createBitmap(pix, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
	}
	
}
