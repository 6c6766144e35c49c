/*
 * Checks filters one pixel at a time. Small bitmaps are painted from a colour rule and run through
 * FilterApplier.applyFilter by filter name, with one PhotoFilterProcessor for colour options and
 * one FilterEffects for spatial options. Single output pixels are then compared with hand-worked
 * values. JUnit builds a new test instance, and so new processors, for each test, so an option
 * changed on spatial lasts only until the end of that test and is set after the default-option
 * checks it would disturb.
 */
package com.seldetra.photofilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each offered filter changes the picture as its rule says, with its default options. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {
	final PhotoFilterProcessor colour = new PhotoFilterProcessor();
	final FilterEffects spatial = new FilterEffects();

	/** A picture whose every pixel is painter.colour(x, y). */
	interface Painter { int colour(int x, int y); }

	static Bitmap picture(int width, int height, Painter painter) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				bitmap.setPixel(x, y, painter.colour(x, y));
		return bitmap;
	}

	int applied(String name, Bitmap picture, int x, int y) {
		return FilterApplier.applyFilter(name, picture, null, colour, spatial).getPixel(x, y);
	}

	@Test
	public void colourFiltersMapEachPixelByTheirRule() {
		Bitmap one = picture(2, 2, (x, y) -> Color.rgb(200, 100, 40));
		// Each expected value is worked from the pixel 200, 100, 40: Invert gives 255 minus each
		// channel (55, 155, 215), Swap exchanges red and green, and Grayscale's 123 matches the
		// weights 0.299, 0.587 and 0.114.
		assertEquals(Color.rgb(255, 200, 160), applied("Alien", one, 0, 0));
		assertEquals(Color.BLACK, applied("Black and White", one, 0, 0));
		// Raising blue from 40 to 90 flips Black and White from black to white, so its threshold
		// lies between these two pixels.
		assertEquals(Color.WHITE, applied("Black and White", picture(1, 1, (x, y) -> Color.rgb(200, 100, 90)), 0, 0));
		assertEquals(Color.rgb(200, 0, 0), applied("Color filter", one, 0, 0));
		assertEquals(Color.rgb(254, 243, 182), applied("Exposure", one, 0, 0));
		assertEquals(Color.rgb(0, 152, 0), applied("Gain", one, 0, 0));
		assertEquals(Color.rgb(227, 177, 147), applied("Gray tint", one, 0, 0));
		assertEquals(Color.rgb(123, 123, 123), applied("Grayscale", one, 0, 0));
		assertEquals(Color.rgb(55, 155, 215), applied("Invert", one, 1, 1));
		assertEquals(Color.rgb(168, 84, 0), applied("Quantize", one, 0, 0));
		assertEquals(Color.rgb(160, 160, 44), applied("Random", one, 0, 0));
		assertEquals(Color.rgb(163, 145, 113), applied("Sepia", one, 0, 0));
		assertEquals(Color.rgb(100, 200, 40), applied("Swap", one, 0, 0));
		assertEquals(175, Color.alpha(applied("Transparency", one, 0, 0)));
	}

	@Test
	public void convolutionFiltersReachTheLeftColumn() {
		// On a flat picture the edge kernels find no edge, so column 0 turns black; reading column
		// 0 shows that the kernels also reach the left edge.
		Bitmap flat = picture(6, 6, (x, y) -> Color.rgb(200, 100, 40));
		for (String name : new String[] { "Emboss", "Prewitt", "Frei-chen" })
			assertEquals(name, Color.BLACK, applied(name, flat, 0, 3));
		// On a flat picture Smoothen loses one step per channel, 200 to 199, while Sharpen returns
		// the colour unchanged.
		assertEquals(Color.rgb(199, 99, 39), applied("Smoothen", flat, 0, 3));
		assertEquals(Color.rgb(200, 100, 40), applied("Sharpen", flat, 0, 3));
		// a bright dot on grey: Sharpen lifts the dot and darkens its four neighbours
		Bitmap dot = picture(5, 5, (x, y) -> x == 2 && y == 2 ? Color.rgb(150, 150, 150) : Color.rgb(100, 100, 100));
		Bitmap sharpened = FilterApplier.applyFilter("Sharpen", dot, null, colour, spatial);
		// The expected values match a centre weight of 5 and weights of -1 on the four neighbours:
		// 5 * 150 - 4 * 100 = 350, which clamps to white; 5 * 100 - 150 - 3 * 100 = 50; and the
		// diagonal pixel gives 5 * 100 - 4 * 100 = 100, keeping its grey.
		assertEquals(Color.WHITE, sharpened.getPixel(2, 2));
		assertEquals(Color.rgb(50, 50, 50), sharpened.getPixel(1, 2));
		assertEquals(Color.rgb(100, 100, 100), sharpened.getPixel(1, 1));
		// Fisheye moves column 0 too: row 10 of 40 samples row 10 + sin(pi/2) * 20
		Bitmap rows = picture(40, 40, (x, y) -> Color.rgb(0, y * 5, 0));
		// Green is y * 5, so the sampled row 30 gives 150.
		assertEquals(Color.rgb(0, 150, 0), applied("Fisheye", rows, 0, 10));
	}

	@Test
	public void pixelateCopiesTheFirstPixelOfEachBlockAndDrawsBothGridLines() {
		Bitmap ramp = picture(12, 12, (x, y) -> Color.rgb(x * 20, y * 20, 0));
		Bitmap blocks = FilterApplier.applyFilter("Pixelate", ramp, null, colour, spatial);
		// The expected pixels fit blocks of five: 7, 9 lies in the block that starts at 5, 5, and
		// 11, 11 lies in the block that starts at 10, 10, which the 12-pixel edge cuts short.
		assertEquals(ramp.getPixel(5, 5), blocks.getPixel(7, 9));
		assertEquals(ramp.getPixel(10, 10), blocks.getPixel(11, 11));
		spatial.keepEdges = true;
		Bitmap grid = FilterApplier.applyFilter("Pixelate", ramp, null, colour, spatial);
		// With keepEdges, the first row and the first column of each block turn black, while the
		// inside of the block still copies the block's first pixel.
		assertEquals(Color.BLACK, grid.getPixel(5, 7));
		assertEquals(Color.BLACK, grid.getPixel(7, 5));
		assertEquals(ramp.getPixel(5, 5), grid.getPixel(7, 7));
	}

	@Test
	public void jitterAndOffsetKeepPixelsWhoseSampleFallsOutside() {
		Bitmap columns = picture(30, 30, (x, y) -> Color.rgb(x * 8 + 10, 0, 0));
		Bitmap jittered = FilterApplier.applyFilter("Jitter", columns, null, colour, spatial);
		// Red rises by 8 per column, so a difference of at most 16 means every sample came from no
		// more than two columns away.
		for (int y = 0; y < 30; y++)
			for (int x = 0; x < 30; x++)
				assertTrue(Math.abs(Color.red(jittered.getPixel(x, y)) - Color.red(columns.getPixel(x, y))) <= 16);

		Bitmap ramp = picture(40, 40, (x, y) -> Color.rgb(x * 6, y * 6, 0));
		// By default the offset wraps, so pixel 0, 0 shows the source pixel at 20, 20.
		assertEquals(ramp.getPixel(20, 20), applied("Offset", ramp, 0, 0));
		spatial.wrapOffset = false;
		Bitmap shifted = FilterApplier.applyFilter("Offset", ramp, null, colour, spatial);
		// Without wrapping, 25, 30 samples 20 to the left and 20 up; the samples for 5, 30 and 25,
		// 5 would fall outside the picture, so those pixels keep their own colour.
		assertEquals(ramp.getPixel(5, 10), shifted.getPixel(25, 30));
		assertEquals(ramp.getPixel(5, 30), shifted.getPixel(5, 30));
		assertEquals(ramp.getPixel(25, 5), shifted.getPixel(25, 5));
	}

	@Test
	public void placingFiltersPutEachPartWhereTheirRuleSays() {
		Bitmap quarters = picture(30, 30, (x, y) -> x < 15 ? (y < 15 ? Color.RED : Color.GREEN) : (y < 15 ? Color.BLUE : Color.YELLOW));
		// Tile: three by three copies, each whole in its own cell
		Bitmap tiles = FilterApplier.applyFilter("Tile", quarters, null, colour, spatial);
		// A 30-pixel picture split three ways gives 10-pixel cells, each holding the whole picture
		// shrunk by three: x 7 maps to source x 21, which is blue, and x 12 starts the next cell
		// at source x 6, which is red.
		assertEquals(Color.RED, tiles.getPixel(0, 2));
		assertEquals(Color.BLUE, tiles.getPixel(7, 2));
		assertEquals(Color.RED, tiles.getPixel(12, 2));
		assertEquals(Color.YELLOW, tiles.getPixel(29, 29));
		assertEquals(Color.YELLOW, applied("Flip", quarters, 0, 0));
		Bitmap bordered = spatial.addBorder(quarters, null);
		// The width grows from 30 to 40, a five-pixel border on each side: x 4 is border, drawn
		// opaque, and 5, 5 is the picture's first pixel.
		assertEquals(40, bordered.getWidth());
		assertEquals(0xFF000000 | spatial.borderColor, bordered.getPixel(4, 20));
		assertEquals(Color.RED, bordered.getPixel(5, 5));
		// the side as a setting would hand it in, an equal string that is not the literal
		spatial.mirrorSide = new StringBuilder("bott").append("om").toString();
		Bitmap mirrored = spatial.mirror(quarters, null);
		assertEquals(60, mirrored.getHeight());
		// the picture on top, its upside-down copy below it
		assertEquals(Color.RED, mirrored.getPixel(0, 0));
		assertEquals(Color.GREEN, mirrored.getPixel(0, 29));
		assertEquals(Color.GREEN, mirrored.getPixel(0, 30));
		assertEquals(Color.RED, mirrored.getPixel(0, 59));
		Bitmap flat = picture(20, 20, (x, y) -> Color.rgb(200, 200, 200));
		assertEquals(Color.rgb(200, 200, 200), applied("Tint", flat, 10, 10));
		// Tint leaves the centre of a flat picture alone and halves it at the top edge, from 200
		// to 100.
		assertEquals(Color.rgb(100, 100, 100), applied("Tint", flat, 10, 0));
	}
}
