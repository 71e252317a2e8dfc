/*
 * Prize draw result: hasWinning says whether winning holds prize details, and notWinningTip gives
 * the no-win message.
 */
package com.melrefen.airlines.repo.response;

public class RedPackRainPriceDrawResponse {
    public boolean hasWinning; //是否有获奖信息
    public Winning winning;
    public String notWinningTip; // 未中奖提示

    public class Winning {
        public String subTitle; // 奖品副标题
        public String title; // 奖品标题
        public String winningTip; // 奖品提示
        public String winningTip2; // 奖品补充信息
        public String winningUrl; // 查看兑奖的链接
    }
}
