package com.zalnolia.melrefen;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/** A crash ends the app's process (CustomActivityOnCrash's handler, once it opened the crash screen: killProcess, then
 *  System.exit), which here would end the test JVM: the kill throws {@link Killed} instead. */
@Implements(Process.class)
public class ShadowKilledProcess extends ShadowProcess {
    public static class Killed extends RuntimeException {
        public Killed() {
            super("process killed");
        }
    }

    @Implementation
    protected static void killProcess(int pid) {
        throw new Killed();
    }
}
