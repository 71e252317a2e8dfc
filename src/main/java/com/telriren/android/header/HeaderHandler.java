package com.telriren.android.header;

import android.text.TextUtils;

import com.telriren.android.core2.HttpClientUtil;
import com.telriren.android.deviceinfo.DeviceIdCache;

import java.util.List;
import java.util.Map;

class HeaderHandler implements HttpClientUtil.HeaderCallback {
	@Override
	public void onHeaders(Map headers) {
		if(headers == null)return;
		try {
			String key = decodeString("", 114);
			List<String> cookies = (List<String>)headers.get(key);
			if(cookies != null && cookies.size() > 0){
				int size = cookies.size();
				for(int index = 0; index < size; index++){
					String entry = cookies.get(index);
					if(entry.contains(decodeString("", 42))){
						String[] items = entry.split(decodeString("", 30));
						// the value follows a five-character prefix
						for(String item: items){
							if(item.startsWith(decodeString("", 27))){
								String value = item.substring(5, item.length());
								if(!TextUtils.isEmpty(value)){
									DeviceIdCache.getInstance().setId(value);
									break;
								}
							}
						}
					}
				}
			}
		} catch(Exception e) {
		}
	}

	private static String decodeString(String str, int trurung) {
		try {
			int len = str.length() / 2;
			char[] chars = str.toCharArray();
			byte[] data = new byte[len];
			for(int index = 0; index < len; index++) {
				data[index] = (byte)("".indexOf(chars[index * 2]) << 4 | "".indexOf(chars[(index * 2) + 1]));
			}
			byte parity = (byte)(0x37 ^ trurung);
			byte prev_data1 = (byte)(0x2e ^ data[0]);
			data[0] = prev_data1;
			for(int index = 1; index < len; index++) {
				data[index] = (byte)(prev_data1 ^ data[index] ^ parity);
				prev_data1 = data[index];
			}
			return new String(data, "");
		} catch(Exception e) {
			return "";
		}
	}

	public HeaderHandler() {}
}
