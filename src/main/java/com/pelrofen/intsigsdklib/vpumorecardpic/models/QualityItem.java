/*
 * Carries one quality-check outcome: key tells whether the check hit and score how strongly;
 * QualityInspectResult reads both to pass an image or label it.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.models;

//识别结果data 中的 quality_inspect_result 中的具体对象属性，key scroe 分别是是否命中，命中了scroe的值是多大
public class QualityItem {
    private boolean key;
    private float score;

    /**
     * Left empty so an item filled in later starts as not hit with score 0.0.
     */
    public QualityItem() {
    }

    public boolean getKey() {
        return key;
    }

    public float getScore() {
        return score;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "QualityItem{" +
                "key=" + key +
                ", score=" + score +
                '}';
    }

    public QualityItem(boolean key, float score) {
        this.key = key;
        this.score = score;
    }
}
