package com.telriren.mobrisk.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to the risk SDK's classes. Every call returns null when the class, member or
 * call fails (e.g. the SDK is not in the app), and logs the cause.
 */
public class ReflectionHelper {

    public static Object invoke(String className, Object target, String methodName) {
        return invoke(className, target, methodName, new Class<?>[0]);
    }

    public static Object invoke(String className, Object target, String methodName, Class<?>[] types, Object... args) {
        try {
            return invoke(Class.forName(className), target, methodName, types, args);
        } catch (Throwable e) {
            logException(e);
            return null;
        }
    }

    public static Object invoke(Class<?> clazz, Object target, String methodName, Class<?>[] types, Object... args) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            logException(e);
            return null;
        }
    }

    /** Finds the method by name and argument count, for calls that give no parameter types. */
    public static Object invoke(Class<?> clazz, Object target, String methodName, Object... args) {
        try {
            int count = args == null ? 0 : args.length;
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(clazz.getName() + "." + methodName);
        } catch (Throwable e) {
            logException(e);
            return null;
        }
    }

    public static Object getFieldValue(Class<?> clazz, Object target, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            logException(e);
            return null;
        }
    }

    public static void logException(Throwable e) {
        DebugLogger.logWarning(String.valueOf(e));
    }
}
