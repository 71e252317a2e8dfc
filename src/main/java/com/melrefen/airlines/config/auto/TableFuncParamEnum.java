/*
 * Numbers three parameter kinds from 1 to 3; getIndex returns a constant's number, for example 2
 * for CARD_ID.
 */
package com.melrefen.airlines.config.auto;

public enum TableFuncParamEnum
{
	USER_TOKEN(1),    
	CARD_ID(2),    
	TIME(3),;
	private int index;     
	TableFuncParamEnum(int index) { 
		this.index = index;         
	}       
	public int getIndex() {        
		return index;     
	} 
}
