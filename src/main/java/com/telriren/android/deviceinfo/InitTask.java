/*
 * Runs one collection pass over device data. Each supplier's output goes through a single
 * ReportCollector and into a setter on the reporter that DeviceInfoCollector.getReporter returns
 * for the shared helper. Three flags in the helper's config gate the base device values, the
 * extended build and static data, and the report parameters; the other suppliers run on every
 * pass. The optional latch is counted down only after finish() returns, so an exception thrown
 * earlier in run skips the countdown.
 */
package com.telriren.android.deviceinfo;

import android.text.TextUtils;

import com.telriren.android.collector.CollectorManager;
import com.telriren.android.config2.KeyAttestation;
import com.telriren.android.core.deviceinfo.report.ReportCollector;
import com.telriren.android.shell.TDOption;
import com.telriren.android.shell.common.HelperJNI;

import java.util.concurrent.CountDownLatch;

class InitTask implements Runnable {
    final DeviceInfoCollector helper;
    final TDOption option;
    final String appId;
    final String version;
    final CollectorManager result;
    final CountDownLatch latch;

    public InitTask(DeviceInfoCollector helper, TDOption option, String appId, String version, CollectorManager result, CountDownLatch latch) {
        this.helper = helper;
        this.option = option;
        this.appId = appId;
        this.version = version;
        this.result = result;
        this.latch = latch;
    }

    // Decodes an encoded string constant; returns an empty string on failure.
    private static String decode(String s, int i) {
        // Characters are read in pairs, so an odd trailing character is ignored. Each later byte
        // is XORed with the previous decoded byte and a key derived from i, so the bytes must be
        // processed in order. Any exception yields an empty string.
        try {
            int i1 = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[i1];
            for (int i2 = 0; i2 < i1; i2++) {
                int i3 = i2 * 2;
                int i4 = "".indexOf(cs[i3]) << 4;
                bs[i2] = (byte) ("".indexOf(cs[i3 + 1]) | i4);
            }
            byte b = (byte) (i ^ 0x6a);
            byte b1 = (byte) (bs[0] ^ 0x70);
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

    @Override
    public void run() {
        // A fresh collector is made on each run, and finish() is called on it only after every
        // supplier has been collected.
        ReportCollector collector = new ReportCollector();
        collector.setTag(decode("", 48));

        // Base device values are fetched only when baseEnabled is set; otherwise setDeviceValue is
        // never called on this pass.
        if (DeviceInfoCollector.getConfig(helper).baseEnabled) {
            DeviceInfoCollector.getReporter(helper).setDeviceValue(collector.collect(DeviceValueFetcher.create(DeviceInfoCollector.getContext(helper), 121)));
        }

        // The reporter and context are looked up through the helper again for each supplier rather
        // than held in locals.
        DeviceInfoCollector.getReporter(helper).setWifiInfo(collector.collect(WifiInfoSupplier.of(DeviceInfoCollector.getContext(helper), DeviceInfoCollector.getWifiManager(helper))));
        DeviceInfoCollector.getReporter(helper).setTimeZone(collector.collect(ContextSupplierB.of(DeviceInfoCollector.getContext(helper))));
        DeviceInfoCollector.getReporter(helper).setDefaultInfo(collector.collect(DefaultInfoSupplier.getInstance()));
        DeviceInfoCollector.getReporter(helper).setStaticInfoE(collector.collect(StaticSupplierE.getInstance()));
        DeviceInfoCollector.getReporter(helper).setContextInfo(collector.collect(ContextInfoSupplier2.create(DeviceInfoCollector.getContext(helper))));
        DeviceInfoCollector.getReporter(helper).setContextInfoC(collector.collect(ContextSupplierC.of(DeviceInfoCollector.getContext(helper))));
        DeviceInfoCollector.getReporter(helper).setStaticInfoA(collector.collect(StaticSupplierA.getInstance()));
        DeviceInfoCollector.getReporter(helper).setLocationInfo(collector.collect(LocationSupplier.of(DeviceInfoCollector.getContext(helper), DeviceInfoCollector.getLocationManager(helper))));
        DeviceInfoCollector.getReporter(helper).setNoArgInfo(collector.collect(NoArgSupplierC.create()));

        // Build, static and default-build data are collected only when extendedEnabled is set.
        if (DeviceInfoCollector.getConfig(helper).extendedEnabled) {
            DeviceInfoCollector.getReporter(helper).setBuildInfo(collector.collect(BuildInfoSupplier.getInstance()));
            DeviceInfoCollector.getReporter(helper).setStaticInfoC(collector.collect(StaticSupplierC.getInstance()));
            DeviceInfoCollector.getReporter(helper).setStaticInfoD(collector.collect(StaticSupplierD.getInstance()));
            DeviceInfoCollector.getReporter(helper).setStaticInfoB(collector.collect(StaticSupplierB.getInstance()));
            DeviceInfoCollector.getReporter(helper).setBuildDefaults(collector.collect(DefaultBuildSupplier.getInstance()));
        }

        DeviceInfoCollector.getReporter(helper).setSourceInfo(collector.collect(ContextSupplierF.of(DeviceInfoCollector.getContext(helper))));
        // Calls HelperJNI.o0o0Oo0 with code 37 and no arguments, between the source-info and
        // parameter steps; its return value is ignored.
        HelperJNI.o0o0Oo0(37, new Object[]{});
        // Report parameters come from the CollectorManager passed to the constructor, and only
        // when paramEnabled is set.
        if(DeviceInfoCollector.getConfig(helper).paramEnabled) {
            DeviceInfoCollector.getReporter(helper).setReportParams(collector.collect(ParamSupplier.of(result)));
        }
        DeviceInfoCollector.getReporter(helper).setContextInfoD(collector.collect(ContextSupplierD.of(DeviceInfoCollector.getContext(helper))));

        // The second native call, with code 85, happens only when getSerialInfo returns a
        // non-empty string; the string itself is not passed on.
        String deviceInfo = KeyAttestation.getSerialInfo();
        if (!TextUtils.isEmpty(deviceInfo)) {
            HelperJNI.o0o0Oo0(85, new Object[]{});
        }

        collector.finish();
        // The latch is optional; when it is null, no caller waits on this task.
        if (latch != null) {
            latch.countDown();
        }
    }
}
