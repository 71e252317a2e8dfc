package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 积分里程查询接口返回数据类
 */
public class QueryPointSegInfo extends ApiResponseDataTMS {

    /**
     * accountBalance : 76032
     * qpCurrent : 9550
     * segCurrent : 9188.71
     * tierName : Lotuspremier
     * tierStartDate : 2015-01-01
     * tierEndDate : 2017-12-31
     * lastTierName : Member
     * nextTierName : Lotuspremier
     * rollingQp : 9550
     * rollingSeg : 9400
     * upgradeQpPct : 96.55%
     * upgradeSegPct : 97.02%
     * requalifyPointGap : 23450
     * requalifySegGap : No Gap
     * requalifyGradeQpCurrent : 23450
     * requalifyGradeSegCurrent : 0
     * requalifyGradeQpTotal : 63450
     * requalifyGradeSegTotal : 50000
     * requalifyGradeEvalStartDate : 2014-09-30
     * requalifyGradeEvalEndDate : 2015-09-30
     * upgradeQpCurrent : 23450
     * upgradeSegCurrent : 0
     * upgradeEvalStartDate : 9999-12-31
     * upgradeEvalEndDate : 9999-12-31
     * tierEndDateText : 2017
     * accountExpireDate : 12-31-9999
     * requalifyGradeSegPct : Not applicable
     * upgradeSegGap : No Gap
     * upgradeQpTotal : 24300
     * requalifyGradeSegProgress : 0
     * upgradeQpPct : 96.5%
     * requalifyGradeQpPct : 36.95%
     * upgradeSegTotal : 9400
     * upgradePointGap : 850
     * upgradeSegPct : Not applicable
     * upgradeSegProgress : 0
     * requalifyGradeQpProgress : 0
     */

    public String cid;
    public String name;
    /**
     * 积分余额
     */
    public double accountBalance;
    /**
     * QP综合积分更新
     */
    public double qpCurrent;
    /**
     * SEG里程更新
     */
    public double segCurrent;

    /**
     * Dates are plain strings. The sample above uses yyyy-MM-dd here but MM-dd-yyyy for
     * accountExpireDate, so no single date format can be assumed.
     */
    public String tierName;
    public String tierStartDate;
    public String tierEndDate;

    public String lastTierName;
    public String nextTierName;

    /**
     * These are kept as String rather than a number because, as the sample shows, values such as
     * "No Gap", "Not applicable" or "96.55%" arrive in them.
     */
    public String rollingQp;
    public String rollingSeg;

    /**
     * 升降级大于0，未有tier则为No Tier或NO GAP，有降级则为No Down
     */
    public String upgradeQpPct;
    public String upgradeSegPct;
    public String requalifyPointGap;
    public String requalifySegGap;

    public String requalifyGradeQpCurrent;
    public String requalifyGradeSegCurrent;
    public String requalifyGradeQpTotal;
    public String requalifyGradeSegTotal;
    public String requalifyGradeEvalStartDate;
    public String requalifyGradeEvalEndDate;

    public String upgradeQpCurrent;
    public String upgradeSegCurrent;
    public String upgradeEvalStartDate;

    public String upgradeEvalEndDate;
    public String tierEndDateText;
    public String accountExpireDate;

    /**
     * not applicable
     */
    public String requalifyGradeSegPct;
    public String upgradeSegGap;
    public String upgradeQpTotal;
    public String requalifyGradeQpPct;
    public String upgradeSegTotal;
    /**
     * Gap values can be text like "No Gap" as well as numbers, so parse them only after checking.
     */
    public String upgradePointGap;
    /**
     * 升级进度当前
     */
    public int upgradeQpProgress;
    /**
     * 升级进度
     */
    public int upgradeSegProgress;
    /**
     * 降级积分进度
     */
    public int requalifyGradeQpProgress;
    /**
     * 降级里程进度
     */
    public int requalifyGradeSegProgress;
}
