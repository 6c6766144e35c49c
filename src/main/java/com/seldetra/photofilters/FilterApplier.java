/*
 * Turns a filter name into one call on either the color parameter object or the spatial effects
 * object, passing the progress helper along, and returns the filtered bitmap. The name is matched
 * by exact, case-sensitive equals in a single if-else chain. Many names, and any name not in the
 * chain, leave the input bitmap as the result. Whatever comes back is brought to the input's width
 * and height before it is returned, and getFilterNames lists only names that lead to an actual
 * filter call.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;

public final class FilterApplier {

	
	/**
	 * This method is static, so all filter settings come through the two parameter objects;
	 * ApplyFilterTask passes the activity's colorFilters and spatialFilters. A null filterName or
	 * bitmap throws before any filter runs. Exceptions from the filters propagate to the caller,
	 * where ApplyFilterTask's catch turns them into an error report.
	 */
	public final static Bitmap applyFilter(String filterName, Bitmap bitmap, 
									ProgressHelper progress, 
									PhotoFilterProcessor colorFilters,
									FilterEffects spatialFilters) {
		// Starts as the input, so a name with no branch still returns a bitmap.
		Bitmap result = bitmap;
		Bitmap inputBitmap = bitmap;
		// The input size is read before filtering so that the check at the end can compare the
		// filter's output against it.
		int w = inputBitmap.getWidth(); int h = inputBitmap.getHeight();
		
		//Color filters module
		if(filterName.equals("Alien"))
			result = colorFilters.applyAlien(inputBitmap, progress);
		
		else if(filterName.equals("ARGB"))
			result = inputBitmap;
		
		else if(filterName.equals("Black and White"))
			result = colorFilters.applyBlackAndWhite(inputBitmap, progress);
		
		else if(filterName.equals("Brightness"))
			result = inputBitmap;
		
		else if(filterName.equals("Channel mix"))
			result = inputBitmap;
			
		else if(filterName.equals("Contrast"))
			result = inputBitmap;
		
		else if(filterName.equals("Contr & Bright"))
			result = inputBitmap;
		
		else if(filterName.equals("Color filter"))
			result = colorFilters.applyColorFilter(inputBitmap, progress);
		
		else if(filterName.equals("Exposure"))
			result = colorFilters.applyExposure(inputBitmap, progress);
		
		else if(filterName.equals("Gain"))
			result = colorFilters.applyGain(inputBitmap, progress);
		
		else if(filterName.equals("Gamma"))
			result = inputBitmap;
		
		else if(filterName.equals("Gamma RGB"))
			result = inputBitmap;
		
		else if(filterName.equals("Gray tint"))
			result = colorFilters.applyGray(inputBitmap, progress);
		
		else if(filterName.equals("Grayscale"))
			result = colorFilters.applyGrayscale(inputBitmap, progress);
		
		else if(filterName.equals("HSL"))
			result = inputBitmap;
		
		else if(filterName.equals("Infrared"))
			result = inputBitmap;
		
		else if(filterName.equals("Invert"))
			result = colorFilters.applyInvert(inputBitmap, progress);
		
		else if(filterName.equals("Map"))
			result = inputBitmap;
		
		else if(filterName.equals("Mask"))
			result = inputBitmap;
		
		else if(filterName.equals("Posterize"))
			result = inputBitmap;
		
		else if(filterName.equals("Quantize"))
			result = colorFilters.applyQuantize(inputBitmap, progress);
		
		else if(filterName.equals("Random"))
			result = colorFilters.applyRandom(inputBitmap, progress);
		
		else if(filterName.equals("Rescale"))
			result = inputBitmap;
		
		else if(filterName.equals("Retro"))
			result = inputBitmap;
		
		else if(filterName.equals("Sepia"))
			result = colorFilters.applySepia(inputBitmap, progress);
		
		else if(filterName.equals("Solarize"))
			result = inputBitmap;
		
		else if(filterName.equals("Swap"))
			result = colorFilters.applySwap(inputBitmap, progress);
		
		else if(filterName.equals("Threshold"))
			result = inputBitmap;
		
		else if(filterName.equals("Transparency"))
			result = colorFilters.applyTransparency(inputBitmap, progress);
		
		else if(filterName.equals("Tritone"))
			result = inputBitmap;
		
		//Spatial filters module
		else if(filterName.equals("Border"))
			result = spatialFilters.addBorder(inputBitmap, progress);

		else if(filterName.equals("Bulge"))
			result = inputBitmap;
		
		else if(filterName.equals("Circle"))
			result = inputBitmap;
		
		else if(filterName.equals("Diffuse"))
			result = inputBitmap;
		
		else if(filterName.equals("Dissolve"))
			result = inputBitmap;
		
		else if(filterName.equals("Edge"))
			result = inputBitmap;
				
		else if(filterName.equals("Emboss"))
			result = spatialFilters.emboss(inputBitmap, progress);
		
		else if(filterName.equals("Emboss color"))
			result = inputBitmap;
		
		else if(filterName.equals("Fisheye"))
			result = spatialFilters.fisheye(inputBitmap, progress);
		
		else if(filterName.equals("Flip"))
			result = spatialFilters.flip(inputBitmap, progress);
		
		else if(filterName.equals("Frei-chen"))
			result = spatialFilters.freiChenEdges(inputBitmap, progress);
		
		else if(filterName.equals("Gaussuian"))
			result = inputBitmap;
		
		else if(filterName.equals("Jitter"))
			result = spatialFilters.jitter(inputBitmap, progress);
		
		else if(filterName.equals("Kaleidoscope"))
			result = inputBitmap;
		
		else if(filterName.equals("Marble"))
			result = inputBitmap;
		
		else if(filterName.equals("Mean removal"))
			result = inputBitmap;
		
		else if(filterName.equals("Mirror"))
			result = spatialFilters.mirror(inputBitmap, progress);
		
		else if(filterName.equals("Noise"))
			result = inputBitmap;
		
		else if(filterName.equals("Offset"))
			result = spatialFilters.offset(inputBitmap, progress);
		
		else if(filterName.equals("Pinch"))
			result = inputBitmap;
		
		else if(filterName.equals("Pixelate"))
			result = spatialFilters.pixelate(inputBitmap, progress);
		
		else if(filterName.equals("Polar"))
			result = inputBitmap;
		
		else if(filterName.equals("Prewitt"))
			result = spatialFilters.prewittEdges(inputBitmap, progress);
		
		else if(filterName.equals("Reflection"))
			result = inputBitmap;
		
		else if(filterName.equals("Ripple"))
			result = inputBitmap;
		
		else if(filterName.equals("Rotate"))
			result = inputBitmap;
		
		else if(filterName.equals("Sharpen"))
			result = spatialFilters.sharpen(inputBitmap, progress);
		
		else if(filterName.equals("Smoothen"))
			result = spatialFilters.smoothen(inputBitmap, progress);
		
		else if(filterName.equals("Sphere"))
			result = inputBitmap;
		
		else if(filterName.equals("Swim"))
			result = inputBitmap;
		
		else if(filterName.equals("Tile"))
			result = spatialFilters.tile(inputBitmap, progress);
		
		else if(filterName.equals("Tilt-Shift"))
			result = inputBitmap;
		
		else if(filterName.equals("Time-warp"))
			result = inputBitmap;
		
		else if(filterName.equals("Tint"))
			result = spatialFilters.tint(inputBitmap, progress);
		
		else if(filterName.equals("Twirl"))
			result = inputBitmap;
		
		else if(filterName.equals("Water"))
			result = inputBitmap;
		
		else if(filterName.equals("Wave"))
			result = inputBitmap;
		
		// Output whose size differs is passed to ImageUtils.scaleBitmapToFit with the input size.
		// For example, an 800x600 input that comes back as 820x620 is passed with w=800 and h=600.
		// A same-size output skips this step.
		if(result.getWidth()!=w || result.getHeight()!=h)
			result = ImageUtils.scaleBitmapToFit(result, w, h);
		
		// For every name that makes no filter call, this is the very object that was passed in.
		return result;
	}
	
	/**
	 * Lists the names offered to the user; each one has a filter in applyFilter.
	 */
	public static String[] getFilterNames() {
		// A new array is built on each call, so a caller may change it without affecting later
		// calls. The names are in alphabetical order and must stay spelled exactly as in
		// applyFilter's chain.
		return new String[] { "Alien", "Black and White", "Border", "Color filter", "Emboss", "Exposure", "Fisheye", "Flip", "Frei-chen", "Gain", "Gray tint", "Grayscale", "Invert", "Jitter", "Mirror", "Offset", "Pixelate", "Prewitt", "Quantize", "Random", "Sepia", "Sharpen", "Smoothen", "Swap", "Tile", "Tint", "Transparency" };
	}
}
