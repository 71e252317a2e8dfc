/*
 * Maps URL-type codes 1 to 4 to constants, with 99 for UNKNOWN, read back through getIndex.
 */
package com.melrefen.airlines.config.auto;

/// 功能入口的链接类型
public enum TableFuncUrlTypeEnum
{
	FULL_URL(1),    
	INNER_URL(2),    
	CMS(3),    
	SHORT_LINK(4),    
	UNKNOWN(99);
	private int index;     
	TableFuncUrlTypeEnum(int index) { 
		this.index = index;         
	}       
	public int getIndex() {        
		return index;     
	} 
}
