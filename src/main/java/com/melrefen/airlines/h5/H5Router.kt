/*
 * Entry point for H5 navigation: creates H5Nav builders for a context or a fragment and holds the
 * bundle keys and page URLs they use. Path builds most URLs from BuildConfig.h5BaseUrl plus a
 * module segment and a page path. Some paths already carry a query string, which H5NavImpl keeps
 * when it adds its own parameters.
 */
package com.melrefen.airlines.h5

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melrefen.airlines.common.BuildConfig

object H5Router {
    @JvmStatic
    fun createNav(context: Context, url: String): H5Nav {
        return H5NavImpl(context, url)
    }

    @JvmStatic
    fun createFragmentNav(fragment: Fragment, url: String): H5Nav {
        // Results go to this fragment, which must be attached when the nav is created.
        return H5NavImpl(fragment, url)
    }

    /**
     * These are the same strings as in H5UrlSource, so a key from either object reads the same
     * Bundle entry.
     */
    object PageKey {
        const val KEY_H5_URL = "KEY_H5_URL"
        const val KEY_H5_PARAMS = "KEY_H5_PARAMS"
        const val KEY_H5_TITLE = "KEY_H5_TITLE"
        const val KEY_EDIT = "KEY_EDIT"
        const val KEY_URL_PARAMS_STR = "KEY_URL_PARAMS_STR"
        const val KEY_URL_PARAMS_TYPE = "KEY_URL_PARAMS_TYPE"
    }

    /**
     * Receives the result intent's extras, or a bundle holding only h5_result_code when the result
     * carries none.
     */
    interface ResultCallback {
        fun onH5Result(result: Bundle)
    }

    object Path {

        /**
         * A plain val, and an object's non-const properties are initialized top to bottom, so it
         * must stay above every URL val that embeds it.
         */
        private val h5Host = BuildConfig.h5BaseUrl

        // 机票天气（行程页二级页）
        val FLY_AIR_SANDBOX = "$h5Host/flyAir/sandbox"

        // 升级JP会员协议页
        val UPGRADE_JP_MEMBER_CONFIRM = "$h5Host/user/$UPGRADE_JP_MEMBER_CONFIRM_PATH"

        // 实名认证前置弹窗页
        val REAL_NAME_CERTIFICATION = "$h5Host/realName/$REAL_NAME_CERTIFICATION_PATH"

        // 发票列表
        val ELEC_INVOICE_LIST = "$h5Host/elecInvoice/$ELEC_INVOICE_LIST_PATH"

        // 申请发票
        val ELEC_INVOICE_APPLY = "$h5Host/elecInvoice/$ELEC_INVOICE_APPLY_PATH"

        //plus help会员
        val PLUS_MEMBER_INDEX = "$h5Host/plusMember/$PLUS_MEMBER_INDEX_PATH"

        //plus help订单支付
        val PLUS_MEMBER_PAY = "$h5Host/plusMember/$PLUS_MEMBER_PAY_PATH"

        //plus help资格激活
        val PLUS_MEMBER_ACTIVATE = "$h5Host/plusMember/$PLUS_MEMBER_ACTIVATE_PATH"

        //plus help家庭账户
        val PLUS_MEMBER_FAMILY_ACCOUNT = "$h5Host/plusMember/$PLUS_MEMBER_FAMILY_ACCOUNT_PATH"

        //plus help noShow退款
        val PLUS_MEMBER_NO_SHOW = "$h5Host/plusMember/$PLUS_MEMBER_NO_SHOW_PATH"

        //陕西锦鲤卡会员
        val SX_CARD_INDEX = "$h5Host/hnaSxCard/$SX_CARD_INDEX_PATH"

        //陕西锦鲤卡会员订单支付
        val SX_CARD_PAY = "$h5Host/hnaSxCard/$SX_CARD_PAY_PATH"

        //陕西锦鲤卡会员资格激活
        val SX_CARD_ACTIVATE = "$h5Host/hnaSxCard/$SX_CARD_ACTIVATE_PATH"

        //陕西锦鲤卡会员余额充值
        val SX_CARD_RECHARGE = "$h5Host/hnaSxCard/$SX_CARD_RECHARGE_PATH"

        //陕西锦鲤卡-奖励积分转入积分
        val SX_CARD_POINT_TRANSFER =
            "$h5Host/hnaSxCard/$SX_CARD_POINT_TRANSFER_PATH"

        //钱包-持卡人账单
        val WALLET_BILL_SXBJ =
            "$h5Host/wallet/$WALLET_BILL_SXBJ_PATH"

        //钱包-收支交易
        val WALLET_BILL_SXJL =
            "$h5Host/wallet/$WALLET_BILL_SXJL_PATH"

