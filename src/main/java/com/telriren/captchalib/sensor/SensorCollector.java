/*
 * Records throttled readings from ten device sensors into bounded per-sensor logs and turns them
 * into a compressed report for a captcha web view. configure sets the sampling interval and number
 * formats, fetches the sensor manager and registers this listener; onSensorChanged then appends
 * timestamped records, at most one per sensor per interval. collectReport copies the host view's
 * touch log into extraLog, and buildReport, buildRecordBatch, buildSummary and findRecordIndex
 * pick a window of record indices, interleave the logs row by row, trim the text to a configured
 * length and deflate it to Base64. clearRecords, unregisterSensors and release stop listening and
 * drop the data; all logs and timestamps are instance state shared by these paths.
 */
package com.telriren.captchalib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.Base64;

import com.telriren.captchalib.codec.DeflateEncoder;
import com.telriren.captchalib.config.CaptchaConfig2;
import com.telriren.captchalib.view.CaptchaWebView;

import java.util.ArrayList;
import java.util.List;

public class SensorCollector implements SensorEventListener {
    private final List<String> accelerometerLog = new ArrayList<>();
    private final List<String> gravityLog = new ArrayList<>();
    private final List<String> gyroscopeLog = new ArrayList<>();
    private final List<String> lightLog = new ArrayList<>();
    private final List<String> linearAccelerationLog = new ArrayList<>();
    private final List<String> magneticLog = new ArrayList<>();
    private final List<String> orientationLog = new ArrayList<>();
    private final List<String> rotationVectorLog = new ArrayList<>();
    private final List<String> stepCounterLog = new ArrayList<>();
    private final List<String> pressureLog = new ArrayList<>();
    /**
     * Cleared and refilled on every collectReport call; unlike the sensor logs it has no size cap
     * in this class.
     */
    private final List<String> extraLog = new ArrayList<>(); // 来自宿主视图的额外记录

    /**
     * Set by registerSensors; every record begins with milliseconds since this moment, so records
     * from different sensors share one time base.
     */
    private long startTime = 0;
    /**
     * Default 80 ms; configure only accepts values from 1 to 79, so the interval can only be
     * lowered.
     */
    private int minIntervalMs = 80;
    /**
     * String.format patterns built in configure from the requested decimal places; tripleFormat
     * joins three copies of singleFormat with separators.
     */
    private String singleFormat;
    private String tripleFormat;

    /**
     * Wall-clock time of each sensor's last accepted record, used both for throttling and by
     * buildSummary as the reference time of the largest log.
     */
    private long lastAccelerometerTime = 0;
    private long lastGravityTime = 0;
    private long lastGyroscopeTime = 0;
    private long lastLightTime = 0;
    private long lastLinearAccelerationTime = 0;
    private long lastMagneticTime = 0;
    private long lastOrientationTime = 0;
    private long lastRotationVectorTime = 0;
    private long lastStepCounterTime = 0;
    private long lastPressureTime = 0;

    /**
     * Stays null until configure obtains it and becomes null again after unregisterSensors.
     */
    private SensorManager sensorManager;
    private CaptchaWebView host;
    private Context context;

    public SensorCollector(CaptchaWebView host) {
        this.host = host;
        context = host.getContext().getApplicationContext();
    }

    /**
     * Cuts raw just after the last occurrence of one separator, dropping any trailing partial
     * entry, then moves offset forward to the next occurrence of another separator until the
     * remaining text fits limit, dropping the oldest entries from the front. Example: limit 10,
     * trimmed length 25, separators at 8 and 17: offset 8 leaves 17 characters, offset 17 leaves
     * 8, and substring(18) returns 7 characters. If the first separator never occurs the result is
     * empty; if the text already fits, it is returned whole.
     */
    private String trimLeadingEntries(String raw, int limit) {
        String trimmed = raw.substring(0, raw.lastIndexOf(decodeXorHex("", 33)) + 1);
        int len = trimmed.length();
        int offset = -1;
        while (len > limit) {
            int idx = trimmed.indexOf(decodeXorHex("", 27), offset + 1);
            // no separator left: not even the last entry fits the limit, so it is dropped too
            offset = idx != -1 ? idx : trimmed.length() - 1;
            len = trimmed.length() - offset;
        }
        return trimmed.substring(offset + 1);
    }

