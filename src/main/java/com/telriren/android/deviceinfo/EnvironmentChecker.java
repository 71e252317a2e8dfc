package com.telriren.android.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.telriren.android.core.device.PackageCollector;
import com.telriren.android.proxy.handler.HandlerRegistry;
import com.telriren.android.config2.FileCopier;
import com.telriren.android.config2.SystemCompat;
import com.telriren.android.config2.SystemSettingsScanner;
import com.telriren.android.shell.common.HelperJNI;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnvironmentChecker {

    private static final Map cache = new HashMap();

    public static int getSuspiciousAppFlags() {
        int res = 0;
        try {
            Set apkNames = new HashSet();
            List installedPacks = FileCopier.getFileNames();
            if (installedPacks == null) {
                return 0;
            }
            decodeString("",78);
            decodeString("",20);
            decodeString("",18);
            decodeString("",116);
            decodeString("",67);
            decodeString("", 104);
            decodeString("", 45);
            for (Object entry : installedPacks) {
                String installedPac = (String) entry;
                if (TextUtils.isEmpty(installedPac)) {
                    continue;
                }
                if (!installedPac.endsWith(decodeString("", 12)) && !installedPac.endsWith(decodeString("", 24))) {
                    continue;
                }
                apkNames.add(installedPac.substring(installedPac.lastIndexOf(decodeString("", 104)) + 1));
            }
            Iterator iterator = apkNames.iterator();
            while (iterator.hasNext()) {
                String apkName = (String) iterator.next();
                String appName = apkName.toLowerCase();
                if(appName.contains(decodeString("", 110)) || appName.contains(decodeString("", 66))) {
                    res |= 0x8;
                }
                if(apkName.contains(decodeString("", 30))) {
                    res |= 0x800;
                }
                if (apkName.contains(decodeString("", 29))) {
                    res |= 0x20;
                }
            }
        } catch (Exception e) {}
        return res;
    }

    private static int checkLoaderPath(ClassLoader classLoader, String frameworkPath) {
        if (classLoader == null) {
            return 0;
        }
        if (!(classLoader instanceof BaseDexClassLoader)) {
            return 0;
        }
        try {
            Class<?> dexPathListClass = Class.forName(decodeString("",122));
            Class<?> elementClass = Class.forName(decodeString("",24));
            Method getPath = elementClass.getMethod(decodeString("",47), new Class[0]);
            Field dexElementsField = dexPathListClass.getDeclaredField(decodeString("", 64));
            dexElementsField.setAccessible(true);
            Field pathListField = BaseDexClassLoader.class.getDeclaredField(decodeString("",100));
            pathListField.setAccessible(true);
            Object elements = dexElementsField.get(pathListField.get(classLoader));
            if (Array.getLength(elements) > 0) {
                Object entry = Array.get(elements, 0);
                String path = (String) getPath.invoke(entry, new Object[0]);
                if (path != null && path.contains(frameworkPath)) {
                    return 1;
                }
            }
        } catch (Throwable e) {}
        return 0;
    }

    public static int checkStackTraceFlags() {
        int res = 0;
        int count = 0;
        try {
            throw new Exception(decodeString("",62));
        } catch (Exception e) {
            StackTraceElement[] stacks = e.getStackTrace();
            for (StackTraceElement stack : stacks) {
                if (decodeString("",33).equals(stack.getClassName())
                        && decodeString("",94).equals(stack.getMethodName())) {
                    res |= 0x2;
                }
                if (decodeString("",2).equals(stack.getClassName())
                        && decodeString("",82).equals(stack.getMethodName())) {
                    res |= 0x4;
                }
                if (decodeString("",105).equals(stack.getClassName())) {
                    count++;
                    if (count == 2) {
                        res |= 0x200;
                    }
                }
                if (decodeString("",69).equals(stack.getClassName())
                        && decodeString("",89).equals(stack
                        .getMethodName())) {
                    res |= 0x400;
                }
            }
            return res;
        }
    }

    public static String getPackageVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo systemResult = (PackageInfo) SystemSettingsScanner.invokeSystem(SystemSettingsScanner.globalKeys[0],new PackageInfoFetcher(context,packageName));
            String versionName = systemResult.versionName;
            packageName = packageName + decodeString("",27) + versionName;
            return packageName;
        }catch (Exception e){
            return null;
        }
    }

    public static String getSignatureHash(Context context) {
        Signature[] signatures;
        PackageInfo pi;
        String packageName = context.getPackageName();
        try {
            PackageInfo systemResult = (PackageInfo) SystemSettingsScanner.invokeSystem(SystemSettingsScanner.globalKeys[1],new SignedPackageInfoFetcher(context,packageName));
            signatures = systemResult.signatures;
            int api = Build.VERSION.SDK_INT;
            if (api >= 28) {
                pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = pi.signingInfo;
                if (signingInfo != null) {
                    Signature[] signs = signingInfo.getApkContentsSigners();
                    if (signs != null) {
                        String result = (String) HelperJNI.o0o0Oo0(73, new Object[]{});
                        if (!TextUtils.isEmpty(result)) {
                            HelperJNI.o0o0Oo0(72, new Object[]{});
                        }
                    }
                }
            }
            String str = (String) HelperJNI.o0o0Oo0(73, new Object[]{});
            return str;
        } catch (Throwable e) {
        }
        return "";
    }

    public static int checkInstallerPackages(Context context){
        decodeString("", 15);
        decodeString("", 22);
        PackageManager pm = context.getPackageManager();
        int result =0;
        try {
            PackageCollector packageCollector = (PackageCollector) HandlerRegistry.find(decodeString("", 51));
            if (packageCollector != null) {
                PackageInfo packageInfo = packageCollector.getPackageInfo(pm, decodeString("", 40));
                if (packageInfo != null && decodeString("", 13).equals(packageInfo.packageName)) {
                    result |= 1;
                }
                PackageInfo soloInfo = packageCollector.getPackageInfo(pm, decodeString("", 69));
                if (soloInfo != null && decodeString("", 21).equals(soloInfo.packageName)) {
                    result |= 256;
                }
            }
            return result;
        } catch (Throwable e) { }
        return result;
    }

    public static String getNetworkState(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        return "";
    }

    // Decodes a hex-encoded, XOR-chained string; returns "" on any failure.
    private static String decodeString(String encoded, int seed){
        String key = "";
        try {
            int len = encoded.length()/2;
            char[] chars = encoded.toCharArray();
            byte[] rawBytes = new byte[len];

            byte[] decryptResult = new byte[len];

            for(int i = 0; i < len; ++i) {
                int heightByte = 16* key.indexOf(chars[2*i]);
                int lowByte = key.indexOf(chars[2*i + 1]);
                rawBytes[i] =(byte)(heightByte |lowByte);
            }

            byte mask = (byte)(seed^0x17);
            byte current = (byte)(rawBytes[0] ^ 122);
            decryptResult[0] = current;

            for(int i = 1; i < len; ++i) {
                current = (byte)(current ^ rawBytes[i] ^mask);
                decryptResult[i] = current;
            }
            return new String(decryptResult,"");
        }catch (Exception e){
            return "";
        }
    }

    // Returns the live instances of the given class found through reflection, or null on failure.
    public static synchronized ArrayList getDexElements(Class clz, boolean suppressAccessChecks){
        try{
            Class<?> loadOperator = Class.forName(decodeString("",103));
            Method invoke = loadOperator.getDeclaredMethod(decodeString("",111),
                    new Class[]{Class[].class,boolean.class});
            Object[][] elements  = (Object[][]) invoke.invoke(null,new Class[]{clz},
                    suppressAccessChecks);
            if(elements !=null){
                ArrayList<Object> sortElements = new ArrayList<Object>();
                try {
                    for (Object[] ele : elements) {
                        sortElements.addAll(Arrays.asList(ele));
                    }
                }catch (Throwable e){}
                return sortElements;
            }
        }catch (Throwable e) {
        }
        return null;

    }


    public static Map getNetworkInterfaceNames(Context context, String key) {
        if (!decodeString("",117).equals(key)) {
            return cache;
        } else if (cache.containsKey(key)) {
            return cache;
        } else {
            boolean result = SystemCompat.hasPermission(context, decodeString("",125));
            if (!result) {
                return cache;
            } else {
                List interfaceNames = new ArrayList();

                try {
                    Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

                    while(iterator.hasNext()) {
                        NetworkInterface networkInterface = (NetworkInterface)iterator.next();
                        interfaceNames.add(networkInterface.getName());
                    }

                    String names = interfaceNames.toString();
                    cache.put(decodeString("",89), names.substring(1, names.length() - 1));
                } catch (SocketException e) {
                }

                return cache;
            }
        }
    }

    public static void clearCache(){
        cache.clear();
    }

    public static int getNativeFlag(){
        Integer nativeFlag = (Integer)HelperJNI.o0o0Oo0(31, new Object[]{});
        if (nativeFlag == null) return 0;
        else return nativeFlag.intValue();
    }

    public static int checkSystemClassLoader(){
        String frameworkName = decodeString("",16);
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        if (checkLoaderPath(classLoader,frameworkName) == 1) {
            return 1;
        }
        if (checkLoaderPath(classLoader.getParent(),frameworkName) ==1) {
            return 1;
        }
        return 0;
    }

    public static int checkDexClassLoaderFlags() {
        try {
            Class.forName(decodeString("",102));
            return 1 << 19;
        } catch (Throwable ex) {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    List<InMemoryDexClassLoader> imdexClassLoaders = getDexElements(InMemoryDexClassLoader.class, true);
                    for (int i = 0; i < imdexClassLoaders.size(); i++) {
                        InMemoryDexClassLoader imdexClassLoader = (InMemoryDexClassLoader) imdexClassLoaders.get(i);
                        try {
                            Class.forName(decodeString("",33), false, imdexClassLoader);
                            return 1 << 20;
                        } catch (Throwable throwable) {
                        }
                    }
                    return 0;
                } catch (Throwable throwable) {
                }
            }
            return 0;
        }

    }

    public static String getRootFileNames() {
        StringBuilder sb = new StringBuilder();
        File pathParent = new File(decodeString("",73));
        String postfix = decodeString("",57);
        String[] filenames = pathParent.list();
        if (filenames == null) {
            return sb.toString();
        }
        for (String onefilename : filenames) {
            if (onefilename != null && onefilename.endsWith(postfix)) {
                if (sb.length() > 0) {
                    sb.append(decodeString("",38));
                }
                sb.append(onefilename.substring(0, onefilename.length() - 4));
            }
        }
        return (String)HelperJNI.o0o0Oo0(74, new Object[]{});
    }
    public static String getSplitValue() {
        String result = "";
        try {
            String nativeValue = (String)HelperJNI.o0o0Oo0(22,null);
            String [] parts = nativeValue.split(decodeString("",61));
            if (parts.length == 1) {
                result = parts[0];
            } else if (parts.length >= 2) {
                if (parts[0].equals(parts[1])) {
                    result = parts[0];
                } else {
                    result = parts[0] + decodeString("",33) + parts[1];
                }
            }
        } catch (Exception e) {
            result = "" ;
        }
        return result;
    }
}
