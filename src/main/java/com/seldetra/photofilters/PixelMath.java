/*
 * Static pixel helpers: clamping a channel to 0..255, the gain and bias curves applyGain uses to
 * build its table, a kernel convolution for one pixel, and indexed reads and writes on a row-major
 * ARGB array.
 */
package com.seldetra.photofilters;

public final class PixelMath
{
    static float PI = 3.1415927F;
    static float HALF_PI = 1.5707964F;
    static float QUARTER_PI = 0.7853982F;
    static float TWO_PI = 6.2831855F;

    /**
     * Computes value / (1 + (1/bias - 2) * (1 - value)); a bias of 0.5 zeroes the factor and
     * returns the value as is, and a value of 1 always maps to 1.
     */
    public static float biasCurve(float value, float bias)
    {
        float f = 1.0F / bias;
        return value / (1.0F + (f - 2.0F) * (1.0F - value));
    }

    public static int clampChannel(int value)
    {
        if (value > 255) value = 255;
        if (value < 0) value = 0;
        return value;
    }

    /**
     * Sums kernel weight times channel over a size-by-size window centred on (x, y), where row
     * shifts x and col shifts y. Indexes outside the array are pinned to its first or last entry.
     * Sums are clamped to 0..255, and the centre pixel's alpha is kept.
     */
    public static int convolvePixel(int x, int y, float[][] kernel, int size, int[] pixels, int width)
    {
        int half = size / 2;
        float red = 0.0F;
        float green = 0.0F;
        float blue = 0.0F;
        for (int row = 0; row < size; row++)
            for (int col = 0; col < size; col++)
            {
                int index = x + row - half + (y + col - half) * width;
                if (index > -1 + pixels.length) index = -1 + pixels.length;
                if (index < 0) index = 0;
                int sampleRed = pixels[index] >> 16 & 0xFF;
                int sampleGreen = pixels[index] >> 8 & 0xFF;
                int sampleBlue = pixels[index] & 0xFF;
                float newRed = red + sampleRed * kernel[row][col];
                green += sampleGreen * kernel[row][col];
                blue += sampleBlue * kernel[row][col];
                red = newRed;
            }
        if (red > 255.0F) red = 255.0F;
        if (green > 255.0F) green = 255.0F;
        if (blue > 255.0F) blue = 255.0F;
        if (red < 0.0F) red = 0.0F;
        if (green < 0.0F) green = 0.0F;
        if (blue < 0.0F) blue = 0.0F;
        int alpha = pixels[(x + y * width)] >> 24 & 0xFF;
        return alpha << 24 | (int)red << 16 | (int)green << 8 | (int)blue;
    }

    public static int sampleAt(int[] pixels, int x, int y, int width)
    {
        if (x > width) x = width;
        return pixels[(x + y * width)];
    }

    public static int[] writePixel(int[] pixels, int color, int x, int y, int width)
    {
        if (x > width)
        {
            if ((x >= 0) && (y >= 0))
                pixels[(width + y * width)] = color;
        }
        else if ((x >= 0) && (y >= 0))
            pixels[(x + y * width)] = color;
        return pixels;
    }

    /**
     * A gain of 0.5 zeroes the factor, so both branches return the value unchanged; inputs below
     * 0.5 and from 0.5 up use mirrored formulas.
     */
    public static float gainCurve(float value, float gain)
    {
        float curve = (1.0F / gain - 2.0F) * (1.0F - 2.0F * value);
        if (value < 0.5D) curve = value / (curve + 1.0F);
        else curve = (curve - value) / (curve - 1.0F);
        return curve;
    }
}
