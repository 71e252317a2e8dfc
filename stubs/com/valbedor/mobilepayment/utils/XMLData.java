// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.utils;

/** The parts of a payment server reply the tasks read (filled by XMLParser). */
public class XMLData {

    /** The reply's result code and its description. */
    public class CodeData {
        String code;
        String desc;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** The order reply (MPOrder): pay mode, transaction number, transaction type and the channel's order info. */
    public class UPOrderData {
        String payMode;
        String tn;
        String tranType;
        String channelOrderInfo;

        public String getPayMode() {
            return payMode;
        }

        public String getTN() {
            return tn;
        }

        public String getTranType() {
            return tranType;
        }

        public String getChannelOrderInfo() {
            return channelOrderInfo;
        }
    }

    /** The init reply's plugin config and its signature. */
    public class PluginLegalData {
        String content;
        String sign;

        public String getContent() {
            return content;
        }

        public String getSign() {
            return sign;
        }
    }
}
