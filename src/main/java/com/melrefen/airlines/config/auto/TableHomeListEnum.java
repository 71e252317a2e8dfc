/*
 * Numbers the six home-page blocks 1 to 6; getIndex gives the number used in the id column of
 * home_list.
 */
package com.melrefen.airlines.config.auto;

public enum TableHomeListEnum
{
	FuncList(1),    
	HotDestination(2),    
	SaleTickets(3),    
	SpecialTopic(4),    
	TravelInfo(5),    
	CoreAD(6),;
	private int index;     
	TableHomeListEnum(int index) { 
		this.index = index;         
	}       
	public int getIndex() {        
		return index;     
	} 
}
