/*
 * Encodes bitmaps to bytes or Base64, decodes them from files, URLs and Base64, and resizes, crops
 * or flips them. decodeSampledFile reads only the bounds first, has calculateInSampleSize pick a
 * power-of-two reduction, decodes at that size, and hands the result to scaleOrCropBitmap.
 * scaleOrCropBitmap, scaleBitmap, scaleBitmapByRatio and compressToSizeLimitWithFormat (when it
 * scales) recycle the bitmap they are given, so callers must keep only the returned one.
 * scaleToSize and flip leave their source alive.
 */
package com.zalnolia.hnairlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
	
	public static byte[] compressToBytes(Bitmap bitmap, int quality, String extension) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap.CompressFormat dstFormat = Bitmap.CompressFormat.PNG;
		// Only "jpg" or "jpeg", in any case, picks JPEG; anything else, null included, gives PNG,
		// for which Android ignores the quality value.
		if ("jpeg".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)) {
			dstFormat = Bitmap.CompressFormat.JPEG;
		}
		bitmap.compress(dstFormat, quality, baos);
		return baos.toByteArray();
	}
	
	public static String encodeToBase64(Bitmap bitmap, int quality) {
		return encodeToBase64WithFormat(bitmap, quality, null);
	}
	
	public static String encodeToBase64WithFormat(Bitmap bitmap, int quality, String dstFormatStr) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap.CompressFormat dstFormat = Bitmap.CompressFormat.PNG;
		if ("jpeg".equalsIgnoreCase(dstFormatStr) || "jpg".equalsIgnoreCase(dstFormatStr)) {
			dstFormat = Bitmap.CompressFormat.JPEG;
		}
		bitmap.compress(dstFormat, quality, baos);

		byte[] imageBytes = baos.toByteArray();
		// Base64.DEFAULT breaks the output into lines, so the string contains newline characters.
		return Base64.encodeToString(imageBytes, Base64.DEFAULT);
	}

	/**
	 * 计算采样率
	 * 
	 * @param options
	 *            原图信息
	 * @param reqWidth
	 *            希望压缩出来的宽度
	 * @param reqHeight
	 *            希望压缩出来的高度
	 * @return inSampleSize 采样率
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 4000x3000 image asked for 500x500 halves to 2000x1500; the loop doubles 1→2→4
		// and stops when 1500/4 = 375 is no longer above 500, so 4 decodes at 1000x750, still at
		// least the requested size.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * bitmap 缩放和裁减
	 *
	 * @param mode
	 *            0：缩放（直接拉伸成需要大小），1: 裁减
	 */
	public static Bitmap scaleOrCropBitmap(Bitmap bitmap, int width, int height, int mode) {

		if (bitmap == null) {
			return null;
		}

		Bitmap bitmapResult = null;

		// Mode 0 stretches to exactly width x height, ignoring the aspect ratio; any other mode
		// crops instead.
		if (mode == 0) {
			bitmapResult = Bitmap.createScaledBitmap(bitmap, width, height, false);
		} else {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			int offX = 0;
			// offY is the number of rows to remove so the rest has the target's height/width ratio
			// at the bitmap's own width: 1000x2000 for a 100x150 target keeps 1500 rows and
			// removes 500. The crop is centered vertically, starting at offY / 2; the width is
			// never cut and no scaling follows.
			int offY = bitmapHeight - (int) (((float) height / width) * bitmapWidth);

			// A bitmap already flatter than the target is not cut at all.
			if (offY <= 0) {
				offY = 0;
			}


			bitmapResult = Bitmap.createBitmap(bitmap, offX, offY / 2, bitmapWidth, bitmapHeight - offY);

		}

		// 仅当得到新的bitmap时才回收原图
		if (bitmap != bitmapResult) {
			bitmap.recycle();
		}

		return bitmapResult;
	}

	/**
	 * 根据指定图片获取缩略图
	 *
	 * @param filePath
	 *            图片路径
	 * @param destWidth
	 *            最大宽度
	 * @param destHeight
	 *            最大高度
	 * @param mode
	 *            0：缩放（直接拉伸成需要大小），1: 裁减
	 */
	public static Bitmap decodeSampledFile(String filePath, int destWidth, int destHeight, int mode) {

		// A zero or negative width or height returns null without reading the file.
		if (destWidth > 0 && destHeight > 0) {
			// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// 采用565减少内存消耗
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeFile(filePath, options);
			// 调用上面定义的方法计算inSampleSize值
			options.inSampleSize = calculateInSampleSize(options, destWidth, destHeight);
			// 使用获取到的inSampleSize值再次解析图片
			options.inJustDecodeBounds = false;
			// A file that cannot be decoded gives null here, which scaleOrCropBitmap passes
			// straight back.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			return scaleOrCropBitmap(bitmap, destWidth, destHeight, mode);
		}
		return null;
	}

	/**
	 * 根据指定图片URL下载Bitmap
	 *
	 * @param imageUrl
	 *            图片URL
	 * @return Bitmap
	 */
	public static Bitmap downloadBitmap(String imageUrl) {

		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}

		Bitmap bitmapDownloaded = null;

		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(imageUrl);
			connection = (HttpURLConnection) url.openConnection();
			// Connecting is limited to 6 seconds; any failure while connecting, reading or
			// decoding is swallowed and the method returns null.
			connection.setConnectTimeout(6 * 1000);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			inputStream = connection.getInputStream();
			bitmapDownloaded = BitmapFactory.decodeStream(inputStream);
		} catch (Exception e) {

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return bitmapDownloaded;
	}

	/**
	 * 根据指定图片路径解析Bitmap
	 *
	 * @param path
	 *            图片路径
	 * @return Bitmap
	 */
	public static Bitmap decodeFile(String path) {
		Bitmap bitmap = null;
		FileInputStream fileInputStream = null;
		try {
			// A missing file returns null, and decodeStream itself returns null for data it cannot
			// decode.
			fileInputStream = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(fileInputStream);
		} catch (FileNotFoundException e) {

		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * 压缩图片至指定大小
	 *
	 * @param src
	 *            原始图片
	 * @param compress
	 *            指定大小（kb）
	 * @return 压缩后的图片
	 */
	public static Bitmap compressToSizeLimit(Bitmap src, double compress) {
		return compressToSizeLimitWithFormat(src, compress, null);
	}
	
	public static Bitmap compressToSizeLimitWithFormat(Bitmap src, double compress, String dstFormatStr) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		Bitmap bitmap = src;
		//图片编码格式
		Bitmap.CompressFormat dstFormat = Bitmap.CompressFormat.PNG;
		if ("jpeg".equalsIgnoreCase(dstFormatStr) || "jpg".equalsIgnoreCase(dstFormatStr)) {
			dstFormat = Bitmap.CompressFormat.JPEG;
		}
 
		if (bitmap != null && !bitmap.isRecycled()) {
			// The bitmap is encoded at quality 100 only to measure its size in KB; the bytes are
			// not returned.
			bitmap.compress(dstFormat, options, baos);
			//压缩前的图片大小(kb)
			double before = baos.toByteArray().length / 1024.0;
			if (before > compress) {
				double ratio = before / compress;
				// Scaling each side by 1/sqrt(ratio) divides the pixel count by the ratio: 400 KB
				// against a 100 KB limit gives ratio 4, so 1000x800 becomes 500x400. scaleBitmap
				// recycles src here.
				bitmap = scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(ratio), bitmap.getHeight() / Math.sqrt(ratio));
			}

		}
		return bitmap;
	}

	public static Bitmap scaleToSize(Bitmap bitmap, int width, int height) {
		// Non-positive sizes return the input unchanged; unlike scaleBitmap, this leaves the
		// source bitmap alive.
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		// 获得图片的宽高
		float width_original = bitmap.getWidth();
		float height_original = bitmap.getHeight();
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(width / width_original, height / height_original);
		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, (int) width_original, (int) height_original, matrix, true);
	}
	public static Bitmap decodeBase64(String base64Data) {
		try {
			// Malformed Base64 throws IllegalArgumentException, which is caught to return null.
			byte[] imgData = Base64.decode(base64Data, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * scaleWidth and scaleHeight are the target size in pixels, turned into factors by dividing by
	 * the current size; the source is recycled after the copy.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double scaleWidth, double scaleHeight) {
		// 获得图片的宽高
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale((float) scaleWidth / width, (float) scaleHeight / height);
		// 得到新的图片
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
		bitmap.recycle();
		return newbmp;
	}

	/**
	 * ratio scales both sides alike, e.g. 0.5 halves each; the source is recycled after the copy.
	 */
	public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float ratio) {
		// 获得图片的宽高
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		// 得到新的图片
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
		bitmap.recycle();
		return newbmp;
	}


	/**
	 * A copy of the bitmap turned upside down (mirrored top to bottom), e.g. a down arrow becomes
	 * an up arrow. The source is left as it is.
	 */
	public static Bitmap flip(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(1f, -1f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

}
