// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses a payment server reply, a <CpPay> document whose child elements carry the values: respCode/respDesc (every
 * reply), content/sign (type 1, init), payMode/tn/tranType/channelOrderInfo (type 2, order), orderInfo (type 6, query).
 */
public class XMLParser {
    private int parseType;
    private XMLData.CodeData codeData;
    private XMLData.PluginLegalData pluginLegalData;
    private XMLData.UPOrderData upOrderData;
    private String orderInfo;

    public void setParseType(int parseType) {
        this.parseType = parseType;
    }

    public void parse(Reader reader) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(reader);
        Map<String, String> values = new HashMap<>();
        String name = null;
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.START_TAG) {
                name = p.getName();
            } else if (e == XmlPullParser.TEXT && name != null) {
                values.put(name, p.getText().trim());
            } else if (e == XmlPullParser.END_TAG) {
                name = null;
            }
        }
        XMLData data = new XMLData();
        codeData = data.new CodeData();
        codeData.code = values.get("respCode");
        codeData.desc = values.get("respDesc");
        if (parseType == 1) {
            pluginLegalData = data.new PluginLegalData();
            pluginLegalData.content = values.get("content");
            pluginLegalData.sign = values.get("sign");
        } else if (parseType == 2) {
            upOrderData = data.new UPOrderData();
            upOrderData.payMode = values.get("payMode");
            upOrderData.tn = values.get("tn");
            upOrderData.tranType = values.get("tranType");
            upOrderData.channelOrderInfo = values.get("channelOrderInfo");
        } else if (parseType == 6) {
            orderInfo = values.get("orderInfo");
        }
    }

    public XMLData.CodeData getCodeData() {
        return codeData;
    }

    public XMLData.PluginLegalData getPluginLegalData() {
        return pluginLegalData;
    }

    public XMLData.UPOrderData getUpOrderData() {
        return upOrderData;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
