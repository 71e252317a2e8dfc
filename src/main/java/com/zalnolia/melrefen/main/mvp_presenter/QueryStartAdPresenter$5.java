/*
 * Streams a downloaded response body into a temporary file, gives the file its final name by
 * removing ".tmp", then deletes every other file in the ad directory so that only the new picture
 * is left. The result is the final path, or an empty string when writing or renaming failed.
 */
package com.zalnolia.melrefen.main.mvp_presenter;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.functions.Func1;

final class QueryStartAdPresenter$5 implements Func1<ResponseBody, String> {
    final File tmpFile;
    final File dir;

    QueryStartAdPresenter$5(File file, File file1) {
        tmpFile = file;
        dir = file1;
    }

    @Override
    public final String call(ResponseBody body) {
        // Stays empty unless the rename succeeds, so an empty result signals failure to the next
        // stage.
        String str = "";
        InputStream inputStream = body.byteStream();
        FileOutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(tmpFile);
                while (true) {
                    // Copies one byte per read until the stream reports -1 at its end.
                    int read = inputStream.read();
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(read);
                }
                // The picture only gets its final name once fully written.
                String successPathStr = tmpFile.toString().replace(".tmp", "");
                if (tmpFile.renameTo(new File(successPathStr))) {
                    str = successPathStr;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keep only the newly downloaded picture in the directory.
        if (!TextUtils.isEmpty(str)) {
            File[] listFiles = dir.listFiles();
            // listFiles returns null when the directory can't be listed, and the cleanup is then
            // skipped.
            if (listFiles != null) {
                for (File f : listFiles) {
                    if (!str.equals(f.getAbsolutePath())) {
                        f.delete();
                    }
                }
            }
        }
        return str;
    }
}
