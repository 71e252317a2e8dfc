/*
 * Bean wrapping a single Slider under the field name vipslider.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class FortuneAdSliderInfo extends BeanEntity {
    public Slider vipslider;
}
