// Stand-in for the log server's native library binding (FLyLogLib, a JNI library not served by any
// registry): plain Java with only the members FlyLogServer calls. Logs are appended to a file in
// the configured folder; nothing is uploaded.
package com.ixrenix.apaas.flylogserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class FLyLogLib {
    private File logFile;
    private long lastWaitTime;

    public static String version() {
        return "stand-in";
    }

    public void init(LogConfig config) {
        logFile = new File(config.logDir, "flylog.txt");
    }

    public synchronized boolean addLog(String content) {
        if (logFile == null)
            return false;
        try (FileOutputStream out = new FileOutputStream(logFile, true)) {
            out.write((content + "\n").getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean sendLog(String content) {
        return addLog(content);
    }

    public void destory() {
        logFile = null;
    }

    public byte[] compress(byte[] input) {
        Deflater d = new Deflater();
        d.setInput(input);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished())
            out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    public byte[] decompress(byte[] input) {
        Inflater i = new Inflater();
        i.setInput(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            while (!i.finished()) {
                int n = i.inflate(buf);
                if (n == 0 && (i.needsInput() || i.needsDictionary()))
                    break;
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            return new byte[0];
        } finally {
            i.end();
        }
        return out.toByteArray();
    }

    public long getLastWaitTime() {
        return lastWaitTime;
    }
}
