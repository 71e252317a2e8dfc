/*
 * Serializable holder for one insurance option, with its code, name, price as text and group id.
 */
package com.melrefen.airlines.ui.flight.book;

import java.io.Serializable;

public class AccidentPriceInfo implements Serializable{
	
	//保险代码
		public String code;
		//保险名称
		public String insuranceName;
		//保险价格
		public String insurancePrice;
		//团代码
		public String groupId;
	
}
