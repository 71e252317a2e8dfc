/*
 * Response holding one DynamicTerminalDTO. That DTO is a non-static inner class, so creating an
 * instance of it requires an enclosing QueryCheckInBoardInfo.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 办理乘机接口动态信息
 */

public class QueryCheckInBoardInfo extends ApiResponseDataTMS {

	public DynamicTerminalDTO flightTerminal;

	/**
	 * 值机动态终端温馨提示栏
	 */
	public class DynamicTerminalDTO {
		public String orgTerminal;
		public String dstTerminal;
		public String baggageID;
		public String checkInTable;
		public String boardGate;
		public String timeRate;
	}
}
