/*
 * Declares the repository for payment operations: one void method per payment step, each paired
 * with a nested request class. Every request extends BasePayRequest, whose five public string
 * fields are set through one constructor. Each subclass constructor passes a fixed optype such as
 * "WEIXIN", so callers supply only the order fields plus any channel details. Those details go
 * into a nested holder built inside the constructor (epostCreditDTO, abcDTO, icbcDTO or wapDTO).
 * The "paied" requests of the epost, credit, ABC and ICBC pairs carry tseq and password; the epost
 * and credit ones also keep the full card data.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;


/**
 * Each method takes the request type whose constructor fixes the matching optype; for example
 * weixin takes WeixinRequest, which sets optype "WEIXIN". No method returns a value.
 */
public interface QO0008PayRepo extends Repo {

    void alipaywap(AlipaywapRequest request);

    void weixin(WeixinRequest request);

    void weixinjs(WeixinjsRequest request);

    void epostpay(EpostpayRequest request);

    /**
     * Takes EostpaiedRequest, whose optype-less constructor sets optype "EPOSTPAIED".
     */
    void epostpaied(EostpaiedRequest request);

    void creditpay(CreditpayRequest request);

    /**
     * CreditpaiedRequest extends EostpaiedRequest, so it carries the same card-plus-tseq holder
     * but sends optype "CREDITPAIED".
     */
    void creditpaied(CreditpaiedRequest request);

    void abcpay(AbcpayRequest request);

    /**
     * Takes AbcSecondpayRequest, whose optype is "ABCPAIED" and whose holder carries tseq,
     * password and cvd2 instead of card data.
     */
    void abcpaied(AbcSecondpayRequest request);

    void icbcpay(IcbcpayRequest request);

    void icbcpaied(IcbcpaiedRequest request);

    void wappay(WappayRequest request);

    void alipay(AlipayRequest request);

    /**
     * Common order fields for every request below. All five are public and mutable, so a
     * subclass's fixed optype can still be overwritten after construction.
     */
    class BasePayRequest {
        public String optype;
        public String paymentNo;
        public String orderType;
        public String ordOrderNo;
        public String orgCity;

        /**
         * Leaves every field null. Being private, it can only be reached from inside this
         * interface, for example through the implicit super() of subclass no-arg constructors,
         * including the public one in EostpaiedRequest.
         */
        private BasePayRequest() {
        }

        /**
         * Stores the arguments without checks; null or empty strings pass straight through.
         */
        public BasePayRequest(String optype, String paymentNo, String orderType, String ordOrderNo,
                              String orgCity) {
            this.optype = optype;
            this.paymentNo = paymentNo;
            this.orderType = orderType;
            this.ordOrderNo = ordOrderNo;
            this.orgCity = orgCity;
        }
    }

    class AlipaywapRequest extends BasePayRequest {
        private AlipaywapRequest() {
        }

        public AlipaywapRequest(String paymentNo, String orderType, String ordOrderNo,
                                String orgCity) {
            // The optype is hard-coded here, so callers pass only the four order fields; this
            // instance gets optype "ALIPAYWAP".
            super("ALIPAYWAP", paymentNo, orderType, ordOrderNo, orgCity);
        }
    }

    class WeixinRequest extends BasePayRequest {
        private WeixinRequest() {
        }

        public WeixinRequest(String paymentNo, String orderType, String ordOrderNo, String orgCity) {
            super("WEIXIN", paymentNo, orderType, ordOrderNo, orgCity);
        }
    }

    class WeixinjsRequest extends BasePayRequest {
        private WeixinjsRequest() {
        }

        public WeixinjsRequest(String paymentNo, String orderType, String ordOrderNo, String orgCity) {
            super("WEIXINJS", paymentNo, orderType, ordOrderNo, orgCity);
        }
    }

    class EpostpayRequest extends BasePayRequest {
        /**
         * Resolves to EpostpayRequest.EpostCreditInfo declared below, not to the class with the
         * same simple name inside EostpaiedRequest; the two have different fields.
         */
        public EpostCreditInfo epostCreditDTO;

        private EpostpayRequest() {
        }

        public EpostpayRequest(String paymentNo, String orderType, String ordOrderNo,
                               String orgCity, String nameCn, String cardNo, String idType, String identityNo,
                               String validityDate, String cvv, String mobileNo) {
            super("EPOSTPAY", paymentNo, orderType, ordOrderNo, orgCity);
            // The constructor takes idType before identityNo, and the holder expects the same
            // order. Every parameter is a String, so a swapped pair would still compile.
            epostCreditDTO = new EpostCreditInfo(nameCn, cardNo, idType, identityNo,
                    validityDate, cvv, mobileNo);
        }

        public static class EpostCreditInfo {
            public String nameCn;
            public String cardNo;
            public String idType;
            public String identityNo;
            public String validityDate;
            public String cvv;
            public String mobileNo;

            private EpostCreditInfo() {
            }

