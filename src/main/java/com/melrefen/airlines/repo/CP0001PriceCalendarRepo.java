/*
 * Repo contract for price calendar requests: one-way takes a month string, while round-trip takes
 * separate departure and return dates.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

//查询价格日历
public interface CP0001PriceCalendarRepo extends Repo {

	void getPriceCalendar(String depCity,String arrCity,String month);
	
	void getRoundTripPriceCalendar(String depCity,String arrCity,String depDate,String backDate);

}
