package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class HomeAdSliderInfo extends BeanEntity {
	/**
	 * Read from the key slider; FortuneAdSliderInfo uses vipslider for the same type.
	 */
	public Slider slider;
}