            public EpostCreditInfo(String nameCn, String cardNo, String idType, String identityNo,
                                   String validityDate, String cvv, String mobileNo) {
                this.nameCn = nameCn;
                this.cardNo = cardNo;
                this.idType = idType;
                this.identityNo = identityNo;
                this.validityDate = validityDate;
                this.cvv = cvv;
                this.mobileNo = mobileNo;
            }
        }
    }

    class EostpaiedRequest extends BasePayRequest {

        /**
         * Resolves to EostpaiedRequest.EpostCreditInfo, which extends CreditpayRequest.CreditInfo,
         * so it holds every CreditInfo field plus tseq and password.
         */
        public EpostCreditInfo epostCreditDTO;

        /**
         * Unlike most requests here, this no-arg constructor is public; it leaves optype and the
         * holder null.
         */
        public EostpaiedRequest() {
        }

        public EostpaiedRequest(String paymentNo, String orderType, String ordOrderNo,
                                String orgCity, String bankId, String nameCn, String cardNo, String identityNo,
                                String validityDate, String cvv, String isSave, String idType, String mobileNo, String tseq, String password) {
            super("EPOSTPAIED", paymentNo, orderType, ordOrderNo, orgCity);
            // The card arguments are passed in the order the holder's eleven-argument constructor
            // declares them: bankId through mobileNo, then tseq and password.
            epostCreditDTO = new EpostCreditInfo(bankId, nameCn, cardNo, identityNo, validityDate,
                    cvv, isSave, idType, mobileNo, tseq, password);
        }

        /**
         * Takes optype as its first argument so that subclasses such as CreditpaiedRequest can
         * reuse this holder under a different operation type. The holder is built exactly as in
         * the constructor above.
         */
        public EostpaiedRequest(String optype, String paymentNo, String orderType,
                                String ordOrderNo, String orgCity,
                                String bankId, String nameCn, String cardNo, String identityNo,
                                String validityDate, String cvv, String isSave, String idType,
                                String mobileNo, String tseq, String password) {
            super(optype, paymentNo, orderType, ordOrderNo, orgCity);
            epostCreditDTO = new EpostCreditInfo(bankId, nameCn, cardNo, identityNo, validityDate,
                    cvv, isSave, idType, mobileNo, tseq, password);
        }


        public static class EpostCreditInfo extends CreditpayRequest.CreditInfo {


            public String tseq;
            public String password;

            public EpostCreditInfo() {
            }

            /**
             * Sets only tseq and password; the implicit super() leaves every inherited card field
             * null.
             */
            public EpostCreditInfo(String tseq, String password) {
                this.tseq = tseq;
                this.password = password;
            }

            public EpostCreditInfo(String bankId, String nameCn, String cardNo, String identityNo,
                                   String validityDate, String cvv, String isSave, String idType, String mobileNo,
                                   String tseq, String password) {
                super(bankId, nameCn, cardNo, identityNo, validityDate, cvv, isSave, idType, mobileNo);
                this.tseq = tseq;
                this.password = password;
            }
        }
    }

    class CreditpayRequest extends BasePayRequest {
        /**
         * Named epostCreditDTO like the holders in EpostpayRequest and EostpaiedRequest, although
         * its type here is CreditpayRequest.CreditInfo.
         */
        public CreditInfo epostCreditDTO;

        private CreditpayRequest() {
        }

        public CreditpayRequest(String paymentNo, String orderType, String ordOrderNo,
                                String orgCity, String bankId, String nameCn, String cardNo, String idType,
                                String identityNo, String validityDate, String cvv, String isSave, String mobileNo) {
            super("CREDITPAY", paymentNo, orderType, ordOrderNo, orgCity);
            // The constructor receives idType right after cardNo, but CreditInfo expects it after
            // isSave, so the arguments are reordered here. With idType "I" and identityNo "X", the
            // holder stores idType "I" and identityNo "X". Keep this mapping when editing, because
            // a wrong order still compiles.
            epostCreditDTO = new CreditInfo(bankId, nameCn, cardNo, identityNo, validityDate, cvv,
                    isSave, idType, mobileNo);
        }

        public static class CreditInfo {
            public String bankId;
            public String nameCn;
            public String cardNo;
            public String identityNo;
            public String validityDate;
            public String cvv;
            /**
             * Marked deprecated, but still assigned by the nine-argument constructor.
             */
            @Deprecated
            public String isSave;
            public String idType;
            public String mobileNo;
            /**
             * Neither constructor sets userCode, so it stays null unless assigned directly.
             */
            @Deprecated
            public String userCode;

            public CreditInfo() {
            }

            public CreditInfo(String bankId, String nameCn, String cardNo, String identityNo,
                              String validityDate, String cvv, String isSave, String idType, String mobileNo) {
                this.bankId = bankId;
                this.nameCn = nameCn;
                this.cardNo = cardNo;
                this.identityNo = identityNo;
                this.validityDate = validityDate;
                this.cvv = cvv;
                this.isSave = isSave;
                this.idType = idType;
                this.mobileNo = mobileNo;
            }
        }
    }

    class CreditpaiedRequest extends EostpaiedRequest {
        private CreditpaiedRequest() {
        }

