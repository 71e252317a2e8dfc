/*
 * Lists the kinds of URL a function entry can hold, each tied to a fixed integer index.
 */
package com.zalnolia.melrefen.config.auto;

// 系统功能url类型判定
public enum TableFuncUrlTypeEnum{
	// 完整url
	FULL_URL(1),
	// 内部混合url
	INNER_URL(2),
	// cms里面的url检测
	CMS(3),
	// 短链接相关url
	SHORT_LINK(4),
	// 未知类型
	UNKNOWN(99);

	TableFuncUrlTypeEnum(int index){
		this.index=index;
	}
	
	private int index = 0;
	public final int getIndex(){
		return index;
	}
}
