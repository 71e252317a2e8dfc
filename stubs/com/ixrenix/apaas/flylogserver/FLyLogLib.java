// Stand-in for the log server's native library binding (FLyLogLib, a JNI library not served by any
// registry): plain Java with only the members FlyLogServer calls. Logs are appended to a file in
// the configured folder and uploaded, deflated, one JSON record a line, through the SDK's own
// HttpClient to the report address (flylog Config.address); what the server takes is removed from the file.
package com.ixrenix.apaas.flylogserver;

import com.ixrenix.apaas.flylog.Config;
import com.ixrenix.apaas.flylogserver.utils.HttpClient;
import com.ixrenix.apaas.flylogserver.utils.HttpResult;
import com.ixrenix.apaas.flylogserver.utils.InnerLog;
import com.ixrenix.apaas.flylogserver.utils.RespResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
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
        } catch (Exception e) {
            return false;
        }
        // Kept logs go out at once; on failure they stay in the file for the next call.
        try {
            if (upload(new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8)))
                logFile.delete();
        } catch (Exception e) {
            InnerLog.log("flylog upload: " + e);
        }
        return true;
    }

    public boolean sendLog(String content) {
        return upload(content + "\n");
    }

    private boolean upload(String lines) {
        long begin = System.currentTimeMillis();
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json;charset=UTF-8");
        header.put("Content-Encoding", "deflate");
        HttpResult result = HttpClient.post(Config.address, header, compress(lines.getBytes(StandardCharsets.UTF_8)));
        lastWaitTime = System.currentTimeMillis() - begin;
        if (result.code != RespResult.OK.ordinal())
            InnerLog.log("flylog upload failed: " + RespResult.values()[result.code] + " " + result.msg);
        return result.code == RespResult.OK.ordinal();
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
