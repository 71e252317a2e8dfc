/*
 * Startup report of type "init" that describes the device, app, carrier and library version, read
 * fresh from the utility classes on each properties() call.
 */
package com.ixrenix.apaas.flylog.probe;

import com.ixrenix.apaas.flylog.utils.AppInfo;
import com.ixrenix.apaas.flylog.utils.DeviceInfo;
import com.ixrenix.apaas.flylog.utils.IdMaker;
import com.ixrenix.apaas.flylog.utils.NetworkInfo;
import com.ixrenix.apaas.flylog.utils.sphelper.SPHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class InitProbe extends Probe {
    /**
     * Reads the persisted flag, which defaults to true, and writes false the first time it sees
     * true. So only the first call on a fresh store returns true, and later calls return false.
     */
    private boolean firstInstall(){
        boolean ret = SPHelper.getBoolean("flylog", "firstInstall",true);
        if(ret) {
            SPHelper.putBoolean("flylog", "firstInstall", false);
        }
        return ret;
    }

    @Override
    public Map<String, Object> properties() {
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("terminalid", IdMaker.terminalId());
        data.put("system", DeviceInfo.getSystem());
        data.put("systemver", DeviceInfo.getSystemVer());
        data.put("manufacturer", DeviceInfo.getManufacturer());
        data.put("brand", DeviceInfo.getManufacturer());
        data.put("devicever", DeviceInfo.getDeviceVer());
        data.put("devicecode", DeviceInfo.getDeviceCode());

        data.put("rom", DeviceInfo.getRom());
        data.put("romver", DeviceInfo.getRomVer());
        data.put("client", AppInfo.getClient());
        data.put("clientver", AppInfo.getClientVer());
        data.put("appid", AppInfo.getAppId());
        data.put("carrier", NetworkInfo.operator);
        // Evaluated on each properties() call, so if this probe's report is built twice, the
        // second report says false.
        data.put("firstinstall",firstInstall());
        data.put("flylogver", "1.9");

        return data;
    }

    @Override
    public String type() {
        return "init";
    }
}
