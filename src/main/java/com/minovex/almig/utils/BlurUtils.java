/*
 * Blurs a bitmap's RGB channels with a stack blur, where each output pixel is a triangle-weighted
 * average of its neighbours within the radius. A horizontal pass reads the packed pixels into
 * separate red, green and blue arrays. A vertical pass runs the same sliding window over those
 * arrays and writes the results back, keeping each pixel's alpha. blurDownscaled shrinks the
 * bitmap first so the blur works on far fewer pixels.
 */
package com.minovex.almig.utils;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class BlurUtils {
    public static int MAX_SIZE = 2048;

    /**
     * Stack blur; works on the given bitmap when inPlace is true, otherwise on a mutable copy.
     */
    public static Bitmap stackBlur(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap result;
        if (inPlace) {
            result = bitmap;
        } else {
            result = bitmap.copy(bitmap.getConfig(), true);
        }
        // A radius below 1 returns null, after a copy may already have been made.
        if (radius < 1) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // Window width, e.g. radius 2 gives 5 samples.
        int div = radius + radius + 1;
        int[] red = new int[size];
        int[] green = new int[size];
        int[] blue = new int[size];
        int[] limits = new int[Math.max(width, height)];
        // divSum equals radius + 1 and the weights sum to its square: for radius 2 they are
        // 1,2,3,2,1, summing to 9.
        int divSum = div + 1 >> 1;
        int divSumSquared = divSum * divSum;
        // Table indices cover the largest weighted sum, 255 times the weight total (255 × 9 = 2295
        // < 2304 for radius 2), so divTable[sum] is the weighted average in the range 0–255
        // without a division per pixel.
        int tableSize = divSumSquared * 256;
        int[] divTable = new int[tableSize];
        for (int index = 0; index < tableSize; index++) {
            divTable[index] = index / divSumSquared;
        }
        // Circular buffer of the div RGB triples currently in the window.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[] { div, 3 });
        int radiusPlusOne = radius + 1;
        int yi = 0;
        int yw = 0;
        // horizontal pass
        for (int y = 0; y < height; y++) {
            int gSum = 0;
            int bSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rSum = 0;
            // Primes the window for x = 0; offsets left of the edge clamp to the first pixel. Out
            // sums collect the left half including the centre, in sums the right half.
            for (int offset = -radius; offset <= radius; offset++) {
                int pixel = pixels[yi + Math.min(widthMax, Math.max(offset, 0))];
                int[] entry = stack[offset + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(offset);
                rSum += entry[0] * weight;
                gSum += entry[1] * weight;
                bSum += entry[2] * weight;
                if (offset > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                red[yi] = divTable[rSum];
                green[yi] = divTable[gSum];
                blue[yi] = divTable[bSum];
                // Sliding one step: subtracting the out sum lowers each left-half weight by one,
                // the oldest entry leaves, the incoming pixel joins the in sum, and adding the in
                // sum raises each right-half weight.
                int newRSum = rSum - rOutSum;
                int newGSum = gSum - gOutSum;
                int newBSum = bSum - bOutSum;
                // The stack pointer marks the centre, so centre minus radius is the oldest slot,
                // which is reused for the incoming pixel.
                int[] entry = stack[(stackPointer - radius + div) % div];
                int newROutSum = rOutSum - entry[0];
                int newGOutSum = gOutSum - entry[1];
                int newBOutSum = bOutSum - entry[2];
                if (y == 0) {
                    // Incoming column indices are the same for every row, so they are computed
                    // during the first row only and clamped to the last column.
                    limits[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[yw + limits[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int newRInSum = rInSum + entry[0];
                int newGInSum = gInSum + entry[1];
                int newBInSum = bInSum + entry[2];
                rSum = newRSum + newRInSum;
                gSum = newGSum + newGInSum;
                bSum = newBSum + newBInSum;
                stackPointer++;
                stackPointer %= div;
                // The sample now at the centre moves from the in half to the out half.
                int[] next = stack[stackPointer % div];
                rOutSum = newROutSum + next[0];
                gOutSum = newGOutSum + next[1];
                bOutSum = newBOutSum + next[2];
                rInSum = newRInSum - next[0];
                gInSum = newGInSum - next[1];
                bInSum = newBInSum - next[2];
                yi++;
            }
            yw += width;
        }
        // vertical pass
        for (int x = 0; x < width; x++) {
            int offset = -radius;
            int bSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            // Starts radius rows above the top; Math.max clamps those negative offsets to row 0.
            int rowStart = offset * width;
            int rSum = 0;
            int gSum = 0;
            for (; offset <= radius; offset++) {
                int index = Math.max(0, rowStart) + x;
                int[] entry = stack[offset + radius];
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                int weight = radiusPlusOne - Math.abs(offset);
                rSum += red[index] * weight;
                gSum += green[index] * weight;
                bSum += blue[index] * weight;
                if (offset > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                // The row start stops advancing at the last row, so window samples beyond the
                // bottom edge repeat it.
                if (offset < heightMax) {
                    rowStart += width;
                }
            }
            int stackPointer = radius;
            int pixelIndex = x;
            for (int y = 0; y < height; y++) {
                // keep alpha, replace rgb
                pixels[pixelIndex] = pixels[pixelIndex] & ~0xffffff | divTable[rSum] << 16 | divTable[gSum] << 8 | divTable[bSum];
                int newRSum = rSum - rOutSum;
                int newGSum = gSum - gOutSum;
                int newBSum = bSum - bOutSum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                int newROutSum = rOutSum - entry[0];
                int newGOutSum = gOutSum - entry[1];
                int newBOutSum = bOutSum - entry[2];
                if (x == 0) {
                    // limits is reused for rows, now holding row start offsets, filled while
                    // processing the first column.
                    limits[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int index = limits[y] + x;
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                int newRInSum = rInSum + entry[0];
                int newGInSum = gInSum + entry[1];
                int newBInSum = bInSum + entry[2];
                rSum = newRSum + newRInSum;
                gSum = newGSum + newGInSum;
                bSum = newBSum + newBInSum;
                stackPointer++;
                stackPointer %= div;
                int[] next = stack[stackPointer];
                rOutSum = newROutSum + next[0];
                gOutSum = newGOutSum + next[1];
                bOutSum = newBOutSum + next[2];
                rInSum = newRInSum - next[0];
                gInSum = newGInSum - next[1];
                bInSum = newBInSum - next[2];
                pixelIndex += width;
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * A scale of zero or less falls back to 10, and integer division shrinks the size, e.g.
     * 1080×1920 at scale 10 becomes 108×192.
     */
    public static Bitmap blurDownscaled(Bitmap bitmap, int scale)
    {
        if (scale <= 0) {
            scale = 10;
        }
        // The blur runs in place on the scaled bitmap with a fixed radius of 8.
        return stackBlur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, false), 8, true);
    }
}
