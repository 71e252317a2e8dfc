package com.zalnolia.melrefen.business.ticket_book.pay_order.model;

import com.zalnolia.melrefen.data_repo.model.response.QueryFavorCreditCardInfo.FavorCreditCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A bank the bank-card pay screen offers. bankId is the code the card service uses
 * (FavorCreditCardInfo.bankId), bankName the name shown; cards collects the user's saved cards
 * of this bank, filled by the screen once they are loaded. Each call of the list factories makes
 * fresh items, so the cards of one screen never reach another.
 */
public class BankItem {

    public String bankId;
    public String bankName;
    public List<FavorCreditCardInfo> cards = new ArrayList<>();

    public BankItem(String bankId, String bankName) {
        this.bankId = bankId;
        this.bankName = bankName;
    }

    private static final String[][] UNION_PAY_BANKS = {
            {"ICBC", "中国工商银行"},
            {"ABC", "中国农业银行"},
            {"BOC", "中国银行"},
            {"CCB", "中国建设银行"},
            {"BCOM", "交通银行"},
            {"CMB", "招商银行"},
            {"CITIC", "中信银行"},
            {"CEB", "中国光大银行"},
            {"HXB", "华夏银行"},
            {"CMBC", "中国民生银行"},
            {"GDB", "广发银行"},
            {"PAB", "平安银行"},
            {"CIB", "兴业银行"},
            {"SPDB", "浦发银行"},
            {"PSBC", "中国邮政储蓄银行"},
            {"BOB", "北京银行"},
            {"BOS", "上海银行"},
    };

    private static final String[][] YEE_PAY_BANKS = {
            {"ICBC", "中国工商银行"},
            {"ABC", "中国农业银行"},
            {"BOC", "中国银行"},
            {"CCB", "中国建设银行"},
            {"BCOM", "交通银行"},
            {"CMB", "招商银行"},
            {"CITIC", "中信银行"},
            {"CEB", "中国光大银行"},
            {"CMBC", "中国民生银行"},
            {"GDB", "广发银行"},
            {"PAB", "平安银行"},
            {"CIB", "兴业银行"},
            {"SPDB", "浦发银行"},
    };

    /** Banks for UnionPay credit-card payment (card type 1). */
    public static List<BankItem> unionPayBanks() {
        return toItems(UNION_PAY_BANKS);
    }

    /** Banks for yee-pay credit-card payment (card type 2). */
    public static List<BankItem> yeePayBanks() {
        return toItems(YEE_PAY_BANKS);
    }

    /** The bank preselected before the user picks one: the first UnionPay bank. */
    public static BankItem defaultBank() {
        return new BankItem(UNION_PAY_BANKS[0][0], UNION_PAY_BANKS[0][1]);
    }

    private static List<BankItem> toItems(String[][] banks) {
        List<BankItem> items = new ArrayList<>(banks.length);
        for (String[] bank : banks) {
            items.add(new BankItem(bank[0], bank[1]));
        }
        return items;
    }
}
