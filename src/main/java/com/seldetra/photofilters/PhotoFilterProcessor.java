/*
 * Applies whole-image colour filters to an Android bitmap and returns a new ARGB_8888 bitmap of
 * the same size, without writing to the input. Each public apply method copies the pixels into an
 * int array, rewrites each pixel in place from the last index down to the first, and builds the
 * result from that array. Settings are public fields that a caller sets before a call. The methods
 * that use them copy them into locals first, so a change made mid-run only takes effect on the
 * next call. The progress helper and the counters are instance fields that each call resets. Every
 * progress call sits in its own try/catch, so a failure there never stops a filter.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;

/**
 * Each apply call overwrites the progress fields and counters, so they only describe the most
 * recent call.
 */
public final class PhotoFilterProcessor
{
    /**
     * Helper for the current call; each apply method replaces it before first use.
     */
    ProgressHelper progress;
    /**
     * Source bitmap of the current call; only its width, height and pixels are read.
     */
    Bitmap bitmap;
    String status = "";
    /**
     * Pixels handled so far in the current call, counted up from 0 to pixels.length.
     */
    int pixelsDone = 0;
    int stepCount = 0;
    /**
     * Pixel count that must be passed before the next 5% report; it starts at pixels.length / 20
     * and grows by that amount per report.
     */
    int nextProgressAt = 0;
    /**
     * Percentage last sent to the helper, always a multiple of 5.
     */
    int percentDone = 0;
    /**
     * Channel switches for applyColorFilter: true zeroes that channel, and the defaults keep only
     * red.
     */
    public boolean removeRed = false;
    public boolean removeGreen = true;
    public boolean removeBlue = true;
    /**
     * Strength of the exposure curve; larger values brighten dark levels faster, and 0 maps every
     * level to 0.
     */
    public float exposureAmount = 8.0f;
    /**
     * Inputs to gainCurve and biasCurve in applyGain; 0.5 makes the matching curve return its
     * input unchanged.
     */
    public float gainLevel = 2.5f;
    public float gainOffset = 0.5f;
    /**
     * True selects the 77/151/28 weighted gray in applyGrayscale, false the plain average.
     */
    public boolean useWeightedGray = true;
    /**
     * Steps per channel in applyQuantize; it must be 1 to 255, since 255 / quantLevels is then
     * used as a divisor and would otherwise be 0.
     */
    public int quantLevels = 6;
    /**
     * Per-channel multipliers for applyRandom; products above 255 are clamped.
     */
    public double redScale = 0.8D;
    public double greenScale = 1.6D;
    public double blueScale = 1.1D;
    /**
     * Routing flags for applySwap; all false leaves channels in place, and the defaults exchange
     * red and green.
     */
    public boolean swapFirst = true;
    public boolean swapSecond = false;
    public boolean swapThird = false;
    /**
     * Added to alpha by applyTransparency; negative values make pixels more see-through, and the
     * result is clamped to 0..255.
     */
    public int alphaShift = -80;

