/*
 * Bean wrapping a single Slider value in the slider field.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class HomeAdSliderInfo extends BeanEntity {
	public Slider slider;

}
