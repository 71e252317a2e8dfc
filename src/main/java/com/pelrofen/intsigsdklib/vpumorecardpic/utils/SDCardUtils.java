/*
 * Copies files from the app's assets into the file system. copyAssetsSingleFile copies one named
 * asset into a directory. copyFilesFromAssets walks an asset path recursively, treating any path
 * whose listing is non-empty as a folder, and hands each file's stream to readInputStream. In both
 * paths an existing destination file is left untouched, and IO failures are only passed to
 * LogUtils.log, which does nothing unless logging is on.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDCardUtils {
    /** 路径分隔符。 */
    private static final String SEPARATOR = File.separator;

    /**
 * 不能被实例化
     */

    private SDCardUtils(){
        // Throws so that even a reflective call cannot create an instance.
        throw new UnsupportedOperationException("不能被实例化");
    }


    /**
 * 复制assets下的单个文件到指定包名的路径
     * @param context
     * @param packageName
     * @param fileName
     */
    public static void copyAssetsSingleFile(Context context, String packageName, String fileName){
        // packageName is used directly as a directory path; a failed mkdirs is only logged, and
        // the following FileOutputStream then fails inside the try.
        File f = new File(packageName);
        if (!f.exists()) {
            boolean mkdirs = f.mkdirs();
            if(!mkdirs){
                LogUtils.log("this", "copyAssetsSingleFile:不能创建目录");
            }
        }
        File destFile = new File(f,fileName);
        // An existing file is skipped whatever its content, so a partial copy must not be left
        // behind, which is why the catch below deletes it.
        if (destFile.exists()) {
            LogUtils.log("this", "目标文件已存在，跳过复制");
            return;
        }
        /**
 * 获取资源
         */
        AssetManager assetManager = context.getResources().getAssets();
        int len = -1;
        // try-with-resources closes both streams even when the copy throws; the copy uses a 64 KiB
        // buffer.
        try (InputStream in = assetManager.open(fileName);
             FileOutputStream out = new FileOutputStream(destFile);) {
            byte[] buf = new byte[1024 * 64];
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            LogUtils.log("this", "文件复制完成");
        } catch (IOException e) {
            destFile.delete();
            LogUtils.log(e);
        }
    }

    /**
 * 复制assets下的指定文件/文件夹到指定包名的路径
     * @param context
     * @param oldPath
     * @param newPath
     */
    public static void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        // Normalises both paths: "out/" becomes "out", while an empty oldPath or one equal to the
        // separator becomes "", the assets root.
        if (newPath.endsWith(SEPARATOR)) {
            newPath = newPath.substring(0,newPath.length()-1);
        }
        if (TextUtils.isEmpty(oldPath) || oldPath.equals(SEPARATOR)) {
            oldPath = "";
        }else if (oldPath.endsWith(SEPARATOR)) {
            oldPath = oldPath.substring(0,oldPath.length()-1);
        }
        AssetManager assetManager = context.getAssets();
        try {
            File newFile = new File(newPath);
            if (!newFile.exists()){
                newFile.mkdirs();
            }else {
                LogUtils.log("this", "该文件已经存在");
            }
            // list returns an empty array both for a file and for an empty folder, so an empty
            // folder takes the file branch. An IOException anywhere in the loop ends the whole
            // copy, and any remaining siblings are not copied.
            String[] fileNames = assetManager.list(oldPath);
            if (null != fileNames && fileNames.length > 0) {//如果是目录
                for (String fileName : fileNames) {
                    String oldChildPath = fileName;
                    if(!TextUtils.isEmpty(oldPath)){
                        // For example, oldPath "models" with entry "a.bin" gives "models/a.bin",
                        // copied to newPath + "/a.bin".
                        oldChildPath = oldPath + SEPARATOR + fileName;
                    }
                    String[] childFileNames = assetManager.list(oldChildPath);
                    //如果是文件夹,递归
                    if (!TextUtils.isEmpty(oldChildPath) && null != childFileNames && childFileNames.length > 0) {
                        copyFilesFromAssets(context, oldChildPath, newPath + SEPARATOR + fileName);
                    } else {//如果是文件
                        InputStream in = assetManager.open(oldChildPath);
                        readInputStream(newPath + SEPARATOR + fileName, in);
                    }
                }
            } else {//如果是文件
                InputStream in = assetManager.open(oldPath);
                // Keeps only the last path segment, so "models/a.bin" is written as newPath +
                // "/a.bin".
                if(oldPath.contains(SEPARATOR)){
                    oldPath = oldPath.substring(oldPath.lastIndexOf(SEPARATOR)+1);
                }
                readInputStream(newPath + SEPARATOR + oldPath, in);
            }
        } catch (IOException e) {
            LogUtils.log(e);
        }
    }

    /**
 * 读取输入流并写入到文件
     * @param filePath
     * @param inputStream
     * 如果文件已存在，将不会进行覆盖
     */
    public static  void readInputStream(String filePath, InputStream inputStream) {
        // Writes only when the target is absent. A failed write deletes the partial file so that a
        // later call does not skip it, and the stream passed in is closed in the finally block
        // after the attempt.
        File file = new File(filePath);
        if(!file.exists()){
            try (FileOutputStream fos = new FileOutputStream(file)) {
                int len = -1;
                byte[] buf = new byte[1024*8];
                while ((len = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();

                LogUtils.log("this", "复制完成文件..................");
            }catch (IOException e) {
                file.delete();
                LogUtils.log(e);
            }finally{
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.log(e);
                }
            }
        }
    }

}
