package com.telriren.android.config2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.telriren.android.shell.common.HelperJNI;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvInfoCollector {
    private static final EnvInfoCollector instance = new EnvInfoCollector();
    private Context context;

    public static EnvInfoCollector getInstance() {
        return instance;
    }

    private EnvInfoCollector() {
    }

    public String collectInfo(Context context) {
        this.context = context.getApplicationContext();
        String result = null;
        try {
            JSONObject libraryInfo = collectLibraryInfo();
            String classLoader = (String)HelperJNI.o0o0Oo0(25, new Object[0]);
            JSONObject classLoaderInfo = new JSONObject();
            JSONObject reflectionInfo = collectReflectionInfo();
            JSONObject fdInfo = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fdInfo = (checkFileDescriptorLinks(this.context.getApplicationInfo().dataDir));
            }
            classLoaderInfo.put(decodeString("", 37), classLoader);
            if (libraryInfo != null || classLoader != null || reflectionInfo != null || fdInfo != null) {
                JSONArray array = new JSONArray();
                if (libraryInfo != null && libraryInfo.length() != 0) {
                    array.put(libraryInfo);
                }
                if (classLoader != null && classLoader.length() != 0) {
                    array.put(classLoaderInfo);
                }
                if (reflectionInfo != null && reflectionInfo.length() != 0) {
                    array.put(reflectionInfo);
                }
                if (fdInfo != null && fdInfo.length() != 0) {
                    array.put(fdInfo);
                }
                if(array.length()!=0) {
                    result = array.toString();
                }
            }
        } catch (Exception ignored) {

        }


        return result;
    }

    private static JSONObject collectLibraryInfo() {
        JSONObject result = new JSONObject();
        String ppidString = extractProcessId();
        if (ppidString != null && ppidString.length() != 0) {
            String info = (String) HelperJNI.o0o0Oo0(34, new Object[0]);

            if (TextUtils.isEmpty(info)) {
                return null;
            } else {
                String[] infoArray = info.split(decodeString("", 113));
                if (infoArray != null && infoArray.length > 0) {
                    int matchNum = 0; //命中ppid的个数
                    for (int i = 0; i < infoArray.length; i++) {
                        if (infoArray[i].contains(ppidString)) {
                            int s = infoArray[i].lastIndexOf(decodeString("", 66));
                            if (s <= 0) {
                                s = 0;
                            } else {
                                s += 1;
                            }
                            String suffix = infoArray[i].substring(s, infoArray[i].length());
                            File file = new File(String.format(Locale.US, decodeString("", 87), suffix));
                            if (file.exists()) {
                                try {
                                    result.put(decodeString("", 51), ppidString);
                                    result.put(decodeString("", 112) + i, file.getAbsolutePath());
                                    result.put(decodeString("", 32) + i + decodeString("", 21), infoArray[i]);
                                } catch (JSONException ignored) {

                                }

                                matchNum++;
                            }

                        }
                    }
                    if (matchNum > 1) {
                        return result;
                    } else {
                        return null;
                    }
                }
            }
        }

        return null;
    }

    private static String extractProcessId() {
        String status = new String(FileCopier.readFile(decodeString("", 12)));
        if (status.length() == 0) {
            return null;
        }
        int ppidStart = status.lastIndexOf(decodeString("", 17));
        int ppidEnd = status.lastIndexOf(decodeString("", 25));
        if (ppidStart < 0) {
            return null;
        }
        if (ppidEnd <= 0) {
            ppidEnd = status.length();
        }
        ppidStart += 4;
        String ppid = status.substring(ppidStart, ppidEnd);
        try {
            ppid = ppid.replaceAll(decodeString("", 30), "");
            if (isDigits(ppid)) {
                int parentPid = Integer.valueOf(ppid);
                return String.format(Locale.US, decodeString("", 70), (parentPid - 10000));
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    private static boolean isDigits(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private JSONObject collectReflectionInfo() {
        Class<?> systemPropertiesClass = null;
        Method getMethod = null;
        try {
            systemPropertiesClass = Class.forName(decodeString("", 23));
            getMethod = systemPropertiesClass.getDeclaredMethod(decodeString("", 89));
        } catch (Throwable ignored) {

        }

        if (systemPropertiesClass == null || getMethod == null) {
            return null;
        }

        Object atmsObj = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> activityTaskManagerClass = Class.forName(decodeString("", 13));
                Field iActivityTaskManagerSingletonField = activityTaskManagerClass.getDeclaredField(decodeString("", 66));
                iActivityTaskManagerSingletonField.setAccessible(true);
                atmsObj = iActivityTaskManagerSingletonField.get(activityTaskManagerClass);
            } catch (Throwable ignored) {

            }
        } else {
            try {
                Class<?> activityManagerNativeClass = Class.forName(decodeString("", 45));
                Field gDefaultField = activityManagerNativeClass.getDeclaredField(decodeString("", 3));
                /**反射破解私有权限**/
                gDefaultField.setAccessible(true);
                atmsObj = gDefaultField.get(activityManagerNativeClass);
            } catch (Exception ignored) {

            }
        }

        if (atmsObj == null) {
            return null;
        }
        Object mInstanceObj = null;
        try {
            mInstanceObj = getMethod.invoke(atmsObj);
        } catch (Exception ignored) {


        }
        Class<?> mInstanceClazz = null;
        if (mInstanceObj != null) {
            mInstanceClazz = mInstanceObj.getClass();
        }
        Object mDefaultObj = null;
        Class<?> mDefaultClass = null;
        if (mInstanceClazz != null) {
            try {
                Method getDefaultMethod = mInstanceClazz.getDeclaredMethod(decodeString("", 115));
                mDefaultObj = getDefaultMethod.invoke(mInstanceObj);
            } catch (Throwable ignored) {

            }
        }
        if (mDefaultObj != null) {
            mDefaultClass = mDefaultObj.getClass();
        }
        Class<?> dynamicProxyClass = null;
        if (mInstanceObj instanceof Proxy) {
            try {
                dynamicProxyClass = Proxy.getInvocationHandler(mInstanceObj).getClass();
            } catch (Throwable ignored) {

            }
        }

        JSONObject result = new JSONObject();

        try {
            if (mInstanceClazz != null && !decodeString("", 64).equals(mInstanceClazz.getName())) {
                result.put(decodeString("", 1), mInstanceClazz.getName());
            }
            if (mDefaultClass != null && !decodeString("", 91).equals(mDefaultClass.getName())) {
                result.put(decodeString("", 1), mDefaultClass.getName());
            }
            if (dynamicProxyClass != null) {
                result.put(decodeString("", 31), dynamicProxyClass.getName());
            }
        } catch (Exception ignored) {

        }

        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private JSONObject checkFileDescriptorLinks(String appDataDir) {
        String temporaryFilePath = "";
        FileOutputStream outputStream = null;

        JSONObject result = new JSONObject();

        try {
            String fileName = decodeString("", 105);
            temporaryFilePath = appDataDir + File.separator + fileName;

            outputStream = new FileOutputStream(temporaryFilePath);

            FileDescriptor fd = outputStream.getFD();
            Field fdField = fd.getClass().getDeclaredField(decodeString("", 91));
            fdField.setAccessible(true);
            int fdNumber = (Integer) fdField.get(fd);
            String fdPath = String.format(Locale.US, decodeString("", 3), fdNumber);
            Path symbolicLinkPath = Paths.get(fdPath);
            Path targetPath = Files.readSymbolicLink(symbolicLinkPath);
            String targetString = targetPath.toString();


            if (!targetString.substring(targetString.lastIndexOf(File.separator)).equals(File.separator + fileName)) {
                result.put(decodeString("", 21), decodeString("", 104) + File.separator + fileName + decodeString("", 24) + targetString.substring(targetString.lastIndexOf(File.separator)));
                return result;
            }

            targetString = targetString.replace(fileName, decodeString("", 55));
            File targetFolder = new File(targetString);
            if (targetFolder.canRead()) {
                result.put(decodeString("", 7), decodeString("", 65));
                return result;
            }

        } catch (Exception e) {

            try {
                result.put(decodeString("", 86), e.getMessage());
            } catch (JSONException ignored) {
            }

            return result;

        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (!TextUtils.isEmpty(temporaryFilePath)) {
                    File tempFile = new File(temporaryFilePath);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            } catch (Exception ignored) {

            }

        }


        return null;
    }

    private static String decodeString(String security, int funId) {
        try {
            int length = security.length() >> 1;
            char[] bytes = security.toCharArray();
            byte[] resByte = new byte[length];
            int i;
            for (i = 0; i < length; ++i) {
                resByte[i] = (byte) ("".indexOf(bytes[i << 1]) << 4 | "".indexOf(bytes[(i << 1) + 1]));
            }
            byte key = (byte) (funId ^ 0x7b);
            int j = 1;
            resByte[0] = (byte) (resByte[0] ^ 0x6b);
            for (; j < length; ++j) {
                resByte[j] = (byte) (resByte[j] ^ resByte[j - 1] ^ key);
            }
            return new String(resByte, "");
        } catch (Exception e) {
            return "";
        }
    }

}
