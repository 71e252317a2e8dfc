/*
 * Listens for sensor events and keeps a small sample of readings from six sensor types in static
 * lists shared by every instance. Each event is routed by sensor type and throttled against that
 * type's last accepted time. While the type's list holds fewer than five entries, the reading is
 * stored as a formatted string. Lists and timestamps are static, so samples from all listeners
 * accumulate together, and nothing in this class clears them.
 */
package com.telriren.android.deviceinfo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorCollector implements SensorEventListener {

    /**
     * CopyOnWriteArrayList lets readers iterate while sensor callbacks append; each list holds
     * strings.
     */
    private static final List gravityRecords = new CopyOnWriteArrayList();
    private static final List accelerometerRecords = new CopyOnWriteArrayList();
    private static final List magneticRecords = new CopyOnWriteArrayList();
    private static final List gyroRecords = new CopyOnWriteArrayList();
    private static final List lightRecords = new CopyOnWriteArrayList();
    private static final List orientationRecords = new CopyOnWriteArrayList();
    /**
     * Wall-clock milliseconds of the last accepted event per type. Because they start at 0, the
     * first event of each type passes the throttle.
     */
    private static long lastGravityTime;
    private static long lastAccelTime;
    private static long lastMagneticTime;
    private static long lastGyroTime;
    private static long lastLightTime;
    private static long lastOrientationTime;
    /**
     * Locale.US symbols keep the decimal separator a dot whatever the device locale, so formatted
     * readings look the same on every device.
     */
    private final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.US);
    private final DecimalFormat decimalFormat = new DecimalFormat(decode("", 83), formatSymbols);

    // Decodes an encoded string constant; returns an empty string on failure.
    private static String decode(String s, int i) {
        // Same pair-to-byte chaining as the other decoders in this package, but with different XOR
        // keys; any exception returns an empty string.
        try {
            int i1 = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[i1];
            for (int i2 = 0; i2 < i1; i2++) {
                int i3 = i2 * 2;
                int i4 = "".indexOf(cs[i3]) << 4;
                bs[i2] = (byte) ("".indexOf(cs[i3 + 1]) | i4);
            }
            byte b = (byte) (i ^ 0x27);
            byte b1 = (byte) (bs[0] ^ 0x1b);
            bs[0] = b1;
            for (int i2 = 1; i2 < i1; i2++) {
                b1 = (byte) (b1 ^ bs[i2] ^ b);
                bs[i2] = b1;
            }
            return new String(bs, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events with fewer than three values are dropped, even for the light sensor, which reads
        // only the first value. Any Throwable from recording is swallowed, so it never propagates
        // into the sensor callback.
        if (sensorEvent.values.length >= 3) {
            try {
                recordSensorEvent(sensorEvent);
            } catch (Throwable t) {

            }
        }
    }

    // Keeps at most five throttled readings per sensor type.
    private void recordSensorEvent(SensorEvent event) {
        // currentTime is used only for the throttle test. Each stored timestamp re-reads the clock
        // after formatting, so it can be slightly later than currentTime.
        long currentTime = System.currentTimeMillis();
        int sensorType = event.sensor.getType();

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // More than 40 ms must have passed: with lastAccelTime at 1000, an event at 1040 is
            // skipped and one at 1041 is taken.
            if (currentTime - lastAccelTime > 40) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                if (accelerometerRecords.size() < 5) {
                    String log = decode("", 120) +
                            decimalFormat.format(x) + decode("", 69) +
                            decimalFormat.format(y) + decode("", 8) +
                            decimalFormat.format(z) + decode("", 90);
                    accelerometerRecords.add(log);
                }
                // The timestamp advances even when the list is already full, so throttling
                // continues after the five-entry cap is reached.
                lastAccelTime = System.currentTimeMillis();
            }
        } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
            // Magnetic, gyroscope, light and gravity readings use an 80 ms gap; orientation uses
            // 50 ms.
            if (currentTime - lastMagneticTime > 80) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                if (magneticRecords.size() < 5) {
                    String log = decode("", 1) +
                            decimalFormat.format(x) + decode("", 8) +
                            decimalFormat.format(y) + decode("", 22) +
                            decimalFormat.format(z) + decode("", 89);
                    magneticRecords.add(log);
                }
                lastMagneticTime = System.currentTimeMillis();
            }
        } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
            if (currentTime - lastGyroTime > 80) {
                // Gyroscope, orientation and gravity widen values to double before formatting,
                // while accelerometer and magnetic format floats directly; DecimalFormat accepts
                // both.
                double x = event.values[0];
                double y = event.values[1];
                double z = event.values[2];
                if (gyroRecords.size() < 5) {
                    String log = decode("", 102) +
                            decimalFormat.format(x) + decode("", 99) +
                            decimalFormat.format(y) + decode("", 14) +
                            decimalFormat.format(z) + decode("", 56);
                    gyroRecords.add(log);
                }
                lastGyroTime = System.currentTimeMillis();
            }
        } else if (sensorType == Sensor.TYPE_LIGHT) {
            if (currentTime - lastLightTime > 80) {
                // Only the first value is kept, and the cast truncates toward zero, so 123.9
                // becomes "123". It is stored without the decimal format or any surrounding text.
                int lux = (int) event.values[0];
                if (lightRecords.size() < 5) {
                    lightRecords.add(String.valueOf(lux));
                }
                lastLightTime = System.currentTimeMillis();
            }
        } else if (sensorType == Sensor.TYPE_ORIENTATION) {
            if (currentTime - lastOrientationTime > 50) {
                double x = event.values[0];
                double y = event.values[1];
                double z = event.values[2];
                if (orientationRecords.size() < 5) {
                    String log = decode("", 110) +
                            decimalFormat.format(x) + decode("", 47) +
                            decimalFormat.format(y) + decode("", 104) +
                            decimalFormat.format(z) + decode("", 77);
                    orientationRecords.add(log);
                }
                lastOrientationTime = System.currentTimeMillis();
            }
        } else if (sensorType == Sensor.TYPE_GRAVITY) {
            // Gravity follows the same pattern as the gyroscope: an 80 ms throttle, a five-entry
            // cap, and a timestamp update whether or not the reading is stored.
            if (currentTime - lastGravityTime > 80) {
                double x = event.values[0];
                double y = event.values[1];
                double z = event.values[2];
                if (gravityRecords.size() < 5) {
                    String log = decode("", 96) +
                            decimalFormat.format(x) + decode("", 11) +
                            decimalFormat.format(y) + decode("", 95) +
                            decimalFormat.format(z) + decode("", 29);
                    gravityRecords.add(log);
                }
                lastGravityTime = System.currentTimeMillis();
            }
        }
    }

}