    /**
     * Picks the largest log, with ties kept by the earlier check, and returns its start index and
     * record count joined by a separator, which buildRecordBatch splits apart again. The start
     * index is the record nearest 5 seconds before that log's last record.
     */
    private String buildSummary() {
        int maxCount = accelerometerLog.size();
        long refTime = lastAccelerometerTime;
        List<String> refList = accelerometerLog;

        if (maxCount < gravityLog.size()) {
            maxCount = gravityLog.size();
            refTime = lastGravityTime;
            refList = gravityLog;
        }
        if (maxCount < gyroscopeLog.size()) {
            maxCount = gyroscopeLog.size();
            refTime = lastGyroscopeTime;
            refList = gyroscopeLog;
        }
        if (maxCount < magneticLog.size()) {
            maxCount = magneticLog.size();
            refTime = lastMagneticTime;
            refList = magneticLog;
        }
        if (maxCount < lightLog.size()) {
            maxCount = lightLog.size();
            refTime = lastLightTime;
            refList = lightLog;
        }
        if (maxCount < linearAccelerationLog.size()) {
            maxCount = linearAccelerationLog.size();
            refTime = lastLinearAccelerationTime;
            refList = linearAccelerationLog;
        }
        if (maxCount < rotationVectorLog.size()) {
            maxCount = rotationVectorLog.size();
            refTime = lastRotationVectorTime;
            refList = rotationVectorLog;
        }
        if (maxCount < stepCounterLog.size()) {
            maxCount = stepCounterLog.size();
            refTime = lastStepCounterTime;
            refList = stepCounterLog;
        }

        if (maxCount < pressureLog.size()) {
            maxCount = pressureLog.size();
            refTime = lastPressureTime;
            refList = pressureLog;
        }

        // Example: the largest log's last record came 12000 ms after startTime, so relTime is 7000
        // and findRecordIndex looks for a record stamped near 7000.
        long relTime = refTime - startTime - 5000L;
        if (relTime < 0L) {
            // When the last record is within the first 5 seconds, the prefix is only a decoded
            // constant with no index.
            return decodeBase64Xor("") + maxCount;
        }

        return findRecordIndex(refList, relTime) + decodeBase64Xor("") + maxCount;
    }


    /**
     * Resets startTime before registering so the first records get small offsets; each sensor type
     * is registered in its own try so a failure for one type does not stop the rest.
     */
    private void registerSensors() {
        startTime = System.currentTimeMillis();
        int[] sensorTypes = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT,
                Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ORIENTATION,
                Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_STEP_COUNTER, Sensor.TYPE_PRESSURE};

