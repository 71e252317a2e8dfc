/*
 * Passes through the device ID from DeviceUtils.resolveDeviceId.
 */
package com.zalnolia.hnairlib.util;

import com.melrefen.airlines.base.utils.DeviceUtils;

public class DeviceUtil {

	public static final String getDeviceId() {
		return DeviceUtils.resolveDeviceId();
	}

}
