package com.melrefen.airlines.repo.book;

/**
 * 验价接口请求
 */
public interface OD0005VerifyPriceRepo {

    /**
     * 验价接口请求
     */
    public void verifyPrice(String shoppingKey, String goPPKey, String rtPPKey);

    /**
     * 取消请求
     */
    void cancel();
}
