/*
 * Converts dp to pixels and classifies the screen by its pixel width, then picks one of four image
 * strings by that class.
 */
package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DensityUtil {
	public static int dpToPx(Context context, float dipValue) {

		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at
		// density 2.75 is 27.5, giving 28.
		return (int) (dipValue * getDensity(context) + 0.5f);
	}

	public static float getDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}

	public static float getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static float getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenSizeLevel(Context context) {
		float screenWidth = getScreenWidth(context);
		int level;
		// The pixel width picks the level: below 540 is 0, below 900 is 1, below 1260 is 2, else
		// 3; 720 px gives 1.
		if (screenWidth < 540) {
			level = 0;
		} else if (screenWidth < 900) {
			level = 1;
		} else if (screenWidth < 1260) {
			level = 2;
		} else {
			level = 3;
		}
		return level;
	}

	public static String selectByScreenSize(String phoneImage, String smallPadImage, String mediumPadImage,
											String largePadImage, Context ctx) {
		String selectedImage = null;
		switch (DensityUtil.getScreenSizeLevel(ctx)) {
			case 0:
				selectedImage = phoneImage;
				break;
			case 1:
				selectedImage = smallPadImage;
				break;
			case 2:
				selectedImage = mediumPadImage;
				break;
			case 3:
				selectedImage = largePadImage;
				break;
		}

		// An empty choice for the current level falls back to smallPadImage.
		if (TextUtils.isEmpty(selectedImage)) {
			selectedImage = smallPadImage;
		}
		return selectedImage;
	}

	public static boolean isExtremeAspectRatio(float smallerSide, float largerSide) {
		// True when the longer side exceeds 1.4 times the shorter: 1080x1920 gives 1512 < 1920,
		// true; 1536x2048 gives 2150.4, false.
		double aspectRatio = smallerSide * 1.4;

		if (aspectRatio < largerSide) {
			return true;
		}
		return false;
	}
	public static int dpToPxValue(Context context, float dipValue) {
		return dpToPx(context, dipValue);
	}
}