        //奖品领取（抽奖、代金券）
        val LOTTERY_PRIZE_RECEIVE = "$h5Host/lottery/$LOTTERY_PRIZE_RECEIVE_PATH"

        //权益支付
        val BUY_BOOK_TICKET_RIGHTS_PURCHASE = "$h5Host/buyBookTicket/$BUY_BOOK_TICKET_RIGHTS_PURCHASE_PATH"

        // 实名认证（个人中心入口），同实名认证前置弹窗页
        @JvmField
        val REAL_NAME_AUTH = REAL_NAME_CERTIFICATION

        // 轻会员引导页（非强制），强制页为 "/login/liteUserGuide/force/app/"
        @JvmField
        val LITE_USER_GUIDE = "/login/liteUserGuide/apply/app/"

        // 中转页：按参数 jumpUrl 和 actionType 打开目标页
        @JvmField
        val JUMP_PAGE = "$h5Host/common/jumpPage"

        /**
         * Compile-time constants are inlined, which is why the URL vals above can embed these
         * paths before their declarations; turning them into plain vals would make that order
         * matter.
         */
        private const val UPGRADE_JP_MEMBER_CONFIRM_PATH = "upgradeJPMemberConfirm"

        private const val REAL_NAME_CERTIFICATION_PATH = "certification"

        /**
         * This path already has a query string, so H5NavImpl adds its parameters after it with &.
         */
        private const val ELEC_INVOICE_LIST_PATH = "listView?caller=app&returnDataKey=shoppingElecInvoice"

        private const val ELEC_INVOICE_APPLY_PATH = "apply?caller=app&returnDataKey=shoppingElecInvoice&isDefault=true"

        private const val PLUS_MEMBER_INDEX_PATH = "index"

        private const val PLUS_MEMBER_PAY_PATH = "payMember"

        private const val PLUS_MEMBER_ACTIVATE_PATH = "activateMember"

        private const val PLUS_MEMBER_FAMILY_ACCOUNT_PATH = "familyAccount"

        private const val PLUS_MEMBER_NO_SHOW_PATH = "noShow"

        private const val SX_CARD_INDEX_PATH = "index"

        private const val SX_CARD_PAY_PATH = "payMember"

        private const val SX_CARD_ACTIVATE_PATH = "activateMember"

        private const val SX_CARD_RECHARGE_PATH = "recharge"

        private const val SX_CARD_POINT_TRANSFER_PATH = "rewardPointTransfer"

        /**
         * The two wallet paths differ only in the type query value.
         */
        private const val WALLET_BILL_SXBJ_PATH = "billDetailList?type=SXBJ"

        private const val WALLET_BILL_SXJL_PATH = "billDetailList?type=SXJL"

        private const val LOTTERY_PRIZE_RECEIVE_PATH = "lotteryPrizeReceive"

        private const val BUY_BOOK_TICKET_RIGHTS_PURCHASE_PATH = "rightsPurchase"

        /**
         * These getters return the URL strings already built; nothing is recomputed on each read.
         */
        val RIGHTS_PURCHASE_URL: String
            get() = BUY_BOOK_TICKET_RIGHTS_PURCHASE

        val SX_ACTIVATE_URL: String
            get() = SX_CARD_ACTIVATE

        val WALLET_BILL_SXBJ_URL: String
            get() = WALLET_BILL_SXBJ

        val WALLET_BILL_SXJL_URL: String
            get() = WALLET_BILL_SXJL

        val REWARD_POINT_TRANSFER_URL: String
            get() = SX_CARD_POINT_TRANSFER

        val SX_RECHARGE_URL: String
            get() = SX_CARD_RECHARGE

        val PLUS_ACTIVATE_URL: String
            get() = PLUS_MEMBER_ACTIVATE

        val LOTTERY_PRIZE_RECEIVE_URL: String
            get() = LOTTERY_PRIZE_RECEIVE
    }

    /**
     * Bundle keys that H5NavImpl writes: KEY_H5_URL holds the final URL with its query parameters,
     * KEY_H5_PARAMS a nested Bundle, KEY_H5_TITLE a string or null, KEY_EDIT a boolean, and the
     * two URL_PARAMS keys hold strings.
     */
    object H5UrlSource {
        const val KEY_H5_URL = "KEY_H5_URL"
        const val KEY_H5_PARAMS = "KEY_H5_PARAMS"
        const val KEY_H5_TITLE = "KEY_H5_TITLE"

        const val KEY_EDIT = "KEY_EDIT" //是否可编辑
        const val KEY_URL_PARAMS_STR = "KEY_URL_PARAMS_STR"
        const val KEY_URL_PARAMS_TYPE = "KEY_URL_PARAMS_TYPE"
    }
}
