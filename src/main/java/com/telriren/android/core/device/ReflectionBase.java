package com.telriren.android.core.device;

import java.lang.reflect.Method;

public abstract class ReflectionBase implements Cleanable {
    protected Class targetClass;
    protected Method[] cachedMethods;
    protected String methodName;
    protected String altMethodName;

    public ReflectionBase(Class clazz) {
        if (clazz == null) {
            throw new NullPointerException(decode("",
                112));
        }
        this.targetClass = clazz;
        this.cachedMethods = clazz.getDeclaredMethods();
    }

    public Object invokeWithTypes(String methodName, Class[] paramTypes, Object... args) {
        try {
            Method method = targetClass.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(targetClass, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public Object invokeMethod(String methodName, Object... args) {
        try {
            Method method = findMethod(methodName);
            method.setAccessible(true);
            return method.invoke(targetClass, args);
        } catch (Throwable e) {
            return null;
        }
    }

    private Method findMethod(String name) {
        if (cachedMethods == null) {
            cachedMethods = targetClass.getDeclaredMethods();
        }
        for (Method method : cachedMethods) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    private static String decode(String data, int key) {
        try {
            int len = data.length();
            int byteLength = len / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                int high = "".indexOf(chars[i * 2]);
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((high << 4) | low);
            }
            byte k = (byte) (key ^ 0x1d);
            bytes[0] = (byte) (bytes[0] ^ 0x2f);
            for (int i = 1; i < byteLength; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void execute() {
        invokeMethod(decode("", 48));
    }
}
