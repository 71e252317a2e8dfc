/*
 * Creates files from slash-separated paths and makes any missing parent directories. createFile
 * always replaces an existing file with a new empty one, while getOrCreateFile returns an existing
 * file untouched and only otherwise calls createFile.
 */
package com.ixrenix.ipush.core.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil2 {

    public static File createFile(String filePath) throws Exception {
        if (TextUtils.isEmpty(filePath)) {
            throw new Exception("非法路径，无法创建文件");
        }
        // For "/a/b/c.txt" the last part "c.txt" is the name and "/a/b/" is the directory. A path
        // with no slash has one part and is rejected, and split drops a trailing slash, so "a/b/"
        // names file "b" in "a/".
        String[] pathArray = filePath.split("\\/");
        if (pathArray.length == 0 || pathArray.length == 1) {
            throw new Exception("非法路径，无法创建文件");
        }

        String fileName = pathArray[pathArray.length - 1];
        String fileDirPath = filePath.substring(0, filePath.length() - fileName.length());
        File file = new File(fileDirPath, fileName);
        if (file.exists()) {
            file.delete();
        }

        File fileDirs = new File(fileDirPath);
        if(fileDirs.exists()){
            // A plain file sitting at the directory path is deleted so that the directory can be
            // made.
            if(!fileDirs.isDirectory()){
                fileDirs.delete();
                if(!fileDirs.mkdirs()){
                    throw new Exception("创建文件目录失败");
                }
            }
        }else {
            if(!fileDirs.mkdirs()){
                throw new Exception("创建文件目录失败");
            }
        }

        file.createNewFile();
        return file;
    }

    public static File getOrCreateFile(String filePath) throws Exception {
        if (TextUtils.isEmpty(filePath)) {
            throw new Exception("非法路径，无法创建文件");
        }
        String[] pathArray = filePath.split("\\/");
        if (pathArray.length == 0 || pathArray.length == 1) {
            throw new Exception("非法路径，无法创建文件");
        }
        File existFile = new File(filePath);
        if (existFile.exists()) {
            return existFile;
        } else {
            return createFile(filePath);
        }
    }

}
