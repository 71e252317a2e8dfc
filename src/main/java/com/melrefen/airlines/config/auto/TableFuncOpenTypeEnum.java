/*
 * Maps open-type codes 1 to 4 to constants, with 99 for UNKNOWN; getIndex returns the code.
 */
package com.melrefen.airlines.config.auto;

/// 功能入口的打开方式
public enum TableFuncOpenTypeEnum
{
	BROWSER(1),    
	WEB_VIEW(2),    
	FULL_FLOAT(3),    
	COVER_FLOAT(4),    
	UNKNOWN(99);
	private int index;     
	TableFuncOpenTypeEnum(int index) { 
		this.index = index;         
	}       
	public int getIndex() {        
		return index;     
	} 
}
