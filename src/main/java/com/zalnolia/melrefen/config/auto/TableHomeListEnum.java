/*
 * Names the home page sections, each with a fixed integer index from 1 to 5 in declaration order.
 */
package com.zalnolia.melrefen.config.auto;

// 首页模块枚举值
public enum TableHomeListEnum {
	// 功能模块
	FuncList(1),
	// 热门目的地
	HotDestination(2),
	// 机票促销广告
	SaleTickets(3),
	SpecialTopic(4),
	TravelInfo(5);

	TableHomeListEnum(int index) {
		this.index = index;
	}

	private int index = 0;

	public final int getIndex() {
		return index;
	}
}
