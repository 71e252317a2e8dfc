/*
 * Provides reflection helpers that write a static field, assign fields marked with a runtime
 * annotation index, and call a method by name, plus two string decoders. The reflective helpers
 * catch their failures instead of throwing, so callers see no change or a null result.
 * decryptString reverses a chained XOR over hex digit pairs, and decryptBase64String reverses a
 * repeating-key XOR over Android Base64 data; both return null if any step throws.
 */
package com.telriren.captchalib.codec;

import android.util.Base64;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil2 {
    /**
     * Runtime retention lets setAnnotatedFields read index() through reflection; the tag may sit
     * on methods too, but only declared fields are scanned.
     */
    @Target({ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldTag {
        int index();
    }

    public static void setStaticField(Class clazz, String fieldSet, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldSet);
            field.setAccessible(true);
            // Passing clazz as the target works because a static field ignores the instance
            // argument; if the field holds null, toString below throws an uncaught
            // NullPointerException before the new value is set.
            Object oldObject = field.get(clazz);
            String getclazzold = decryptBase64String("");
            String getnameold = decryptString("", 71);
            String getvalueold = oldObject.toString();
            field.set(clazz, value);
            Object newObject = field.get(clazz);
            String getclasznew = decryptBase64String("");
            String nameStr = decryptBase64String("");
            String getvaluenew = newObject.toString();
        } catch (NoSuchFieldException e) {
            // ignore
        } catch (IllegalAccessException e) {
            // ignore
        }
    }

    public static void setAnnotatedFields(String className, int fieldTagPosition, String value) {
        Class clazz;
        try {
            clazz = Class.forName(className);
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(FieldTag.class)) {
                    FieldTag fieldTag = field.getAnnotation(FieldTag.class);
                    int callback = fieldTag.index();
                    // Every field whose tag index matches receives the value, so duplicate indexes
                    // are all assigned.
                    if (callback == fieldTagPosition) {
                        field.setAccessible(true);
                        try {
                            // The className string serves as the target, which only fits static
                            // fields, where the instance argument is ignored.
                            field.set(className, value);
                        } catch (IllegalAccessException e) {
                            // ignore
                        }
                    }
                }

            }
        } catch (ClassNotFoundException e) {
            //  ignore
        }
    }

    public static Object invokeMethod(String callbackClassName, Object object, String methodName,
                                      Object... parameters) {
        try {
            Class<?> clazz = Class.forName(callbackClassName);
            Method[] methods = clazz.getDeclaredMethods();
            // The first declared method with a matching name wins regardless of parameter types,
            // and inherited methods are not searched.
            for (Method method : methods) {
                if (method.getName().equals(methodName)) {
                    method.setAccessible(true);
                    return method.invoke(object, parameters);
                }
            }
        } catch (Throwable e) {
        }
        // Null covers a missing class or method, any thrown error, and a method that returned null
        // or void.
        return null;
    }

    public static String decryptString(String result,int key) {
        String plain = null;
        try {
            int len = result.length() / 2;
            byte[] buf = new byte[len];
            char[] chars = result.toCharArray();

            for (int i = 0; i < len; i += 1) {
                int upper = "".indexOf(chars[i * 2]) << 4;
                int lower = "".indexOf(chars[i * 2 + 1]);
                buf[i] = (byte) (upper | lower);
            }
            // Byte 0 is XORed with 119, and each later byte with the previous encoded byte and
            // inKey; key 3 gives inKey 3 ^ 0x4A = 0x49.
            byte inKey = (byte) (key ^ 0x4A);
            byte pwd1 = (byte) (buf[0] ^ 119);
            buf[0] = pwd1;

            for (int i = 1; i < len; i++) {
                byte pwd0 = buf[i];
                buf[i] = (byte) (pwd1 ^ pwd0 ^ inKey);
                // pwd1 keeps the encoded byte, not the decoded one, so each step chains on the
                // input.
                pwd1 = pwd0;
            }
            plain = new String(buf, "");
        } catch (Exception e) {
        }
        return plain;
    }

    public static String decryptBase64String(String result) {
        String plain = null;
        byte[] buf;
        try {
            buf = Base64.decode(result, Base64.DEFAULT);
            int bufLen = buf.length;
            byte[] pwdBuf = "".getBytes();
            int keyLen = pwdBuf.length;
            for (int i = 0; i < bufLen; i++) {
                // i % keyLen repeats the key, so a 3-byte key covers positions 0, 1, 2, 0, 1 and
                // so on.
                buf[i] = (byte) (buf[i] ^ pwdBuf[i % keyLen]);
            }
            plain = new String(buf, "");
        } catch (Exception e) {
        }
        return plain;

    }
}
