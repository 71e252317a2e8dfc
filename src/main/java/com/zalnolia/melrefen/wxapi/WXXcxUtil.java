package com.zalnolia.melrefen.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信小程序相关工具类
 */
public class WXXcxUtil {

    /**
     * 检测微信 / 微信小程序是否可用.
     * <ul>
     *   <li>未安装微信 -> 弹"未安装微信"toast, 返回 false</li>
     *   <li>第二项检测不通过 -> 弹"不支持小程序"toast, 返回 false</li>
     *   <li>其他情况返回 true</li>
     * </ul>
     *
     * @param context 上下文
     * @return true 表示小程序可用
     */
    public static boolean checkMiniProgramAvailable(Context context) {
        // Each failing check shows its own toast before returning false, so callers need not show
        // one.
        if (!WXShareUtil.hasWeChatInstalled(context)) {
            ToastUtil.showToast(context, context.getString(R.string.error_message_xcx_not_install));
            return false;
        }
        if (!WXShareUtil.isWeChatInstalled(context)) {
            ToastUtil.showToast(context, context.getString(R.string.error_message_xcx_not_support));
            return false;
        }
        return true;
    }

    /**
     * 从应用内直接启动一个微信小程序.
     *
     * @param context      上下文
     * @param path         小程序页面路径
     * @param userName     小程序原始 ID; 传空时使用默认值
     * @return true 表示请求已发送, 微信可用; false 表示微信不可用,
     * 本方法已用 Toast 提示用户
     */
    public static boolean launchMiniProgram(Context context,
                                            String path,
                                            String userName) {
        if (!checkMiniProgramAvailable(context)) {
            return false;
        }

        // Null or empty userName falls back to the default mini-program user name. path is passed
        // through unchanged.
        final String effectiveUserName = TextUtils.isEmpty(userName)
                ? WXShareUtil.WX_XCX_USER_NAME
                : userName;

        IWXAPI api = WXAPIFactory.createWXAPI(context, WXShareUtil.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = effectiveUserName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
        // True only means the checks passed and the request went to the SDK, not that WeChat
        // opened the mini-program.
        return true;
    }
}
