package com.telriren.android.config2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Small file helpers of the SDK: read and write a file as UTF-8 text ("" when it cannot be read),
 * copy a file, and list the files mapped into this process.
 */
public class FileCopier {
    public static String readFile(File file) {
        if (file == null || !file.isFile())
            return "";
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String readFile(String path) {
        return path == null ? "" : readFile(new File(path));
    }

    public static boolean writeFile(File file, String text) {
        if (file == null || text == null)
            return false;
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean copyFile(File source, File target) {
        if (source == null || target == null || !source.isFile())
            return false;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Reads a "key<separator>value" text file (such as /proc/meminfo) and returns, for each line whose key is one of
     * keys, key -> value, both trimmed; an empty map if the file cannot be read.
     */
    public static java.util.Map<String, String> readFileMap(String path, List<String> keys, String separator) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        if (path == null || keys == null || separator == null || separator.isEmpty())
            return map;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int at = line.indexOf(separator);
                if (at > 0 && keys.contains(line.substring(0, at).trim()))
                    map.put(line.substring(0, at).trim(), line.substring(at + separator.length()).trim());
            }
        } catch (Throwable e) {
            return map;
        }
        return map;
    }

    /** The distinct file paths mapped into this process (/proc/self/maps); null if unreadable. */
    public static List getFileNames() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int slash = line.indexOf('/');
                if (slash >= 0)
                    names.add(line.substring(slash).trim());
            }
        } catch (Throwable e) {
            return null;
        }
        return new ArrayList<>(names);
    }
}
