package com.zalnolia.hnairlib.util;

import java.lang.reflect.Field;

/**
 * Reads and writes a declared field by name, searching the class and its superclasses.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object getFieldValue(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    public static void setFieldValue(Object target, String name, Object value) throws Exception {
        findField(target.getClass(), name).set(target, value);
    }

    /**
     * Calls the method of that name and parameter types, declared on the target's class or a
     * superclass (private ones too), and returns its result.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
