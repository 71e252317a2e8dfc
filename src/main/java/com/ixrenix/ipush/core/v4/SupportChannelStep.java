/*
 * Registration step type 2, logged as step 3, picks the vendor push channel. registerChannel fills
 * PushRegistry.supportChannels with a fixed six-name list without any request. It maps
 * PushRegistry.brandName to one of those names, stores it in PushRegistry.channel only if the list
 * contains it, and notifies channel 3. onRegisterResponse instead replaces the list with a
 * server-supplied SupportChannelResp, or null, and notifies the same channel.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.biz.SupportChannelResp;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.utils.RomInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * description：获取可用的配置通道
 */
public class SupportChannelStep extends RegisterStep {

    public SupportChannelStep(ClientCommManager owner, IPushProcessor processor) {
        super(owner, processor);
    }

    @Override
    public void registerChannel(Context context) throws Exception {
        IPushTracer.logClientAction("GetSupportList", "获取通道", IPush4LogHandler.makeBizLog("GetSupportList", IPush4LogAction.REG, "步骤3:获取配置的通道"));
        SupportChannelResp supportChannelResp = new SupportChannelResp();
        // The list is set locally, so registerChannel sends no network request.
        supportChannelResp.setSupportChannelList(Arrays.asList("XIAOMI", "HUAWEI", "OPPO", "VIVO", "MEIZU", "HONOR"));
        supportChannelResp.setDefaultChannel("XIAOMI");
        PushRegistry.supportChannels = supportChannelResp;

        final String brandName = PushRegistry.brandName;
        // Read back from the registry object just assigned, so it is the fixed list above.
        final List<String> supportChannels = PushRegistry.supportChannels.getSupportChannelList();

        // Maps brandName to an index and back. An unknown brand leaves i at -1, so tmpTag stays
        // "XIAOMI". A null brandName throws NullPointerException in the string switch.
        int i = -1;
        switch (brandName) {
            case "HUAWEI":
                i = 0;
                break;
            case "OPPO":
                i = 1;
                break;
            case "VIVO":
                i = 2;
                break;
            case "MEIZU":
                i = 3;
                break;
            case "XIAOMI":
                i = 4;
                break;
            case "HONOR":
                i = 5;
                break;
        }
        String tmpTag = "XIAOMI";
        switch (i) {
            case 0:
                tmpTag = "HUAWEI";
                break;
            case 1:
                tmpTag = "OPPO";
                break;
            case 2:
                tmpTag = "VIVO";
                break;
            case 3:
                tmpTag = "MEIZU";
                break;
            case 4:
                tmpTag = "XIAOMI";
                break;
            case 5:
                // HONOR becomes its own channel only on magicOS whose version starts with
                // "MagicOS_" and whose first version digit is at least 7; "MagicOS_7.1" gives "7"
                // and HONOR, while "MagicOS_6.0" gives HUAWEI. Every other HONOR case falls back
                // to HUAWEI, and a non-digit first character throws NumberFormatException.
                if(RomInfo.getRomBrand().equals("magicOS")) {
                    String romVersion = RomInfo.getRomVersion();
                    if(romVersion.startsWith("MagicOS_")) {
                        String romV = romVersion.replace("MagicOS_", "").substring(0, 1);
                        if(Integer.parseInt(romV) >= 7) {
                            tmpTag = "HONOR";
                        } else {
                            tmpTag = "HUAWEI";
                        }
                    }  else {
                        tmpTag = "HUAWEI";
                    }
                } else {
                    tmpTag = "HUAWEI";
                }
                break;
        }

        String defaultTag = "";
        // Every value tmpTag can take is in the fixed list, so the channel is left empty only if
        // that list no longer holds the name.
        if (supportChannels.contains(tmpTag)) {
            defaultTag = tmpTag;
        }
        PushRegistry.channel = defaultTag;

        IPushTracer.recordActionOut("GetSupportList", IPush4LogHandler.makeBizLog("GetSupportList", IPush4LogAction.REG, "步骤3:获取可用的配置通道成功(本地设置)"), true);
        PushRegistry.notifyChannel(3, context);
    }

    @Override
    public void onRegisterResponse(Context context, String headerTag, CommonResponse respData) throws Exception {
        if (respData.getStatus() == ErrorCode.SUCCESS.value) {
            String data = respData.getData();
            if (data != null && !data.isEmpty()) {
                // Empty or null server data sets supportChannels to null rather than keeping the
                // fixed list.
                PushRegistry.supportChannels = new Gson().fromJson(data, SupportChannelResp.class);
            } else {
                PushRegistry.supportChannels = null;
            }
            IPushTracer.recordActionOut("GetSupportList", IPush4LogHandler.makeBizLog("GetSupportList", IPush4LogAction.REG, "步骤3:获取可用的配置通道成功"), true);
            PushRegistry.notifyChannel(3, context);
        } else {
            IPushTracer.recordActionOut("GetSupportList", IPush4LogHandler.makeBizLog("GetSupportList", IPush4LogAction.REG, "步骤3:获取可用的配置通道失败"), false);
            // A failed status throws with the server message and does not notify channel 3.
            throw new Exception(respData.getMsg());

        }
    }

    @Override
    public int getStepType() {
        return 2;
    }
}
