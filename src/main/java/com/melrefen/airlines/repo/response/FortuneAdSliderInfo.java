/*
 * Bean wrapping a single Slider value in the vipslider field.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class FortuneAdSliderInfo extends BeanEntity {

	public Slider vipslider;
}
