/*
 * Membership grade codes mapped to display names and card background drawables. getGradeName
 * resolves a localised string through the application context. The two background helpers apply
 * the same per-grade rule, one choosing full-card drawables and the other half-card ones.
 */
package com.melrefen.airlines.repo.common.type;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppContext;

/**
 * 等级
 */
public class GradeType {

  public static final String STANDARD = "STANDARD"; // 标准卡
  public static final String SILVER = "SILVER";     // 银卡
  public static final String GOLDEN = "GOLDEN";     // 金卡
  public static final String PLATINUM = "PLATINUM"; // 白金卡
  public static final String SELECT = "SELECT";     // 飞元

  /**
   * Null returns an empty string. An unrecognised grade is returned unchanged, so callers see the
   * raw code.
   */
  public static String getGradeName(String grade) {
    if (grade == null) {
      return "";
    }
    switch (grade) {
      case STANDARD:
        return AppContext.getContext().getString(R.string.user_center__index__grade_standard);
      case SILVER:
        return AppContext.getContext().getString(R.string.user_center__index__grade_silver2);
      case GOLDEN:
        return AppContext.getContext().getString(R.string.user_center__index__grade_gold2);
      case PLATINUM:
        return AppContext.getContext().getString(R.string.user_center__index__grade_platinum2);
      case SELECT:
        return AppContext.getContext().getString(R.string.user_center__index__grade_select);
    }
    return grade;
  }


  //获取当前等级卡形式
  public static int getGradeBgCard(String level) {
    int bg;
    if (level == null) {
      bg = R.drawable.vip_normal;
    } else {
      // default sits on the same branch as STANDARD, so any unknown level gets the standard
      // drawable. Null is handled before the switch because switching on a null String throws
      // NullPointerException.
      switch (level) {
        default:
        case GradeType.STANDARD:
          bg = R.drawable.vip_normal;
          break;
        case GradeType.SILVER:
          bg = R.drawable.vip_sliver;
          break;
        case GradeType.GOLDEN:
          bg = R.drawable.vip_gold;
          break;
        case GradeType.PLATINUM:
          bg = R.drawable.vip_platinum;
          break;
        case GradeType.SELECT:
          bg = R.drawable.vip_flight;
          break;
      }
    }
    return bg;
  }

  // 获取当前等级卡形式 半张卡
  public static int getGradeBg(String level) {
    int bg;
    if (level == null) {
      bg = R.drawable.vip_normal_half;
    } else {
      // Same rule as getGradeBgCard, but using the half-card drawables.
      switch (level) {
        default:
        case GradeType.STANDARD:
          bg = R.drawable.vip_normal_half;
          break;
        case GradeType.SILVER:
          bg = R.drawable.vip_sliver_half;
          break;
        case GradeType.GOLDEN:
          bg = R.drawable.vip_gold_half;
          break;
        case GradeType.PLATINUM:
          bg = R.drawable.vip_platinum_half;
          break;
        case GradeType.SELECT:
          bg = R.drawable.vip_flight_half;
          break;
      }
    }
    return bg;
  }

}
