/*
 * Runs the manager's init and turns a failure into a state change plus an error log entry. Only
 * Exception is caught, so an Error thrown by runInit still propagates out of run(). The state is
 * set before the log call, so it is updated even if logging fails.
 */
package com.telriren.android.core;

import com.telriren.android.shell.common.BaseResolver;

class SafeRunTask implements Runnable
{
    final FingerprintManager manager;
    
    public SafeRunTask(final FingerprintManager manager) {
        this.manager = manager;
    }
    
    
    private static String decodeString(final String data, final int key) 
    {
        try 
        {
            final String BLANK = "";
            final int len = data.length() / 2;
            final char[] chars = data.toCharArray();
            final byte[] result = new byte[len];
            
            // 先解析十六进制
            for (int i = 0; i < len; i++) {
                int high = BLANK.indexOf(chars[i * 2]) << 4;
                int low = BLANK.indexOf(chars[i * 2 + 1]);
                result[i] = (byte) (high | low);
            }
            
            // 解密
            byte keyByte = (byte) (key ^ 63);
            result[0] = (byte) (result[0] ^ 64);
            
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ keyByte);
            }
            
            return new String(result, "");
        } catch (Exception e) {
            return "";
        }
    }
    
    @Override
    public void run() {
        try {
            FingerprintManager.runInit(this.manager);
        } catch (Exception e) {
            manager.state = decodeString("", 70);
            BaseResolver.log(BaseResolver.Level.ERROR, e.toString());
        }
    }
}
