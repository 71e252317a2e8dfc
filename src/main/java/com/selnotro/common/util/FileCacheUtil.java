package com.selnotro.common.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small file cache of the older screens: objects are Java-serialised to a Base64 string and kept
 * in a text file named {@code name} in the folder {@code dir} under the app's files folder.
 */
public class FileCacheUtil {

    /** Java-serialises the object (it must be Serializable) and returns the bytes as Base64. */
    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** The reverse of serialize; a null or empty text gives null. */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String text) throws IOException, ClassNotFoundException {
        if (text == null || text.isEmpty()) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return (T) in.readObject();
        } finally {
            in.close();
        }
    }

    /** Writes the text, replacing the file's old content; the folder is made when missing. */
    public static void saveToFile(Context context, String dir, String name, String content) throws IOException {
        File folder = new File(context.getFilesDir(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * Reads the text saved under dir/name, or null when there is no such file. With
     * deleteAfterRead the file is removed once read.
     */
    public static String readFromFile(Context context, String dir, String name, boolean deleteAfterRead) throws IOException {
        File file = new File(new File(context.getFilesDir(), dir), name);
        if (!file.isFile()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        if (deleteAfterRead) {
            file.delete();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