    /**
     * Multiplies red by 3, green by 2 and blue by 4, clamping each at 255, so (100, 60, 50)
     * becomes (255, 120, 200); alpha is kept.
     */
    public final Bitmap applyAlien(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        progress = progressHelper;
        bitmap = inputBitmap;
        // Adds the filter name as a new dialog line; any exception, including one from a null
        // helper, is swallowed so the filter still runs.
        try { progress.appendMessage("Applying alien..."); } catch (Exception e) {}
        // Shows the log with a "Starting..." status line, which the first 5% report replaces.
        try { progress.showStarting(); } catch (Exception e) {}
        // One int per pixel in row-major order, so the pixel at (x, y) is at index x + y * width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Offset 0 with a stride equal to the width packs the rows with no gaps between them.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        // With 100 pixels the step is 5: the first report (5%) comes after pixel 6, and the last
        // one is 95% after pixel 96, because the threshold then equals 100 and the test is
        // strictly greater. Below 20 pixels the step is 0, so each pixel adds 5%.
        nextProgressAt = (pixels.length / 20);
        // Each output pixel depends only on the same input pixel, so walking backwards gives the
        // same image as walking forwards.
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            // Masking with 0xFF after the shift keeps alpha in 0..255, even though >> copies the
            // sign bit into the high bits.
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            // red * 3 is at most 765 and never negative, so only the upper clamp can act here.
            int newRed = PixelMath.clampChannel(red * 3);
            int newGreen = PixelMath.clampChannel(green * 2);
            int newBlue = PixelMath.clampChannel(blue * 4);
            pixels[i] = ((alpha << 24) | (newRed << 16) | (newGreen << 8) | newBlue);
            // report progress in steps of 5%
            if (pixelsDone > nextProgressAt)
            {
                // The test runs once per pixel, so at most one 5% step is added per pixel.
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        // The new bitmap is built from the rewritten array; the input bitmap's own pixels are left
        // as they were.
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Thresholds each pixel to pure black or white by the integer mean of its channels: (200, 100,
     * 90) averages 130, which is above 127, so it becomes white. Alpha is kept.
     */
    public final Bitmap applyBlackAndWhite(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying B&W..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            int level;
            if ((red + green + blue) / 3 > 127)
            {
                level = 255;
            }
            else
            {
                level = 0;
            }
            // alpha and level are already within 0..255 here, so these clamps leave them
            // unchanged.
            pixels[i] = (PixelMath.clampChannel(alpha) << 24 | PixelMath.clampChannel(level) << 16 | PixelMath.clampChannel(level) << 8 | PixelMath.clampChannel(level));
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Zeroes each channel whose remove flag is set and keeps the others; with the defaults (255,
     * 128, 64) becomes (255, 0, 0).
     */
    public final Bitmap applyColorFilter(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        // The flags are read once, so every pixel of one run uses the same choice.
        boolean removeRedLocal = removeRed;
        boolean removeGreenLocal = removeGreen;
        boolean removeBlueLocal = removeBlue;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying color filter..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            // With all three flags set, every pixel becomes black at its original alpha.
            if (removeRedLocal) red = 0;
            if (removeGreenLocal) green = 0;
            if (removeBlueLocal) blue = 0;
            pixels[i] = ((alpha << 24) | (red << 16) | (green << 8) | blue);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Brightens each channel along 255 * (1 - e^(-amount * level / 255)). The curve is looked up
     * in a 256-entry table built once per call, instead of calling exp for every pixel.
     */
    public final Bitmap applyExposure(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        float localExposureAmount = exposureAmount;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying exposure..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        // All three tables get the same values, so every channel follows the same curve.
        int[] exposureLutRed = new int[256];
        int[] exposureLutGreen = new int[256];
        int[] exposureLutBlue = new int[256];
        int level = 0;
        while (level < 256)
        {
            // Worked: with amount 8, level 32 gives f of about 1.0 and 255 * (1 - e^-1.0) of about
            // 161. Level 0 stays 0, and level 255 truncates to 254.
            float f = localExposureAmount * (level / 255.0F);
            int value = PixelMath.clampChannel((int)((1.0F - (float)Math.exp(-f)) * 255.0F));
            exposureLutBlue[level] = value;
            exposureLutGreen[level] = value;
            exposureLutRed[level] = value;
            level++;
        }
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            // Table entries are already 0..255, so these clamps do not change them.
            pixels[i] = ((alpha << 24) | (PixelMath.clampChannel(exposureLutRed[red]) << 16) | (PixelMath.clampChannel(exposureLutGreen[green]) << 8) | PixelMath.clampChannel(exposureLutBlue[blue]));
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Remaps each channel through gainCurve and then biasCurve, both applied to level / 255, using
     * a 256-entry table built once per call.
     */
    public final Bitmap applyGain(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        // Both settings are read once, so the whole table is built from one pair of values.
        float localGainLevel = gainLevel;
        float localGainOffset = gainOffset;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying gain..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        int[] gainLutRed = new int[256];
        int[] gainLutGreen = new int[256];
        int[] gainLutBlue = new int[256];
        int level = 0;
        while (level < 256)
        {
            // With gainLevel and gainOffset both 0.5, both curves return their input, so each
            // level maps back to itself apart from float truncation, and 255 stays 255.
            float f = PixelMath.gainCurve(level / 255.0F, localGainLevel);
            // clampChannel keeps each table entry within 0..255, whatever the curves return.
            int value = PixelMath.clampChannel((int)(255.0F * PixelMath.biasCurve(f, localGainOffset)));
            gainLutBlue[level] = value;
            gainLutGreen[level] = value;
            gainLutRed[level] = value;
            level++;
        }
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            pixels[i] = ((alpha << 24) | (PixelMath.clampChannel(gainLutRed[red]) << 16) | (PixelMath.clampChannel(gainLutGreen[green]) << 8) | PixelMath.clampChannel(gainLutBlue[blue]));
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Moves each colour channel halfway toward 255 with integer division, so 0 becomes 127, 100
     * becomes 177 and 255 stays 255. Alpha is kept.
     */
    public final Bitmap applyGray(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying gray..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            int newRed = PixelMath.clampChannel((red + 255) / 2);
            int newGreen = PixelMath.clampChannel((green + 255) / 2);
            int newBlue = PixelMath.clampChannel((blue + 255) / 2);
            pixels[i] = (alpha << 24 | newRed << 16 | newGreen << 8 | newBlue);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Makes each pixel gray, by a weighted sum or by a plain average, and writes that one value
     * into all three colour channels.
     */
    public final Bitmap applyGrayscale(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        boolean localUseWeightedGray = useWeightedGray;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying grayscale..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            int gray;
            // The weights 77, 151 and 28 sum to 256, so >> 8 divides by 256 and white stays 255; +
            // binds tighter than >>, so the whole sum is shifted. Pure red (255, 0, 0) gives 76
            // when weighted but 85 when averaged.
            if (localUseWeightedGray)
                gray = PixelMath.clampChannel(77 * red + 151 * green + 28 * blue >> 8);
            else
                gray = PixelMath.clampChannel((red + green + blue) / 3);
            pixels[i] = (PixelMath.clampChannel(alpha) << 24 | gray << 16 | gray << 8 | gray);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Applying this filter twice gives back the original pixels.
     */
    public final Bitmap applyInvert(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying invert..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            // Each colour channel is mirrored, so 0 becomes 255 and 200 becomes 55; alpha stays.
            pixels[i] = (alpha << 24 | (255 - red) << 16 | (255 - green) << 8 | (255 - blue));
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Both divisions are integer ones, so each channel drops to a multiple of step = 255 /
     * quantLevels. With 6 levels the step is 42, so 200 gives 200 / 42 = 4 and becomes 168, and
     * 255 becomes 6 * 42 = 252.
     */
    public final Bitmap applyQuantize(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        int localQuantLevels = quantLevels;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying quantize..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            // The same step applies to every channel: with 6 levels, 41 gives 0 and becomes 0,
            // while 42 stays 42.
            int newRed = PixelMath.clampChannel(255 / localQuantLevels * Math.round(red / (255 / localQuantLevels)));
            int newGreen = PixelMath.clampChannel(255 / localQuantLevels * Math.round(green / (255 / localQuantLevels)));
            int newBlue = PixelMath.clampChannel(255 / localQuantLevels * Math.round(blue / (255 / localQuantLevels)));
            pixels[i] = (alpha << 24 | newRed << 16 | newGreen << 8 | newBlue);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Multiplies each channel by its scale field and truncates to int; with the defaults (100,
     * 200, 100) becomes (80, 255, 110), with green clamped down from 320.
     */
    public final Bitmap applyRandom(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        double localRedScale = redScale;
        double localGreenScale = greenScale;
        double localBlueScale = blueScale;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying random..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            int newAlpha = PixelMath.clampChannel(alpha);
            // The cast truncates, so 0.8 * 99 = 79.2 becomes 79; a negative scale gives a negative
            // product, which the clamp raises to 0.
            int newRed = PixelMath.clampChannel((int)(localRedScale * red));
            int newGreen = PixelMath.clampChannel((int)(localGreenScale * green));
            int newBlue = PixelMath.clampChannel((int)(localBlueScale * blue));
            pixels[i] = (newAlpha << 24 | newRed << 16 | newGreen << 8 | newBlue);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Builds each output channel from a fixed weighted sum of all three inputs, truncated to int.
     * White becomes (255, 255, 238), because its red and green sums exceed 255 and are clamped,
     * and black stays black.
     */
    public final Bitmap applySepia(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying sepia..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            int newAlpha = PixelMath.clampChannel(alpha);
            int newRed = PixelMath.clampChannel((int)(red * 0.393D + green * 0.769D + blue * 0.189D));
            int newGreen = PixelMath.clampChannel((int)(red * 0.349D + green * 0.686D + blue * 0.168D));
            int newBlue = PixelMath.clampChannel((int)(green * 0.534D + red * 0.272D + blue * 0.131D));
            pixels[i] = (newAlpha << 24 | newRed << 16 | newGreen << 8 | newBlue);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Routes source channels into output channels under three flags. Traced through the code: all
     * false keeps red, green and blue in place; the defaults (first only) put source green in
     * output red and source red in output green; third alone exchanges red and blue.
     */
    public final Bitmap applySwap(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        boolean localSwapFirst = swapFirst;
        boolean localSwapSecond = swapSecond;
        boolean localSwapThird = swapThird;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying swap..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            // the three flags decide which source channel ends up in which output channel
            int middle;
            int other;
            // middle always goes to the output green byte, and other goes to the output red byte
            // unless swapThird is set.
            if (localSwapFirst)
            {
                middle = red;
                other = green;
            }
            else
            {
                middle = green;
                other = red;
            }
            // swapSecond puts source blue into output green. Without it, the green variable takes
            // blue's value, which reaches the output blue byte when swapThird is false.
            if (localSwapSecond)
            {
                middle = blue;
            }
            else
            {
                green = blue;
            }
            // With swapThird set, red and blue keep their source values, and the crossed packing
            // below then puts source blue in output red.
            if (!localSwapThird)
            {
                red = green;
                blue = other;
            }
            // The packing is crossed: the blue variable fills the red byte and red fills the blue
            // byte, and the flag steps above rely on that.
            pixels[i] = (alpha << 24 | blue << 16 | middle << 8 | red);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Adds alphaShift to the alpha of each pixel that is not fully transparent, clamping to
     * 0..255. With -80, alpha 255 becomes 175, alpha 50 becomes 0, and alpha 0 stays 0. Colour
     * channels are written back unchanged.
     */
    public final Bitmap applyTransparency(Bitmap inputBitmap, ProgressHelper progressHelper)
    {
        int localAlphaShift = alphaShift;
        progress = progressHelper;
        bitmap = inputBitmap;
        try { progress.appendMessage("Applying transparency..."); } catch (Exception e) {}
        try { progress.showStarting(); } catch (Exception e) {}
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixelsDone = 0;
        stepCount = 0;
        nextProgressAt = 0;
        percentDone = 0;
        nextProgressAt = (pixels.length / 20);
        for (int i = -1 + pixels.length; i >= 0; i--)
        {
            pixelsDone = (1 + pixelsDone);
            int alpha = pixels[i] >> 24 & 0xFF;
            int red = pixels[i] >> 16 & 0xFF;
            int green = pixels[i] >> 8 & 0xFF;
            int blue = pixels[i] & 0xFF;
            int newAlpha = alpha;
            // Alpha 0 is skipped, so fully transparent pixels stay fully transparent even with a
            // positive shift.
            if (alpha != 0 && alpha != -1) newAlpha = PixelMath.clampChannel(alpha + localAlphaShift);
            pixels[i] = (newAlpha << 24 | red << 16 | green << 8 | blue);
            if (pixelsDone > nextProgressAt)
            {
                percentDone = (5 + percentDone);
                nextProgressAt = (nextProgressAt + pixels.length / 20);
                try { progress.setStatus(String.valueOf(percentDone) + "%..."); } catch (Exception e) {}
            }
        }
        return Bitmap.createBitmap(pixels, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