        for (int i = 0; i < 10; i++) {
            int type = sensorTypes[i];
            try {
                Sensor sensor = sensorManager.getDefaultSensor(type);
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            } catch (Throwable ignored) {
                // 某些设备/系统可能不支持该传感器或抛异常，忽略
            }
        }
    }


    /**
     * Emits rows for indices minRecords up to maxRecords - 2; each row joins the i-th record of
     * every log in a fixed order, using a decoded placeholder where a log is shorter. Example: a
     * summary of 20 and 63 gives rows 20 to 61, 42 rows. If either number fails to parse, the loop
     * usually does not run.
     */
    private String buildRecordBatch() {
        String[] meta = buildSummary().split(decodeBase64Xor(""));
        int minRecords = 0;
        int maxRecords = 0;
        try {
            minRecords = Integer.parseInt(meta[0]);
            maxRecords = Integer.parseInt(meta[1]);
        } catch (NumberFormatException ignored) {
        }

        StringBuilder sb = new StringBuilder();
        int i = minRecords;
        while (i < maxRecords - 1) {
            sb.append(i < accelerometerLog.size() ? accelerometerLog.get(i) : decodeBase64Xor(""));
            sb.append(i < gravityLog.size() ? gravityLog.get(i) : decodeBase64Xor(""));
            sb.append(i < gyroscopeLog.size() ? gyroscopeLog.get(i) : decodeBase64Xor(""));
            sb.append(i < lightLog.size() ? lightLog.get(i) : decodeXorHex("", 106));
            sb.append(i < linearAccelerationLog.size() ? linearAccelerationLog.get(i) : decodeXorHex("", 119));
            sb.append(i < magneticLog.size() ? magneticLog.get(i) : decodeBase64Xor(""));
            sb.append(i < orientationLog.size() ? orientationLog.get(i) : decodeBase64Xor(""));
            sb.append(i < rotationVectorLog.size() ? rotationVectorLog.get(i) : decodeBase64Xor(""));
            sb.append(i < stepCounterLog.size() ? stepCounterLog.get(i) : decodeBase64Xor(""));

            sb.append(i < pressureLog.size() ? pressureLog.get(i) : decodeBase64Xor(""));
            // Touch records carry no terminator of their own, so one is appended here.
            sb.append(i < extraLog.size() ? extraLog.get(i) + decodeBase64Xor("") : decodeBase64Xor(""));
            i++;
        }

        String raw = sb.toString();
        // Empty when no rows were produced, for instance when both indices stay 0.
        if (TextUtils.isEmpty(raw)) return "";

        // Drops the final character, the terminator of the last row.
        String trimmed = raw.substring(0, raw.length() - 1);
        int readTimeOut = CaptchaConfig2.getReadTimeout();
        // The read timeout value from CaptchaConfig2 serves here as the maximum length in
        // characters.
        return trimLeadingEntries(trimmed, readTimeOut);
    }

    /**
     * Any exception from DeflateEncoder is turned into an empty string, so callers never see a
     * compression failure.
     */
    private String buildReport() {
        String payload = buildRecordBatch();
        try {
            return DeflateEncoder.deflateBase64(payload);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Nulling the manager makes repeated calls no-ops; sampling only restarts after configure runs
     * again.
     */
    public void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }


    // 传感器新值处理
    @Override
    public void onSensorChanged(SensorEvent event) {
        long ct = System.currentTimeMillis();

        float v1, v2, v3;

        // Every case follows one pattern: skip if inside the interval, format the values, drop the
        // oldest entry once the log holds 63, append, then record the time. A log with 63 entries
        // loses index 0 before the add, so each log stays at 63 records at most.
        try {
            switch (event.sensor.getType()) {

                case Sensor.TYPE_ACCELEROMETER: // 加速度传感器 ✅
                    // Returning before lastAccelerometerTime changes means throttled events do not
                    // push the interval forward.
                    if (ct - lastAccelerometerTime < minIntervalMs) return;
                    v1 = event.values[0]; v2 = event.values[1]; v3 = event.values[2];
                    String accRec = (ct - startTime) + decodeBase64Xor("") +
                            String.format(tripleFormat, v1, v2, v3);
                    if (accelerometerLog.size() > 62) accelerometerLog.remove(0);
                    accelerometerLog.add(accRec);
                    lastAccelerometerTime = ct;
                    break;

                case Sensor.TYPE_GRAVITY: // 重力传感器 ✅
                    if (ct - lastGravityTime < minIntervalMs) return;
                    v1 = event.values[0]; v2 = event.values[1]; v3 = event.values[2];
                    String gravRec = (ct - startTime) + decodeXorHex("", 75) +
                            String.format(tripleFormat, v1, v2, v3);
                    if (gravityLog.size() > 62) gravityLog.remove(0);
                    gravityLog.add(gravRec);
                    lastGravityTime = ct;
                    break;

                case Sensor.TYPE_GYROSCOPE: // 角速度传感器 ✅
                    if (ct - lastGyroscopeTime < minIntervalMs) return;
                    v1 = event.values[0]; v2 = event.values[1]; v3 = event.values[2];
                    String gyroRec = (ct - startTime) + decodeXorHex("", 41) +
                            String.format(tripleFormat, v1, v2, v3);
                    if (gyroscopeLog.size() > 62) gyroscopeLog.remove(0);
                    gyroscopeLog.add(gyroRec);
                    lastGyroscopeTime = ct;
                    break;

                case Sensor.TYPE_LIGHT: // 环境光传感器 ✅
                    if (ct - lastLightTime < minIntervalMs) return;
                    v1 = event.values[0];
                    String lightRec = (ct - startTime) + decodeBase64Xor("") +
                            (int) v1 + decodeBase64Xor("");
                    if (lightLog.size() > 62) lightLog.remove(0);
                    lightLog.add(lightRec);
                    lastLightTime = ct;
                    break;

                case Sensor.TYPE_LINEAR_ACCELERATION: // 线性加速度传感器 ✅
                    if (ct - lastLinearAccelerationTime < minIntervalMs) return;
                    v1 = event.values[0]; v2 = event.values[1]; v3 = event.values[2];
                    // Stores the squared magnitude with no square root; values 3, 4 and 0 give 25.
                    String linearRec = (ct - startTime) + decodeBase64Xor("") +
                            String.format(singleFormat, v1 * v1 + v2 * v2 + v3 * v3) + decodeBase64Xor("");
                    if (linearAccelerationLog.size() > 62) linearAccelerationLog.remove(0);
                    linearAccelerationLog.add(linearRec);
                    lastLinearAccelerationTime = ct;
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD: // 地磁传感器 ✅
                    if (ct - lastMagneticTime < minIntervalMs) return;
                    v1 = event.values[0]; v2 = event.values[1]; v3 = event.values[2];
                    String magRec = (ct - startTime) + decodeBase64Xor("") +
                            String.format(tripleFormat, v1, v2, v3);
                    if (magneticLog.size() > 62) magneticLog.remove(0);
                    magneticLog.add(magRec);
                    lastMagneticTime = ct;
                    break;

                case Sensor.TYPE_ORIENTATION: // 方向传感器 ✅
                    if (ct - lastOrientationTime < minIntervalMs) return;
                    v1 = event.values[0]; v2 = event.values[1]; v3 = event.values[2];
                    String oriRec = (ct - startTime) + decodeBase64Xor("") +
                            String.format(tripleFormat, v1, v2, v3);
                    if (orientationLog.size() > 62) orientationLog.remove(0);
                    orientationLog.add(oriRec);
                    lastOrientationTime = ct;
                    break;

                case Sensor.TYPE_ROTATION_VECTOR: // 旋转向量传感器 ✅
                    if (ct - lastRotationVectorTime < minIntervalMs) return;
                    v1 = event.values[0]; v2 = event.values[1]; v3 = event.values[2];
                    // Rotation vector events may carry only three values, in which case the fourth
                    // component counts as 0.
                    float v4 = event.values.length > 3 ? event.values[3] : 0.0F;
                    // 第一个分量单独记录，其余分量取平方和
                    float total = v2 * v2 + v3 * v3 + v4 * v4;
                    String rotRec = (ct - startTime) + decodeBase64Xor("") +
                            String.format(singleFormat, v1) + decodeXorHex("", 16) +
                            String.format(singleFormat, total) + decodeXorHex("", 107);
                    if (rotationVectorLog.size() > 62) rotationVectorLog.remove(0);
                    rotationVectorLog.add(rotRec);
                    lastRotationVectorTime = ct;
                    break;

                case Sensor.TYPE_STEP_COUNTER: // 计步器 ✅
                    if (ct - lastStepCounterTime < minIntervalMs) return;
                    v1 = event.values[0];
                    String counterRec = (ct - startTime) + decodeXorHex("", 77) +
                            (int) v1 + decodeBase64Xor("");
                    if (stepCounterLog.size() > 62) stepCounterLog.remove(0);
                    stepCounterLog.add(counterRec);
                    lastStepCounterTime = ct;
                    break;

                case Sensor.TYPE_PRESSURE:
                    if (ct - lastPressureTime < minIntervalMs) return;
                    v1 = event.values[0];
                    String pressureRec = (ct - startTime) + decodeXorHex("", 125) +
                            String.format(singleFormat, v1)
                            + decodeBase64Xor("");
                    if (pressureLog.size() > 62) pressureLog.remove(0);
                    pressureLog.add(pressureRec);
                    lastPressureTime = ct;
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike unregisterSensors this keeps the sensorManager reference, and it leaves startTime and
     * the last-record times unchanged.
     */
    public void clearRecords() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        accelerometerLog.clear();
        gravityLog.clear();
        gyroscopeLog.clear();
        lightLog.clear();
        linearAccelerationLog.clear();
        magneticLog.clear();
        orientationLog.clear();
        rotationVectorLog.clear();
        stepCounterLog.clear();
        pressureLog.clear();
        if (extraLog != null) {
            extraLog.clear();
        }
    }

    /**
     * An interval outside 1 to 79 keeps the current one; decimal places from 1 to 9 are inserted
     * between two decoded pieces to form singleFormat. Each call that obtains a manager also runs
     * registerSensors, which resets startTime.
     */
    public void configure(int ic, int decimalPlaces) {
        if (ic > 0 && ic < 80) minIntervalMs = ic;

        if (decimalPlaces > 0 && decimalPlaces < 10) {
            singleFormat = decodeBase64Xor("") + decimalPlaces + decodeBase64Xor("");
            tripleFormat = singleFormat + decodeBase64Xor("") +
                    singleFormat + decodeBase64Xor("") +
                    singleFormat + decodeXorHex("", 108);
        } else {
            singleFormat = decodeBase64Xor("");
        }
        sensorManager = (SensorManager) context.getSystemService("");
        if (sensorManager != null) {
            registerSensors();
        }

    }


    /**
     * After this, host is null, so collectReport must not be called again until a new collector is
     * created.
     */
    public void release() {
        // 清空所有数据
        clearRecords();

        // 清理引用
        unregisterSensors();
        host = null;
        context = null;
    }


    /**
     * Accuracy changes are ignored; only values matter here.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Takes the host view's touch log at call time and replaces extraLog with it before building
     * the report; requires host to be non-null.
     */
    public String collectReport() {
        extraLog.clear();
        extraLog.addAll(host.getTouchLog());
        return buildReport();
    }


    /**
     * 目标时间 查找想相近的数据。
     */
    private int findRecordIndex(List logList, long beginRecord) {
        // Binary search on the leading timestamp of each record, which is ascending because
        // records are appended in time order. Example with stamps 1000, 2000, 3000, 4000 and
        // target 3500: middle 2 (3000) moves left to 3, middle 3 (4000) moves right to 2, the loop
        // ends, and since the previous record's 3000 is not above 3500, index 3 is returned.
        int left = 0;
        int right = logList.size();
        int middle = 0;
        String[] middleRecord = null;
        long lastRecord;
        while (left < right) {
            middle = (left + right) / 2;
            middleRecord = logList.get(middle).toString().split(decodeBase64Xor(""));
            // The first field of a record is its offset from startTime in milliseconds.
            lastRecord = Long.parseLong(middleRecord[0]);
            if (lastRecord == beginRecord) {
                return middle;
            } else if (lastRecord < beginRecord) {
                left = middle + 1;
            } else {
                right = middle - 1;
            }
        }
        int previous = middle - 1 < 0 ? 0 : middle - 1;
        lastRecord = Long.parseLong(logList.get(previous).toString().split(decodeBase64Xor(""))[0]);
        if (lastRecord > beginRecord) {
            return previous;
        }
        return middle;
    }


    // 字符串异或解密
    public static String decodeXorHex(String encoded, int key) {
        try {
            byte k2 = 0x19;
            byte k3 = (byte) key;
            k3 ^= 0x46;

            int size = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[size];

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
            }

            bytes[0] ^= k2;
            byte prevByte = bytes[0];
            byte tempByte;

            for (int i = 1; i < size; i++) {
                tempByte = prevByte;
                prevByte = bytes[i];
                // prevByte holds the raw, not yet decoded, byte, so each output depends on its two
                // neighbouring inputs rather than on earlier outputs.
                bytes[i] = (byte) (tempByte ^ prevByte ^ k3);
            }
            return new String(bytes, "");
        } catch (Exception ignored) {
            return null;
        }
    }

    // base64 异或解密
    public static String decodeBase64Xor(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            byte[] keybytes = "".getBytes();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= keybytes[i % keybytes.length];
            }
            return new String(bytes, "");
        } catch (Exception ignored) {
            return null;
        }
    }
}
