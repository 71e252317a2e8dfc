/*
 * Holds the parts decoded from a Chinese ID number as public fields, which other code fills in,
 * and prints them all through toString for logging or debugging.
 */
package com.zalnolia.hnairlib.util.id_card_util;

public class IDCodeInfo {

	/**
	 * 行政区划代码
	 */
	public String addrCode;
	/**
	 * 地区名字
	 */
	public String addr;

	/**
	 * 出生日期代码 有6位和8位两种
	 */
	public String birthCode;

	/**
	 * 出生日期
	 */
	public String birth;

	/**
	 * 顺序码
	 */
	public int order;

	/**
	 * 校验码
	 */
	public String checkBit;

	/**
	 * 性别
	 */
	public int sex;

	/**
	 * 15位: 15 | 18位:18
	 */
	public int type;


	/**
	 * Joins every field as name:value pairs separated by single spaces; null string fields print
	 * as the text null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("addrCode:").append(addrCode);
		sb.append(" addr:").append(addr);
		sb.append(" birthCode:").append(birthCode);
		sb.append(" birth:").append(birth);
		sb.append(" order:").append(order);
		sb.append(" checkBit:").append(checkBit);
		sb.append(" sex:").append(sex);
		sb.append(" type:").append(type);
		
		return sb.toString();
	}
}
