/*
 * Decodes image files at a reduced resolution that fits a pixel budget, and rescales bitmaps to
 * fit a box while keeping their aspect ratio. decodeSampledBitmap reads only the image bounds,
 * asks calculateInSampleSize for a subsampling factor, then decodes the pixels with it.
 */
package com.android.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Bitmap解析工具类
 */
public class BitmapDecoder {

    /**
     * 标记
     */
    private static final String tag = BitmapDecoder.class.getSimpleName();

    /**
     * 计算缩放因子
     * 
     * @param options Bitmap属性
     * @param maxNumOfPixels 最大的提取区域
     * @return 图片缩放因子
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // The factor is the square root of how many times the image exceeds the budget, rounded
        // up; -1 means no budget and gives 1. E.g. 4000x3000 with a budget of 150000 gives
        // sqrt(80) ≈ 8.94, so 9.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = 128;

        if (lowerBound <= upperBound && maxNumOfPixels == -1) {
            lowerBound = 1;
        }

        // Factors up to 8 become the next power of two (5 becomes 8); larger ones the next
        // multiple of 8 (9 becomes 16).
        if (lowerBound <= 8) {
            int powerOfTwo = 1;
            while (powerOfTwo < lowerBound) {
                powerOfTwo <<= 1;
            }

            return powerOfTwo;
        }

        return (lowerBound + 7) / 8 * 8;
    }

    /**
     * 按比例放大、缩小图片
     * 
     * @param bitmap 原图
     * @param maxWidth 最大图片宽度
     * @param maxHeight 最大图片高度
     * @return Bitmap位图
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // 原图大小
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 缩放比例
        float widthRatio = (float) bitmapWidth / (float) bitmapHeight;
        float maxRatio = (float) maxWidth / (float) maxHeight;

        // The side that would overflow the box is kept and the other follows from the aspect
        // ratio; e.g. 400x200 into 100x100 has ratio 2 ≥ 1, so height becomes 50, both scales
        // 0.25, giving 100x50. Smaller images are enlarged.
        if (widthRatio < maxRatio) {
            maxWidth = Math.round(widthRatio * maxHeight);
        } else {
            maxHeight = Math.round(maxWidth / widthRatio);
        }

        // 计算缩放因子
        float maxWidthRatio = maxWidth * 1.0f / bitmapWidth;
        float maxHeightRatio = maxHeight * 1.0f / bitmapHeight;

        // 缩放图片
        Matrix matrix = new Matrix();
        matrix.setScale(maxWidthRatio, maxHeightRatio);

        // 生成编辑后的Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * 解析指定大小的Bitmap
     * 
     * @param path 文件路径
     * @param reqWidth 图片宽度
     * @param reqHeight 图片高度
     * @return Bitmap位图
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap but fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);

        // 计算缩放因子
        options.inSampleSize = calculateInSampleSize(options, reqWidth * reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }
}
