/*
 * Blurs a Glide bitmap in three stages. It first shrinks the source by 4 in each direction by
 * averaging blocks of pixels. It then runs three rounds of horizontal and then vertical box blur
 * with radius 10 over the small pixel array, and copies the result into a pooled ARGB_8888 bitmap.
 * outWidth and outHeight are ignored, so the result keeps the reduced size. The cache key and
 * equality depend only on ID and the constants, so Glide treats every instance as the same
 * transformation.
 */
package com.ixvera.koreansocial.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * @Description Glide高斯模糊: the image is scaled down by SAMPLING and blurred with three box-blur
 * passes of RADIUS (close to a Gaussian blur); paid pictures show through it until unlocked.
 */
public class GlideBlurTransformation extends BitmapTransformation {
    private static final String ID = "com.ixvera.koreansocial.widget.blur.GlideBlurTransformation";
    private static final Charset CHARSET = Charset.forName("UTF-8");
    private static final int RADIUS = 10;
    private static final int SAMPLING = 4;
    private static final int PASSES = 3;

    public GlideBlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int srcWidth = toTransform.getWidth();
        int srcHeight = toTransform.getHeight();
        // Integer division with a floor of 1. A 1000x750 source gives 250x187, and a source 3
        // pixels wide still gives a width of 1.
        int width = Math.max(1, srcWidth / SAMPLING);
        int height = Math.max(1, srcHeight / SAMPLING);
        int[] source = new int[srcWidth * srcHeight];
        toTransform.getPixels(source, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] pixels = downsample(source, srcWidth, srcHeight, width, height);
        int[] buffer = new int[pixels.length];
        // Each round blurs pixels into buffer along rows, then buffer back into pixels down
        // columns, so the finished image is always in pixels when the loop ends.
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlurHorizontal(pixels, buffer, width, height, RADIUS);
            boxBlurVertical(buffer, pixels, width, height, RADIUS);
        }
        // Any old content of the pooled bitmap is covered, because setPixels writes all
        // width*height pixels.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Shrinks the image: each pixel of the result is the mean of its block of source pixels. */
    private static int[] downsample(int[] src, int srcWidth, int srcHeight, int width, int height) {
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Output row y averages source rows from y*srcHeight/height up to, but not including,
            // (y+1)*srcHeight/height. With srcHeight 10 and height 2, row 1 covers rows 5 to 9.
            // The max keeps every block at least one row or column tall.
            int top = y * srcHeight / height;
            int bottom = Math.max(top + 1, (y + 1) * srcHeight / height);
            for (int x = 0; x < width; x++) {
                int left = x * srcWidth / width;
                int right = Math.max(left + 1, (x + 1) * srcWidth / width);
                long a = 0;
                long red = 0;
                long green = 0;
                long blue = 0;
                for (int sy = top; sy < bottom; sy++) {
                    for (int sx = left; sx < right; sx++) {
                        int c = src[sy * srcWidth + sx];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        green += (c >> 8) & 0xff;
                        blue += c & 0xff;
                    }
                }
                // The pixel count of the block is never zero, so the divisions below cannot throw.
                long n = (long) (bottom - top) * (right - left);
                dst[y * width + x] = (int) (((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n));
            }
        }
        return dst;
    }

    /** Each pixel of dst becomes the mean of the 2r+1 pixels around it in its row of src. */
    private static void boxBlurHorizontal(int[] src, int[] dst, int width, int height, int r) {
        int window = 2 * r + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            // Primes the running sums for x = 0 over indices -r..r. clamp repeats the edge pixel
            // for indices outside the row, so pixels near an edge lean toward the border colour.
            for (int i = -r; i <= r; i++) {
                int c = src[row + clamp(i, width)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int x = 0; x < width; x++) {
                dst[row + x] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // Slides the 2r+1 window one step by taking away the pixel at x-r and adding the
                // one at x+r+1. Each output pixel therefore costs the same work at any radius.
                int out = src[row + clamp(x - r, width)];
                int in = src[row + clamp(x + r + 1, width)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    /** Each pixel of dst becomes the mean of the 2r+1 pixels around it in its column of src. */
    private static void boxBlurVertical(int[] src, int[] dst, int width, int height, int r) {
        int window = 2 * r + 1;
        for (int x = 0; x < width; x++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int i = -r; i <= r; i++) {
                // Same running-sum scheme as boxBlurHorizontal, stepping by width to move down
                // column x.
                int c = src[clamp(i, height) * width + x];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int y = 0; y < height; y++) {
                dst[y * width + x] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                int out = src[clamp(y - r, height) * width + x];
                int in = src[clamp(y + r + 1, height) * width + x];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    /**
     * Limits index to 0..size-1. For example, clamp(-3, 8) is 0 and clamp(9, 8) is 7.
     */
    private static int clamp(int index, int size) {
        return index < 0 ? 0 : (index >= size ? size - 1 : index);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // RADIUS and SAMPLING are appended as text, so a change to either gives a different disk
        // cache key.
        messageDigest.update((ID + RADIUS + SAMPLING).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which agrees with the constant hashCode below, because no
        // instance holds state.
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
