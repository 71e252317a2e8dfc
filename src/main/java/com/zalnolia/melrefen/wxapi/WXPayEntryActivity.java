package com.zalnolia.melrefen.wxapi;

/**
 * The activity WeChat opens with the result of a payment (the SDK looks it up as
 * {@code <package>.wxapi.WXPayEntryActivity}). Pay results are handled like every other WeChat
 * response: WXEntryActivity posts them on {@link WXEntryActivity#EVENT_TAG} as a
 * WeChatPaySucceedInfo or WeChatPayFailedInfo and closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
