/*
 * Holds the five quality-check results of one recognition and judges them against the bitmask from
 * ICCardUtil.getQualityCheckOptions(), which is read fresh on every call. Bits map 4 to photocopy,
 * 8 to screen_remark, 1 to light_spot, 2 to blurry and 0x10 to un_integrity. A cleared bit hides
 * its item from toString, from the pass/fail verdict and from the reported label alike.
 * isQualified gives the overall verdict and findTrueKeyNames names the strongest hit for display.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.models;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.ICCardUtil;

public class QualityInspectResult {
    private QualityItem photocopy; //复印件
    private QualityItem screen_remark; //翻拍
    private QualityItem light_spot; //光斑
    private QualityItem blurry; //模糊
    private QualityItem un_integrity; //完整性缺失

    public QualityItem getBlurry() {
        return blurry;
    }

    public void setBlurry(QualityItem blurry) {
        this.blurry = blurry;
    }

    public QualityItem getPhotocopy() {
        return photocopy;
    }

    public void setPhotocopy(QualityItem photocopy) {
        this.photocopy = photocopy;
    }

    public QualityItem getlight_spot() {
        return light_spot;
    }

    public void setlight_spot(QualityItem light_spot) {
        this.light_spot = light_spot;
    }

    public QualityItem getscreen_remark() {
        return screen_remark;
    }

    public void setscreen_remark(QualityItem screen_remark) {
        this.screen_remark = screen_remark;
    }

    public QualityItem getun_integrity() {
        return un_integrity;
    }

    public void setun_integrity(QualityItem un_integrity) {
        this.un_integrity = un_integrity;
    }

    @Override
    public String toString() {
        final int options = ICCardUtil.getQualityCheckOptions();

        final StringBuilder sb = new StringBuilder("QualityInspectResult{");

        // Tracks whether an entry was already written so ", " goes only between entries; with
        // options 3 the output is "QualityInspectResult{light_spot=..., blurry=...}".
        boolean first = true;

        // Each enabled item is appended via its own toString, so a null item prints as "null".
        if ((options & 4) != 0) {
            sb.append("photocopy=").append(photocopy);
            first = false;
        }

        if ((options & 8) != 0) {
            if (!first) sb.append(", ");
            sb.append("screen_remark=").append(screen_remark);
            first = false;
        }

        if ((options & 1) != 0) {
            if (!first) sb.append(", ");
            sb.append("light_spot=").append(light_spot);
            first = false;
        }

        if ((options & 2) != 0) {
            if (!first) sb.append(", ");
            sb.append("blurry=").append(blurry);
            first = false;
        }

        if ((options & 0x10) != 0) {
            if (!first) sb.append(", ");
            sb.append("un_integrity=").append(un_integrity);
        }

        return sb.append('}').toString();
    }

    /**
     * 判断检测项是否都不存在
     *
     * @return true 表示所有检测项皆不存在，否则至少存在一个检测项命中
     */
    public boolean isQualified() {
        int options = ICCardUtil.getQualityCheckOptions();

        // With no checks enabled the result always passes.
        if (options == 0) return true;

        // An item counts as a hit only when its bit is set, it is non-null and its key is true; a
        // null item passes.
        if ((options & 4) != 0 && photocopy != null && photocopy.getKey()) {
            return false;
        }

        if ((options & 8) != 0 && screen_remark != null && screen_remark.getKey()) {
            return false;
        }

        if ((options & 1) != 0 && light_spot != null && light_spot.getKey()) {
            return false;
        }

        if ((options & 2) != 0 && blurry != null && blurry.getKey()) {
            return false;
        }

        if ((options & 0x10) != 0 && un_integrity != null && un_integrity.getKey()) {
            return false;
        }

        return true;
    }

    /**
     * Returns the label of the enabled, hit item with the highest score, or "" when none hit.
     * Strict > keeps the earlier item on a tie, in the order photocopy, screen_remark, light_spot,
     * blurry, un_integrity; for example photocopy at 0.6 and blurry at 0.9, both hit, yields
     * "疑似模糊".
     */
    public String findTrueKeyNames() {
        final int options = ICCardUtil.getQualityCheckOptions();

        // Starting at negative infinity lets the first hit win whatever its score.
        double topScore = Double.NEGATIVE_INFINITY;
        QualityItem topItem = null;

        if ((options & 4) != 0 && photocopy != null && photocopy.getKey()) {
            if (photocopy.getScore() > topScore) {
                topItem = photocopy;
                topScore = photocopy.getScore();
            }
        }

        if ((options & 8) != 0 && screen_remark != null && screen_remark.getKey()) {
            if (screen_remark.getScore() > topScore) {
                topItem = screen_remark;
                topScore = screen_remark.getScore();
            }
        }

        if ((options & 1) != 0 && light_spot != null && light_spot.getKey()) {
            if (light_spot.getScore() > topScore) {
                topItem = light_spot;
                topScore = light_spot.getScore();
            }
        }

        if ((options & 2) != 0 && blurry != null && blurry.getKey()) {
            if (blurry.getScore() > topScore) {
                topItem = blurry;
                topScore = blurry.getScore();
            }
        }

        if ((options & 0x10) != 0 && un_integrity != null && un_integrity.getKey()) {
            if (un_integrity.getScore() > topScore) {
                topItem = un_integrity;
                topScore = un_integrity.getScore();
            }
        }

        // 没有命中项时不与可能为 null 的字段比较
        if (topItem == null) {
            return "";
        }

        // Matching is by reference, so if two fields hold the same QualityItem object the earlier
        // check here decides the label.
        if (topItem == photocopy) {
            return "疑似复印件";
        }

        if (topItem == screen_remark) {
            return "疑似屏幕翻拍";
        }

        if (topItem == light_spot) {
            return "疑似光斑";
        }

        if (topItem == blurry) {
            return "疑似模糊";
        }

        if (topItem == un_integrity) {
            return "疑似完整性缺失";
        }

        return "";
    }
}