        public CreditpaiedRequest(String paymentNo, String orderType, String ordOrderNo,
                                  String orgCity, String bankId, String nameCn, String cardNo, String identityNo,
                                  String validityDate, String cvv, String isSave, String idType, String mobileNo,
                                  String tseq, String password) {
            // Reuses the optype-taking EostpaiedRequest constructor with "CREDITPAIED", forwarding
            // the fifteen remaining arguments in the same order.
            super("CREDITPAIED", paymentNo, orderType, ordOrderNo, orgCity, bankId, nameCn, cardNo,
                    identityNo, validityDate, cvv, isSave, idType, mobileNo, tseq, password);
        }
    }

    class AbcpayRequest extends BasePayRequest {
        public AbcInfo abcDTO;

        private AbcpayRequest() {
        }

        public AbcpayRequest(String paymentNo, String orderType, String ordOrderNo,
                             String orgCity, String cardNo, String phoneNo, String idNo, String expDate) {
            super("ABCPAY", paymentNo, orderType, ordOrderNo, orgCity);
            abcDTO = new AbcInfo(cardNo, phoneNo, idNo, expDate);
        }

        public static class AbcInfo {
            public String cardNo;
            public String phoneNo;
            public String idNo;
            public String expDate;

            private AbcInfo() {
            }

            public AbcInfo(String cardNo, String phoneNo, String idNo, String expDate) {
                this.cardNo = cardNo;
                this.phoneNo = phoneNo;
                this.idNo = idNo;
                this.expDate = expDate;
            }
        }
    }

    class AbcSecondpayRequest extends BasePayRequest {

        /**
         * Refers to AbcSecondpayRequest.AbcInfo below, a different class from
         * AbcpayRequest.AbcInfo despite the shared simple name.
         */
        public AbcInfo abcDTO;

        private AbcSecondpayRequest() {
        }

        public AbcSecondpayRequest(String paymentNo, String orderType, String ordOrderNo,
                                   String orgCity, String tseq, String password, String cvd2) {
            super("ABCPAIED", paymentNo, orderType, ordOrderNo, orgCity);
            abcDTO = new AbcInfo(tseq, password, cvd2);
        }

        public static class AbcInfo {
            public String tseq;
            public String password;
            public String cvd2;

            private AbcInfo() {
            }

            public AbcInfo(String tseq, String password, String cvd2) {
                this.tseq = tseq;
                this.password = password;
                this.cvd2 = cvd2;
            }
        }
    }

    class IcbcpayRequest extends BasePayRequest {
        public IcbcInfo icbcDTO;

        private IcbcpayRequest() {
        }

        public IcbcpayRequest(String paymentNo, String orderType, String ordOrderNo,
                              String orgCity, String cardNo, String mobileNo, String idNo) {
            super("ICBCPAY", paymentNo, orderType, ordOrderNo, orgCity);
            icbcDTO = new IcbcInfo(cardNo, mobileNo, idNo);
        }

        public static class IcbcInfo {
            public String cardNo;
            public String mobileNo;
            public String idNo;

            private IcbcInfo() {
            }

            public IcbcInfo(String cardNo, String mobileNo, String idNo) {
                this.cardNo = cardNo;
                this.mobileNo = mobileNo;
                this.idNo = idNo;
            }
        }
    }

    class IcbcpaiedRequest extends BasePayRequest {
        /**
         * Refers to IcbcpaiedRequest.IcbcInfo below, which holds tseq and password, not the card
         * fields of IcbcpayRequest.IcbcInfo.
         */
        public IcbcInfo icbcDTO;

        private IcbcpaiedRequest() {
        }

        public IcbcpaiedRequest(String paymentNo, String orderType, String ordOrderNo,
                                String orgCity, String tseq, String password) {
            super("ICBCPAIED", paymentNo, orderType, ordOrderNo, orgCity);
            icbcDTO = new IcbcInfo(tseq, password);
        }

        public static class IcbcInfo {
            public String tseq;
            public String password;

            private IcbcInfo() {
            }

            public IcbcInfo(String tseq, String password) {
                this.tseq = tseq;
                this.password = password;
            }
        }
    }

    class WappayRequest extends BasePayRequest {
        public WapInfo wapDTO;

        private WappayRequest() {
        }

        public WappayRequest(String paymentNo, String orderType, String ordOrderNo, String orgCity,
                             String bankCode) {
            super("WAPPAY", paymentNo, orderType, ordOrderNo, orgCity);
            wapDTO = new WapInfo(bankCode);
        }

        public static class WapInfo {
            public String bankCode;

            private WapInfo() {
            }

            public WapInfo(String bankCode) {
                this.bankCode = bankCode;
            }
        }

    }

    /**
     * Carries only the base fields, like AlipaywapRequest and the two Weixin requests, and differs
     * from them only in its optype "ALIPAY".
     */
    class AlipayRequest extends BasePayRequest {

        private AlipayRequest() {
        }

        public AlipayRequest(String paymentNo, String orderType, String ordOrderNo, String orgCity) {
            super("ALIPAY", paymentNo, orderType, ordOrderNo, orgCity);
        }
    }
}
