/*
 * Shows a full-screen guide screen that hosts one fragment and reports its lifecycle and key
 * events to a tracing agent. onCreate inflates the layout, hides the system bars, and adds the
 * fragment only on a fresh start. The restart, resume and start overrides place the superclass
 * call between tracing calls, so the agent can time it.
 */
package com.melrefen.airlines.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;

import com.melrefen.airlines.common.BaseAppActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;

@NBSInstrumented
public class WelcomeGuideActivity extends BaseAppActivity {

    /**
     * Hides the status and navigation bars, using the insets controller on Android 11 (API 30) and
     * up and the older visibility flags below that.
     */
    private void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Letting content draw behind the system bars stops the layout from shifting when the
            // bars are hidden or swiped back in.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            // An edge swipe shows the bars for a short time without leaving immersive mode.
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            // The LAYOUT flags lay content out as if the bars were absent. IMMERSIVE means an edge
            // swipe, not any touch, brings the hidden bars back.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键(导航栏)
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏 hide statusBar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE) ;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
// Tracing starts before super.onCreate, so creation and layout inflation are both timed until
// activityCreateEndIns.
NBSTraceEngine.startTracing(this.getClass().getName());

                        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome__guide__activity);
        setImmersiveMode();
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here would put a duplicate in the container.
        if (savedInstanceState == null) {
            WelcomeGuideFragment fragment = new WelcomeGuideFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.lnly_fragment_container, fragment).commit();
        }
 NBSAppInstrumentation.activityCreateEndIns();
}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key press, then leaves handling, such as Back, to the superclass.
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
@Override
public void onRestart(){
NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
                        super.onRestart();
NBSAppInstrumentation.activityRestartEndIns();
}
@Override
public void onResume(){
NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
                        super.onResume();
NBSAppInstrumentation.activityResumeEndIns();
}
@Override
public void onStart(){
// onStart and onStop report to the app-wide state monitor instead of the begin call used by the
// other callbacks, and onStop has no matching end call.
NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
                        super.onStart();
NBSAppInstrumentation.activityStartEndIns();
}
@Override
public void onStop(){
NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
                        super.onStop();
}
}
