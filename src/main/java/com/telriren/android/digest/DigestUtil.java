package com.telriren.android.digest;

import android.text.TextUtils;

import java.security.MessageDigest;

public class DigestUtil {
	public static String md5Truncated(String str) {
		String md5 = md5Hex(str);
		if(TextUtils.isEmpty(md5)){
			return md5;
		}
		return md5.substring(0, 32);
	}

	public static String md5Hex(String str) {
		try {
			return md5Digest(str.getBytes(decodeString("", 16)));
		} catch(Exception e) {
			return "";
		}
	}

	// decode String
	private static String decodeString(String str, int trurung) {
		try {
			int len = str.length() / 2;
			char[] chars = str.toCharArray();
			byte[] data = new byte[len];
			for(int index = 0; index < len; index++) {
				data[index] = (byte)("".indexOf(chars[index * 2]) << 4 | "".indexOf(chars[(index * 2) + 1]));
			}
			byte parity = (byte)(92 ^ trurung);
			byte prev_data1 = (byte)(57 ^ data[0]);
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

	public static String toHexString(byte[] bytes) {
		if(bytes != null) {
			StringBuffer stringBuffer = new StringBuffer();
			for(int i = 0; i < bytes.length; i++) {
				String byteStr = Integer.toHexString(bytes[i] & 0xFF);
				if(byteStr.length() == 1) {
					byteStr = "" + byteStr;
				}
				stringBuffer.append(byteStr.toUpperCase());
			}
			return stringBuffer.toString();
		} else {
			return "";
		}
	}

	public static String md5Digest(byte[] bytes) {
		try {
			MessageDigest md;
			md = MessageDigest.getInstance(decodeString("", 48));
			md.update(bytes);
			return toHexString(md.digest());
		} catch(Exception e) {
			return "";
		}
	}

	public static byte[] hexToBytes(String str) {
		byte[] bytes = null;
		if(str != null) {
			if(str.length() < 1)
				return null;
			bytes = new byte[str.length() / 2];
			int hexStrLen = str.length() / 2;
			for(int i = 0; i < hexStrLen; i++) {
				int high = Integer.parseInt(str.substring(2 * i, 2 * i + 1), 16);
				int low = Integer.parseInt(str.substring(2 * i + 1, 2 * i + 2), 16);
				bytes[i] = (byte)(high * 16 + low);
			}
		}
		return bytes;
	}
}
