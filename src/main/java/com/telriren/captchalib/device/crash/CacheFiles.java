/*
 * Keeps crash reports as files in a subfolder of the app's cache directory. getCacheDirPath builds
 * the folder path and ensureCacheDir creates it. createCacheFile adds one timestamped file per
 * report, and listReports and readFile find reports by namespace and read them back as text. The
 * folder must exist before createCacheFile runs, because creating the file does not create parent
 * folders. The folder name, file prefix, suffix and name separators are strings built at run time
 * by the two decode helpers.
 */
package com.telriren.captchalib.device.crash;

import android.content.Context;
import android.util.Base64;

import com.telriren.captchalib.encoding.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CacheFiles {

    // 异常上报缓存文件夹
    private static final String cacheDirName = decodeHexXor("", 121);

    // 缓存文件前缀
    private static final String filePrefix = decodeHexXor("", 123);

    // 缓存文件后缀
    private static final String fileSuffix = decodeHexXor("", 81);

    // 保证缓存目录存在
    public static void ensureCacheDir(Context context){

        String cacheDirPath = getCacheDirPath(context);

        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            // mkdirs also creates any missing parent folders; an existing folder is left as it is.
            cacheDir.mkdirs();
        }
    }

    // 创建cache文件
    public static File createCacheFile(Context context, String namespace) throws IOException {

        String cacheDirPath = CacheFiles.getCacheDirPath(context);
        // The millisecond timestamp keeps report names apart, but two calls in the same
        // millisecond with the same namespace give the same path, and the existing file is
        // returned as it is.
        long curTs = System.currentTimeMillis();
        namespace = namespace.replace(decodeHexXor("", 19),"");
        // Name layout is prefix, stripped namespace, a decoded separator, timestamp, suffix; with
        // a timestamp of 1000 the name ends in 1000 followed by the suffix.
        String filePath = cacheDirPath + File.separator + filePrefix + namespace + decodeBase64Xor("") + curTs + fileSuffix;
        File cacheFile = new File(filePath);
        // createNewFile needs the folder from ensureCacheDir to exist already; the file is
        // returned whether it was just made or already there.
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
        }

        return cacheFile;
    }

    // 缓存目录的路径
    public static String getCacheDirPath(Context context){

        String rootCacheDir = context.getCacheDir().getAbsolutePath();
        return rootCacheDir + File.separator + cacheDirName;
    }

    // 列出所有的reports
    public static ArrayList<File> listReports(String cacheDirPath, String namespace){

        ArrayList<File> result = new ArrayList<File>();

        File cacheDir = new File(cacheDirPath);
        if(cacheDir.exists()){

            // listFiles returns null when the path is not a readable directory, so that case and a
            // missing folder both give an empty list.
            File[] files = cacheDir.listFiles();
            if(files != null){
                for(File one : files){
                    boolean isReportFile = one.getName().startsWith(filePrefix + namespace.replace(decodeHexXor("", 56),""));
                    // Only plain files whose names start with the prefix plus the stripped
                    // namespace are kept; subfolders are skipped, and the order is whatever
                    // listFiles returns.
                    if(one.isFile() && isReportFile){
                        result.add(one);
                    }
                }
            }
        }

        return result;
    }

    // 读取文件的内容
    public static String readFile(File file){

        StringBuilder sb = new StringBuilder();
        FileInputStream fileInputStream = null;
        InputStream in = null;

        try{
            fileInputStream = new FileInputStream(file);
            in = new BufferedInputStream(fileInputStream);

            // 读取数据
            byte[] data = new byte[1024];
            // Reads in chunks of up to 1024 bytes, turning each chunk into text with the platform
            // default charset.
            int len = -1;
            while ((len = in.read(data)) != -1) {
                sb.append(new String(data, 0, len));
            }
        }catch(Throwable e){
            // ignore
        }finally {
            // 关闭链接
            NetworkUtils.closeQuietly(fileInputStream);
            NetworkUtils.closeQuietly(in);
        }
        // Any error, including a missing file, is swallowed, so the caller gets the text read
        // before it, or an empty string.
        return sb.toString();
    }

    /**
     * Each pair of characters becomes one byte: the first character's position in a lookup string
     * gives the high nibble and the second's gives the low one, and an odd last character is
     * ignored. The first byte is XORed with 0x28, and each later byte with the previous byte and
     * with key^0x3a; key 121 (0x79) gives 0x43. Any exception, such as empty input reaching b[0],
     * returns null.
     */
    public static String decodeHexXor(String sourceStr, int key) {
        try {
            String hexStr = "";
            int strLen = sourceStr.length() / 2;
            char[] charArr = sourceStr.toCharArray();
            byte[] b = new byte[strLen];
            for (int i = 0; i < strLen; i++) {
                int pos = i * 2;
                b[i] = (byte) (("".indexOf(charArr[pos]) << 4) | "".indexOf(charArr[pos + 1]));
            }

            byte xor = 0x3a;
            xor = (byte) (key ^ xor);
            byte mid = (byte) (b[0]^0x28);
            b[0] = mid;
            // For i = 1 the previous byte is the already decoded b[0]; from i = 2 on, mid holds
            // the previous raw byte kept in tmp.
            for(int i = 1; i < strLen; i++){
                byte tmp = b[i];
                b[i] = (byte)(mid^tmp^xor);
                mid = tmp;
            }
            hexStr = new String(b, "");
            return hexStr;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Base64-decodes the input, XORs byte i with key byte i mod key length, and builds a string in
     * the named charset; any exception returns null.
     */
    public static String decodeBase64Xor(String sourceStr) {
        try {
            byte[] decoded = Base64.decode(sourceStr, Base64.DEFAULT);
            String result = "";
            int dataLen = decoded.length;
            String xorKey = "";
            byte[] xorBytes = xorKey.getBytes();
            int keyLen = xorBytes.length;
            for(int i = 0;i<dataLen;i++){
                decoded[i] ^= xorBytes[i % keyLen];
            }
            result = new String(decoded, "");
            return result;
        }catch (Exception e){
            return null;
        }
    }
}
