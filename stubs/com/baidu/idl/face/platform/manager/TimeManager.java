// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.manager.TimeManager), which no registry serves.
package com.baidu.idl.face.platform.manager;

public class TimeManager {
    private static final TimeManager INSTANCE = new TimeManager();
    private int activeAnimTime;

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    public void setActiveAnimTime(int activeAnimTime) {
        this.activeAnimTime = activeAnimTime;
    }
}
