/*
 * Near-flight tab shown when there is no near flight: it displays either a login prompt or an
 * empty-state text. The choice is made once in initView, when the view is first created, from the
 * current login state. The login button opens the login screen with request code 199.
 * onActivityResult and onFragmentResume only call super, so this fragment itself never switches
 * layouts after a sign-in.
 */
package com.zalnolia.melrefen.business.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.user_center.UserCenterHelper;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;

/**
 * Flight index near flight fragment
 *
 */
@NBSInstrumented
public class NearFlightEmptyFragment extends BaseTitleNavigationFragment implements View.OnClickListener {

	//未登陆状态
	private LinearLayout loginNearLayout;
	private Button loginNearButton;
	private TextView emptyNearText;

	private LayoutInflater inflater;
	private View rootView;

	/**
	 * Inflates the layout, then initView binds views and picks the visible one.
	 */
	@Override
	public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.flight__index__near_empty_layout, container, false);
		initView();
		return rootView;
	}

	@Override
	protected void onFragmentResume() {
		super.onFragmentResume();
	}

	private void initView() {
		loginNearLayout = rootView.findViewById(R.id.ll_flight_login_near_layout);
		loginNearButton = rootView.findViewById(R.id.bt_flight_login_near_btn);
		emptyNearText = rootView.findViewById(R.id.tv_flight_empty_near_text);

		loginNearButton.setOnClickListener(this);

		// Called before the static isLoggedIn check; its return value is not used. Signed out, the
		// prompt shows and the text is hidden; signed in, the reverse.
		UserCenterHelper.getInstance(getContext());
		if (!UserCenterHelper.isLoggedIn()) {
			emptyNearText.setVisibility(View.GONE);
			loginNearLayout.setVisibility(View.VISIBLE);
		}else{
			emptyNearText.setVisibility(View.VISIBLE);
			loginNearLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.bt_flight_login_near_btn:
				// Uses request code 199, the same code the all-flight tab uses for its login
				// button.
				LoginActivity.startForResultFromFragment(NearFlightEmptyFragment.this.fragment, 199, true);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
