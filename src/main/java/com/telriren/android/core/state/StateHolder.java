package com.telriren.android.core.state;

public class StateHolder {
    private static volatile StateHolder instance;
    
    private byte[] data;
    private volatile int state;
    private final Object dataLock = new Object();
    private final Object stateLock = new Object();
    
    private StateHolder() {
    }
    
    public static StateHolder getInstance() {
        if (instance == null) {
            synchronized (StateHolder.class) {
                if (instance == null) {
                    instance = new StateHolder();
                }
            }
        }
        return instance;
    }
    
    public byte[] getData() {
        synchronized (dataLock) {
            return data;
        }
    }
    
    public void setState(int newState) {
        synchronized (stateLock) {
            this.state = newState;
        }
    }
    
    public boolean compareAndSetState(int expect, int update) {
        synchronized (stateLock) {
            if (state == expect) {
                state = update;
                return true;
            }
            return false;
        }
    }
    
    public boolean isReady() {
        synchronized (stateLock) {
            return state == 2;
        }
    }
    
    public boolean isIdle() {
        synchronized (stateLock) {
            return state == 0;
        }
    }
    
    public void reset() {
        synchronized (dataLock) {
            data = null;
        }
        synchronized (stateLock) {
            state = 0;
        }
    }
}
