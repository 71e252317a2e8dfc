/*
 * Base for every report. The constructor captures the clock's nanosecond and regular timestamps
 * and the shared account info. make() then flattens the common device and app fields, the account
 * pairs and the subclass's JSON-encoded properties into one string map, so subclasses supply only
 * type() and properties().
 */
package com.ixrenix.apaas.flylog.probe;

import com.ixrenix.apaas.flylog.utils.AnchoredClock;
import com.ixrenix.apaas.flylog.utils.AppInfo;
import com.ixrenix.apaas.flylog.utils.DeviceInfo;
import com.ixrenix.apaas.flylog.utils.IdMaker;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

abstract
class Probe implements IProbe {
    public long epochNanos;
    private long time;
    private AccountProbe accountInfo;


    public Probe(){
        // Timestamps are taken at construction, so logtime records when the probe was created, not
        // when make() or sending runs.
        AnchoredClock anchoredClock = AnchoredClock.clock;
        epochNanos = anchoredClock.getNowNS();
        time = anchoredClock.getNow();
        accountInfo = AccountProbe.info;
    }

    @Override
    public Map<String, String> make() {
        final Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("logtime", String.valueOf(time));  //”上报时间”
        data.put("epochnanos", String.valueOf(epochNanos));  //“时间戳”
        data.put("types", type());  //“上报类型”
        data.put("installid", IdMaker.installId());  //”安装实例ID”
        data.put("anonymousid", DeviceInfo.getDeviceCode());  //“匿名ID”
        data.put("terminalid", IdMaker.terminalId());  //“终端ID”
        data.put("devicever", DeviceInfo.getDeviceVer()); //“设备型号”
        data.put("systemver", DeviceInfo.getSystemVer());  //“操作系统版本”
        data.put("manufacturer",  DeviceInfo.getManufacturer());  //“设备生产商”
        data.put("brand", DeviceInfo.getManufacturer());  //“品牌”
        data.put("client", AppInfo.getClient());  //” 客户端类型”
        data.put("appid", AppInfo.getAppId());  //“应用包名”
        data.put("clientver", AppInfo.getClientVer());  //“客户端版本”
        data.put("distinctid", "");  //“用户关联ID”
        data.put("event","");
        data.put("envname",AppInfo.getAppName());   //"环境名称"

        try {
            // Merged after the fixed fields, so an account pair such as distinctid=42 replaces the
            // empty distinctid. If this fails, the error is printed and the fixed fields are still
            // sent.
            data.putAll(accountInfo.make());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Put last so that no account pair can replace it. If encoding throws, a small JSON object
        // naming the error or exception is stored instead.
        try {
            data.put("properties", new JSONObject(properties()).toString()); //以json对象形式标记的其它字段
        } catch (Error e){
            e.printStackTrace();
            data.put("properties", String.format("{\"error\": \"%s\"}", e));
        } catch (Exception e) {
            e.printStackTrace();
            data.put("properties", String.format("{\"exception\": \"%s\"}", e));
        }

        return data;
    }

    public abstract String type();

    public abstract Map<String, Object> properties();
}
