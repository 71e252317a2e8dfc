package com.telriren.android.header;

import com.telriren.android.core2.HttpClientUtil;

import java.util.Map;

public class RequestSigner extends HttpClientUtil {
	private static HeaderCallback handler = new HeaderHandler();

	public static String signRequest(String xurl,
									 Map xheader,
									 Map params,
									 byte[] postdata,
									 int requestType) throws Exception {
		return postForm(xurl, xheader, params, postdata, requestType, handler);
	}

	public static String signRequest(String xurl, Map xheader,
									 byte[] postdata, int requestType)
									 throws Exception {
		return post(xurl, xheader, postdata, requestType, handler);
	}
}
