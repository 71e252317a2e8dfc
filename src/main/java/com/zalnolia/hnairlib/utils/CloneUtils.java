/*
 * Deep-copies a serializable object by writing it to an in-memory byte stream and reading a fresh
 * object back from those bytes.
 */
package com.zalnolia.hnairlib.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CloneUtils {
    public static <T extends Serializable> T deepCopy(T obj) {
        T cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream obs = new ByteArrayOutputStream();
            ObjectOutputStream ous = new ObjectOutputStream(obs);
            ous.writeObject(obj);
            ous.close();

            //从字节流读出，生成新对象
            ByteArrayInputStream ios = new ByteArrayInputStream(obs.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(ios);
            // Any failure, such as a field whose type is not serializable, is printed and leaves
            // the result null, so callers must check for null.
            cloneObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneObj;
    }
}
