package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.reporting.ReportCollector;
import com.telriren.android.shell.TDOption;
import com.telriren.android.shell.common.HelperJNI;

import java.util.concurrent.CountDownLatch;

class ReportTask implements Runnable {
    final String appKey;
    final CountDownLatch latch;
    final TDOption option;
    final DeviceInfoCollector sdkContext;
    final String token;

    public ReportTask(DeviceInfoCollector sdkContext, TDOption option, String appKey, String token, CountDownLatch latch) {
        this.sdkContext = sdkContext;
        this.option = option;
        this.appKey = appKey;
        this.token = token;
        this.latch = latch;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReportCollector collector = new ReportCollector();
        collector.setTag(decode("", 93));
        if (DeviceInfoCollector.getConfig(this.sdkContext).collectContext) {
            DeviceInfoCollector.getReporter(this.sdkContext).reportContextInfo(collector.collect(ContextSupplier2.of(DeviceInfoCollector.getContext(this.sdkContext))));
        }
        if (DeviceInfoCollector.getConfig(this.sdkContext).collectBasic) {
            DeviceInfoCollector.getReporter(this.sdkContext).reportBasicInfo(collector.collect(ContextSupplierG.of(DeviceInfoCollector.getContext(this.sdkContext))));
        }
        if (DeviceInfoCollector.getConfig(this.sdkContext).collectWifi) {
            DeviceInfoCollector.getReporter(this.sdkContext).reportWifiInfo(collector.collect(ContextSupplierF2.of(DeviceInfoCollector.getContext(this.sdkContext))));
        }
        DeviceInfoCollector.getReporter(this.sdkContext).reportNetworkInfo(collector.collect(ContextSupplierF.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportLocation(collector.collect(ContextSupplierH.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportTelephony(collector.collect(ContextTelephonySupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getTelephonyManager(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportWifi(collector.collect(WifiContextSupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getWifiManager(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportDevice(collector.collect(ContextSupplierJ.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportApp(collector.collect(AppContextSupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportStaticInfo(collector.collect(StaticSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportRuntime(collector.collect(ContextSupplierD2.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportSystem(collector.collect(ContextSupplierK.of(DeviceInfoCollector.getContext(this.sdkContext))));
        HelperJNI.o0o0Oo0(54, new Object[]{});
        DeviceInfoCollector.getReporter(this.sdkContext).reportDeviceIds(collector.collect(StaticSupplierD.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportUptime(collector.collect(LongSupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportSimCountry(collector.collect(SimCountrySupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportCpu(collector.collect(CpuSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportFirst(collector.collect(FirstSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportDisplay(collector.collect(ContextSupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportMemory(collector.collect(MemorySupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportProcess(collector.collect(ProcessSupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportBoot(collector.collect(BootSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportBattery(collector.collect(ContextSupplierB.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportSensor(collector.collect(NoArgSupplierB.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportFlags(collector.collect(ContextFlagSupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportNetworkSummary(collector.collect(MultiServiceSupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getWifiManager(this.sdkContext), DeviceInfoCollector.getConnectivityManager(this.sdkContext), DeviceInfoCollector.getTelephonyManager(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportSettings(collector.collect(ContextSupplierB2.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportScreen(collector.collect(ContextSupplierC2.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportInvoker(collector.collect(ContextInvoker.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportLocationInfo(collector.collect(LocationSupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getLocationManager(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportSdkInfo(collector.collect(ContextSupplierA.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportTime(collector.collect(TimeSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportWifiDetails(collector.collect(WifiSupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getWifiManager(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportAppDetails(collector.collect(ContextSupplierC.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportPlatform(collector.collect(DefaultPlatformSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportSecond(collector.collect(SecondSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportNetwork(collector.collect(ConnectivitySupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportId(collector.collect(IdSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportNetworkState(collector.collect(NetworkInfoSupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getConnectivityManager(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportWifiState(collector.collect(WifiStateSupplier.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportNetworkFull(collector.collect(NetworkSupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getConnectivityManager(this.sdkContext), DeviceInfoCollector.getWifiManager(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportSensors(collector.collect(SensorSupplier.of(DeviceInfoCollector.getContext(this.sdkContext))));
        if (DeviceInfoCollector.getConfig(this.sdkContext).collectActivity) {
            DeviceInfoCollector.getReporter(this.sdkContext).reportActivity(collector.collect(ActivityManagerSupplier.of(DeviceInfoCollector.getContext(this.sdkContext), DeviceInfoCollector.getActivityManager(this.sdkContext))));
        }
        DeviceInfoCollector.getReporter(this.sdkContext).reportPlatformA(collector.collect(PlatformSupplierA.getInstance()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportDeviceInfo(collector.collect(DeviceInfoSupplier.create()));
        DeviceInfoCollector.getReporter(this.sdkContext).reportEnvironment(collector.collect(ContextSupplierE.of(DeviceInfoCollector.getContext(this.sdkContext))));
        DeviceInfoCollector.getReporter(this.sdkContext).reportExtra(collector.collect(ExtraSupplier.getInstance()));
        collector.report();
        CountDownLatch countDownLatch = this.latch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from msk.
    private static String decode(String src, int msk) {
        try {
            int size = src.length() / 2;
            char[] a = src.toCharArray();
            byte[] ret = new byte[size];
            for (int i = 0; i < size; i++) {
                ret[i] = (byte) (("".indexOf(a[i * 2]) << 4) | "".indexOf(a[(i * 2) + 1]));
            }
            int km = msk ^ 60;
            byte[] b = new byte[size];
            byte lreg = (byte) (ret[0] ^ 64);
            b[0] = lreg;
            for (int i2 = 1; i2 < size; i2++) {
                byte lreg2 = (byte) ((lreg ^ ret[i2]) ^ km);
                lreg = lreg2;
                b[i2] = lreg2;
            }
            return new String(b, "");
        } catch (Exception e) {
            return "";
        }
    }
}
