/*
 * Reads a whole asset into a String through a 1 KB buffer, decoding the bytes with the platform
 * default charset.
 */
package com.zalnolia.hnairlib.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetUtil {

	public static String readAssetAsString(Context context, String filepath) {
		try {
			InputStream is = context.getAssets().open(filepath);
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			int readState;
			byte[] buff = new byte[1024];
			while ((readState = is.read(buff)) != -1) {
				os.write(buff, 0, readState);
			}
			byte[] data = os.toByteArray();
			is.close();
			os.close();
			return new String(data);
		} catch (Throwable t) {
			// Any failure, a checked IOException included, leaves unwrapped through sneakyThrow;
			// the throw keyword only tells the compiler the method ends here.
			throw sneakyThrow(t);
		}
	}

	/**
	 * 在不声明受检异常的情况下重新抛出异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
