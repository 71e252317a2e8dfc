/*
 * Collects static helpers for an OCR card-scanning SDK. They map SDK status codes to messages,
 * build a diagnostic report and a masked form of secrets, and hash the package signature into hex.
 * The rest are file utilities: copy, move, delete recursively, save a bitmap as JPEG and split
 * file names. The two public static fields are shared state that getPkgSigKeyLog reads. The file
 * helpers report failure by returning false or null and logging through LogUtils rather than by
 * throwing.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Calendar;

public class CommonUtil {
    /**
     * Shared, mutable web response text; getPkgSigKeyLog reports only whether it is non-empty,
     * never its content.
     */
    public static String webLoginfo = "";
    /**
     * The start value -100 means no init code has been recorded, and getPkgSigKeyLog leaves out
     * the init lines while it holds.
     */
    public static int code = -100;

    public CommonUtil() {
    }

    /**
     * Maps init/authorisation codes to messages: 0 is success, negatives and 1xx–3xx are failures,
     * and any other code gives null rather than a default text.
     */
    public static String commentMsg(int code) {
        switch(code) {
            case -3:
                return "超过时间限制";
            case -2:
                return "包名有误";
            case -1:
                return "AppKEY错误";
            case 0:
                return "初始化成功";
            case 101:
                return "（包/签名不正确）";
            case 102:
                return "AppKEY错误";
            case 103:
                return "超过时间限制";
            case 104:
                return "达到设备限制";
            case 201:
                return "签名有误";
            case 202:
                return "其他错误";
            case 203:
                return "服务器错误";
            case 204:
                return "网络错误";
            case 205:
                return "包名/签名错误";
            case 302:
                return "SDK name错误";
            default:
                return null;
        }
    }

    /**
     * Unlike commentMsg, unknown recognition codes fall to a generic "cannot recognise" message,
     * so the result is never null.
     */
    public static String commentMsgRecg(int resultCode) {
        switch(resultCode) {
            case-6:
                return "临时数据错误";
            case -5:
                return "在证件中没有文字内容";
            case -4:
                return "不可识别的证件";
            case -3:
                return "内存分配错误";
            case -2:
                return "队列内存错误";
            case -1:
                return "指针内存错误";
            case 304:
                return "授权模块不支持";
            case 305:
                return "质检模块未授权";
            default:
                return "证件无法识别";
        }
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from 0, hence the
     * +1, and nothing is zero-padded, so the fifth day of March ends in "-3-5".
     */
    public static String get_nowDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        return String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
    }

    public static void writeEror_to_txt(Context ctx, String Result) {
    }

    /**
     * The report holds presence flags only, so neither the key nor the web response text ever
     * appears in the output.
     */
    public static String getPkgSigKeyLog(Context ct, String pkg) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("授权诊断状态:\n");
        buffer.append("keyPresent:" + (pkg != null && pkg.length() > 0) + "\n");
        buffer.append("webResponsePresent:" + (webLoginfo != null && webLoginfo.length() > 0) + "\n");
        if (code != -100) {
            buffer.append("init code:" + code + "\n");
            // For codes commentMsg does not know, this line prints "null" as the message.
            buffer.append("init msg:" + commentMsg(code) + "\n");
        }
        return buffer.toString();
    }

    /**
     * Returns the uppercase MD5 hex of the first signing certificate, or null if the package
     * lookup fails or no signature is present.
     */
    private static String getSignature(Context ct, String pkg) {
        try {
            PackageInfo pis = ct.getPackageManager().getPackageInfo(
                    pkg, PackageManager.GET_SIGNATURES);
            if (pis.signatures.length > 0) {
                return stringMD5(pis.signatures[0].toByteArray());
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return null;
    }

    private static String stringMD5(byte[] input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input);
            return byteArrayToHex(md5.digest());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each byte gives two uppercase hex digits, so a 16-byte MD5 digest gives 32 characters.
     */
    private static String byteArrayToHex(byte[] input) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : input) {
            // The mask undoes sign extension: for byte 0xAB (-85), b >> 4 is -6 and & 0x0f makes
            // 10 ('A'), and the low nibble 11 gives 'B', so the pair is "AB".
            stringBuilder.append(hexDigits[b >> 4 & 0x0f]);
            stringBuilder.append(hexDigits[b & 0x0f]);
        }
        return stringBuilder.toString();
    }

    /**
     * @param srcFileName 源文件路径
     * @param destFileName 目标文件路径
     * @param overlay 是否以追加方式写入目标文件
     * @param isMove 是否移动文件,先复制在删除原文件
     * @return 操作是否成功
     */
    public static boolean copyFile(File srcFileName, File destFileName, boolean isMove, boolean overlay) {
        boolean flag = false;
        // 判断原文件是否存在
        if (srcFileName.exists() && srcFileName.isFile()) {
            try {
                // 复制文件
                flag = copyFileFromStream(new FileInputStream(srcFileName), destFileName, overlay);
                // 如果需要删除原文件
                if (flag && isMove) {
                    // The source is deleted only after a successful copy, and the result of that
                    // delete is ignored: the return value reports the copy alone.
                    deleteFile(srcFileName);
                }
            } catch (FileNotFoundException e) {
                LogUtils.log(e);
            }
        }
        return flag;
    }

    /**
     * 从InputStream复制文件
     * @param inputStream 源文件路径
     * @param destFileName 目标文件路径
     * @param overlay 是否以追加方式写入目标文件
     * @return 操作是否成功
     */
    public static boolean copyFileFromStream(InputStream inputStream, File destFileName, boolean overlay) {
        // The caller's stream is always closed in finally, even when the early return below is
        // taken, so the caller must not reuse it.
        FileOutputStream out = null;
        boolean flag = false;
        try {
            // 目标文件的上级目录不存在则创建
            File dirFile = destFileName.getParentFile();
            // Missing parent folders are created first; if that fails the method returns false
            // before the destination is opened.
            if (dirFile != null && !dirFile.exists() && !dirFile.mkdirs()) {
                return false;
            }
            // When overlay is true the bytes are appended to an existing file, otherwise the file
            // is truncated.
            out = new FileOutputStream(destFileName, overlay);
            byte[] buf = new byte[8192];
            int len;
            while((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            flag = true;
        } catch (IOException e) {
            LogUtils.log(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.log(e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.log(e);
                }
            }
        }
        return flag;
    }

    /**
     *
     * @param rootFile 文件目录或者文件，不能为空
     */
    public static void deleteAll(File rootFile) {
        // Deletes depth-first so each folder is empty before its own delete; failures are silent
        // because no result is returned.
        if (rootFile != null) {
            if (rootFile.isFile()) {// 文件则删除
                rootFile.delete();
            } else {
                File[] subFiles = rootFile.listFiles();
                if (subFiles == null || subFiles.length == 0) {
                    rootFile.delete();
                } else {
                    for (File subFile : subFiles) {
                        deleteAll(subFile);
                    }
                    // The exists check skips a folder that is already gone.
                    if (rootFile.exists()) {
                        rootFile.delete();
                    }
                }
            }
        }
    }

    /**
     * 删除文件,如果是文件夹,只删除其中内容,保留文件夹本身
     * @param filePath 文件路径
     * @return 操作是否成功
     */
    public static boolean deleteFile(File filePath) {
        return deleteFile(filePath, false);
    }

    public static boolean deleteFile(String filePath, boolean deleteDir) {
        return deleteFile(new File(filePath), deleteDir);
    }

    /**
     * 删除文件
     * @param filePath 文件路径
     * @param deleteDir 是否删除文件夹
     * @return 操作是否成功
     */
    public static boolean deleteFile(File filePath, boolean deleteDir) {
        // A missing path counts as deleted and returns true.
        if (!filePath.exists()) {
            return true;
        }

        if (filePath.isFile()) {
            // 为文件时调用删除文件方法
            return filePath.delete();
        }

        File[] files = filePath.listFiles();
        if (files == null || files.length == 0) {
            if (deleteDir) {
                return filePath.delete();
            } else {
                return true;
            }
        }
        boolean flag = true;
        // Children are always deleted with deleteDir true, so nested folders go entirely; &= does
        // not short-circuit, so every child is tried and one failure makes the result false.
        for (File file : files) {
            flag &= deleteFile(file, true);
        }
        // With deleteDir false the top folder survives and only its contents go, which is what
        // deleteFile(File) relies on.
        if (deleteDir) {
            flag &= filePath.delete();
        }
        return flag;
    }

    /**
     * 保存bitmap
     * @param fileName 文件名称
     * @param bmp bitmap对象
     * @return 操作是否成功
     */
    public static boolean saveBitmap(String fileName, Bitmap bmp) {
        // These early returns leave the bitmap untouched; once writing starts, the finally block
        // recycles it whatever the outcome.
        if (TextUtils.isEmpty(fileName) || bmp == null) return false;
        if (bmp.isRecycled()) return false;
        File tempFile = new File(fileName);
        // 文件夹不存在则创建文件夹
        File tempDir = tempFile.getParentFile();
        if (tempDir != null && !tempDir.exists() && !tempDir.mkdirs()) return false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
            // 保存bitmap到本地
            boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return saved;
        } catch (FileNotFoundException e) {
            LogUtils.log(e);
        } catch (IOException e) {
            LogUtils.log(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.log(e);
                }
            }
            // Recycling here means callers must not draw or reuse bmp after a save attempt,
            // whether it succeeded or failed.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        return false;
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * 文件复制
     * @param srcFileName 源文件
     * @param destFileName 目标文件
     * @return 是否复制成功
     */
    public static boolean fileCopy(String srcFileName, String destFileName) {
        // 源文件不存在
        if (!fileExists(srcFileName)) {
            // Unlike copyFileFromStream, this copy neither creates parent folders nor appends; it
            // overwrites the destination.
            return false;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean flag = false;
        try {
            fileInputStream = new FileInputStream(new File(srcFileName));
            byte[] buffer = new byte[1024];
            fileOutputStream = new FileOutputStream(new File(destFileName));
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            flag = true;
        } catch (Exception e) {
            // Any exception, including a missing destination folder, leaves flag false.
            LogUtils.log(e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtils.log(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtils.log(e);
                }
            }
        }
        return flag;
    }


    public static String getFileNameNoEx(String filename) {
        if ((!TextUtils.isEmpty(filename))) {
            int dot = filename.lastIndexOf('.');
            // dot > 0 keeps a name that starts with its only dot whole, so ".nomedia" stays
            // unchanged while "scan.jpg" becomes "scan".
            if ((dot > 0) && (dot < filename.length())) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public static String getFileNameSuffix(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // The suffix includes the dot: "a.b.jpg" gives ".jpg", and a name with no dot gives
            // "".
            int dot = fileName.lastIndexOf(".");
            if ((dot > -1) && (dot < (fileName.length()))) {
                return fileName.substring(dot);
            }
        }
        return "";
    }

    public static String insertSpecialStrInFileName(String fileName, String specialStr) {
        // Inserts before the last extension: ("a.b.jpg", "_crop") gives "a.b_crop.jpg", and
        // ("scan", "_crop") gives "scan_crop".
        return getFileNameNoEx(fileName) + specialStr + getFileNameSuffix(fileName);
    }
    /**
     * 用***替换secret中间部分,如果长度小于等于8, 全用***替换
     * @param secret 需要替换的字符串
     * @return 替换后的结果
     */
    public static String maskSecret(String secret) {
        if (TextUtils.isEmpty(secret)) {
            return "";
        }
        int length = secret.length();
        // Short secrets are fully hidden; longer ones keep four characters at each end, so
        // "abcdefghij" becomes "abcd***ghij".
        if (length <= 8) {
            return "***";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(secret.substring(0, 4)).append("***")
                .append(secret.substring(length - 4));
        return buffer.toString();
    }
}
