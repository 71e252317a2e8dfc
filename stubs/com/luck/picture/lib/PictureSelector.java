/*
 * Stand-in for PictureSelector 2.x's entry class (com.luck.picture.lib.PictureSelector). The build has
 * PictureSelector v3 (io.github.lucksiege:pictureselector), whose entry moved to basic.PictureSelector and
 * whose crop needs the uCrop library, which no registry here serves. Only the 2.x members the app calls:
 * create, openGallery, openCamera and obtainMultipleResult. The picking goes to the system's picker
 * (PictureSelectionModel.forResult); the crop and the compression the selection asked for are done here,
 * with android.graphics and Luban (v3's compress module), when the result is read.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public final class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * The pictures of a picker result, after the crop and compression of the selection that started the
     * picker: each copied into the app's picture folder (the folder v3's PictureFileUtils.deleteAllCacheDirFile
     * clears), cropped to the aspect ratio (cutPath) and compressed (compressPath) when asked. The list
     * ends before a picture that can't be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel selection = PictureSelectionModel.started;
        if (data == null || selection == null) {
            return result;
        }
        Context context = selection.selector.activity.getApplicationContext();
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        try {
            File dir = pictureDir(context);
            for (Uri uri : picked) {
                File copy = new File(dir, "picture_" + System.nanoTime() + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        continue;
                    }
                    try (OutputStream out = new FileOutputStream(copy)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                result.add(media(context, dir, copy, selection));
            }
            // The camera without an output file hands back its picture in the "data" extra.
            Object shot = data.getExtras() == null ? null : data.getExtras().get("data");
            if (picked.isEmpty() && shot instanceof Bitmap) {
                File copy = new File(dir, "picture_" + System.nanoTime() + ".jpg");
                write((Bitmap) shot, copy);
                result.add(media(context, dir, copy, selection));
            }
        } catch (IOException e) {
            return result;
        }
        return result;
    }

    private static LocalMedia media(Context context, File dir, File source, PictureSelectionModel selection)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        LocalMedia media = new LocalMedia();
        media.setPath(source.getAbsolutePath());
        media.setRealPath(source.getAbsolutePath());
        media.setFileName(source.getName());
        media.setMimeType(bounds.outMimeType);
        media.setChooseModel(selection.mimeType);
        media.setWidth(bounds.outWidth);
        media.setHeight(bounds.outHeight);
        media.setSize(source.length());
        File current = source;
        if (selection.crop && bounds.outWidth > 0 && bounds.outHeight > 0) {
            current = crop(source, dir, selection.aspectX, selection.aspectY);
            media.setCut(true);
            media.setCutPath(current.getAbsolutePath());
        }
        if (selection.compress) {
            // Luban hands back the file itself when it is no larger than the minimum (in KB).
            List<File> compressed = Luban.with(context).load(current).ignoreBy(selection.minimumCompressSize)
                    .setTargetDir(dir.getAbsolutePath()).get();
            media.setCompressed(true);
            media.setCompressPath((compressed.isEmpty() ? current : compressed.get(0)).getAbsolutePath());
        }
        return media;
    }

    /** The largest centred part of the picture with the aspect ratio x:y (any ratio when either is 0). */
    private static File crop(File source, File dir, int x, int y) throws IOException {
        Bitmap bitmap = decode(source, null);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x > 0 && y > 0) {
            if ((long) w * y > (long) h * x) {
                w = (int) ((long) h * x / y);
            } else {
                h = (int) ((long) w * y / x);
            }
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        File out = new File(dir, "crop_" + System.nanoTime() + ".jpg");
        write(cut, out);
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("can't write " + file);
            }
        }
    }

    private static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    static String pickerType(int mimeType) {
        return mimeType == SelectMimeType.ofImage() ? SelectMimeType.SYSTEM_IMAGE : "*/*";
    }
}
