/*
 * Flight home tab that shows a login prompt when signed out, or a list of upcoming trips plus a
 * menu of web entries when signed in. Each fragment resume calls refreshLoginState, which picks
 * the visible layout and, when signed in and online, starts a pull-to-refresh whose listener calls
 * queryFutureTrips. That request's callback writes the result into tripStore and futureTrips, and
 * onFinish calls refreshTripList to bind or update the adapter. onResume scales one background
 * image a single time. Signing in through the login button returns request code 199, which
 * switches to the trip layout and refreshes again.
 */
package com.zalnolia.melrefen.business.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.DrawableUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.utils.NetworkUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.flight.callback.FutureTripCallback;
import com.zalnolia.melrefen.business.flight.model.FutureTripStore;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;
import com.zalnolia.melrefen.business.flight.request.FutureTripRequest;
import com.zalnolia.melrefen.business.user_center.UserCenterHelper;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.AnalyticsTracker;
import com.zalnolia.melrefen.cordova.CordovaHtml5Manager;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity;
import com.zalnolia.melrefen.data_repo.model.response.QueryFutureTripInfo;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Flight index all flight fragment
 *
 */
@NBSInstrumented
public class AllFlightFragment extends BaseTitleNavigationFragment implements View.OnClickListener, FlightTripAdapter.FlightTripClickListener {

	private LayoutInflater inflater;
	/**
	 * Null until onFirstCreateView runs; refreshLoginState returns early while it is null.
	 */
	private View rootView;

	//第二层菜单
	private LinearLayout menuArrowLayout, secondMenuLayout;
	//第三层菜单
	private LinearLayout prebookLayout, statusLayout, orderManagerLayout, ticketConfirmLayout, findLugLayout, lateBtnLayout;
	//一级菜单
	private LinearLayout indexAllMenuLayout;
	private ImageView arrowIcon, showMoreIcon, noFutureBgIcon, flightBgIcon;
	// 未登陆状态
	private RelativeLayout loginLayout, noFutureTripLayout;
	// 登陆后显示已预约详情
	private LinearLayout allTripLayout, refreshFutureLayout, showMoreLayout,
			noAlreadyTripLayout, allContentLayout, futureNoticeLayout;
	//未来航程通知文本
	private TextView futureNoticeText, showMoreText, futureNoFlightText;
	private Button loginButton;
	private ListView futureTripList, alreadyTripList;
	private FlightPullableScrollView scrollView;

	private IncomingTripModel selectedTrip;
	private FlightTripAdapter tripAdapter;
	/**
	 * Created in onFirstCreateView, before initView attaches the refresh listener, so it exists
	 * before any query callback writes into it.
	 */
	public FutureTripStore tripStore;
	/**
	 * Set from tripStore.trips on success and set to null on failure; refreshTripList treats null
	 * and an empty list alike.
	 */
	public List<IncomingTripModel.FlightTrip> futureTrips;
	/**
	 * Replaced with a new request object on every queryFutureTrips call.
	 */
	private FutureTripRequest tripRequest;
	PullToRefreshLayout refreshLayout;
	/**
	 * Both dates are formatted as yyyy-MM-dd once, when the fragment object is built, with offsets
	 * 0 and 3; every later query reuses these same strings.
	 */
	String startDate = DateUtils.formatOffsetDate(0, "yyyy-MM-dd");
	String endDate = DateUtils.formatOffsetDate(3, "yyyy-MM-dd"); //结束日期
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 参数yyyy-MM-dd
	String today = dateFormat.format(new Date());  //返回String类型 yyyy-MM-dd
    String todayDisplay = DateUtil.formatDateChinese(today);

	public static AllFlightFragment newInstance(){
		return new AllFlightFragment();
	}

	/**
	 * Inflates the layout and creates tripStore before initView, so the store is ready by the time
	 * initView wires listeners that can start a query.
	 */
	@Override
	public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.flight__index__all_layout, container, false);
		tripStore = new FutureTripStore();
		initView();
		return rootView;
	}

	/**
	 * Set at the end of onResume so the image decode and scaling run only once per fragment
	 * instance, not on every resume.
	 */
	private boolean backgroundLoaded = false;
	private Runnable pendingTask = null;

	/**
	 * Runs refreshLoginState each time the fragment resumes, so the login and trip layouts follow
	 * the current login state.
	 */
	@Override
	protected void onFragmentResume() {

		super.onFragmentResume();
		refreshLoginState();
	}

	@Override
	public void onResume() {

		super.onResume();
		if (backgroundLoaded) {
			return;
		}
		// Screen width and height are the defaults; the height is narrowed below to the layout
		// that holds the background.
		int widthWindow = (int) DensityUtil.getScreenWidth(getContext());
		int heightWindow = (int) DensityUtil.getScreenHeight(getContext());

		UserCenterHelper.getInstance(getContext());
		if (!UserCenterHelper.isLoggedIn()) {
			// Before the first layout pass getHeight() returns 0, so the screen height is used.
			// Signed in, the empty-trip layout's height is used instead.
			heightWindow = loginLayout.getHeight() > 0 ? loginLayout.getHeight() : heightWindow;
		} else {
			heightWindow = noFutureTripLayout.getHeight() > 0 ? noFutureTripLayout.getHeight() : heightWindow;
		}
		Drawable targetDrawable = getContext().getResources().getDrawable(R.mipmap.flight__index__all_not_login);
		Bitmap targetBitmap = DrawableUtil.toBitmap(targetDrawable);
		int[] targetSize = new int[2];
		int imageWidth = targetBitmap.getWidth();
		int imageHeight = targetBitmap.getHeight();
		int targetWidth;
		int targetHeight;

		// 按窗口尺寸缩放背景图
		if (imageWidth > widthWindow) {
			if (imageHeight > heightWindow) {
				float widthScale = (float) widthWindow / imageWidth;
				float heightScale = (float) heightWindow / imageHeight;
				if (widthScale > heightScale) {
					targetWidth = (int) (widthWindow + .5f);
					targetHeight = (int) (imageHeight * widthScale + .5f);
				} else {
					targetHeight = (int) (heightWindow + .5f);
					targetWidth = (int) (imageWidth * heightScale + .5f);
				}
			} else {
				targetWidth = (int) (widthWindow + .5f);
				targetHeight = (int) ((float) widthWindow / imageWidth * imageHeight + .5f);
			}
		} else {
			// Image no wider and shorter than the window: the smaller of the two enlarge factors
			// is used, so one side matches the window and the other stays inside it. Example:
			// window 1080x1920 and image 540x1280 give widthScale 2.0 and heightScale 1.5, so the
			// target is 810x1920.
			if (imageHeight < heightWindow) {
				float widthScale = (float) widthWindow / imageWidth;
				float heightScale = (float) heightWindow / imageHeight;
				if (widthScale < heightScale) {
					targetWidth = (int) (widthWindow + .5f);
					targetHeight = (int) (imageHeight * widthScale + .5f);
				} else {
					targetHeight = (int) (heightWindow + .5f);
					targetWidth = (int) (imageWidth * heightScale + .5f);
				}
			} else {
				targetWidth = (int) (widthWindow + .5f);
				targetHeight = (int) ((float) widthWindow / imageWidth * imageHeight + .5f);
			}
		}
		targetSize[0] = targetWidth;
		targetSize[1] = targetHeight;
		Bitmap scaledBitmap;
		// A scaled copy is made only when both target sides are positive; otherwise the decoded
		// bitmap is used unchanged. The per-axis ratios in the Matrix turn the source size into
		// exactly the target size, and the last argument asks for filtered scaling.
		if (targetSize[0] > 0 && targetSize[1] > 0) {
			float bitmapWidth = targetBitmap.getWidth();
			float bitmapHeight = targetBitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(targetSize[0] / bitmapWidth, targetSize[1] / bitmapHeight); // 长和宽放大缩小的比例
			scaledBitmap = Bitmap.createBitmap(targetBitmap, 0, 0, (int) bitmapWidth,
					(int) bitmapHeight, matrix, true);
		} else {
			scaledBitmap = targetBitmap;
		}
		if (scaledBitmap != null) {
			targetBitmap = scaledBitmap;
		}

		if (targetBitmap != null) {
			// The same bitmap backs both the empty-trip background and the signed-out background.
			noFutureBgIcon.setImageBitmap(targetBitmap);
			flightBgIcon.setImageBitmap(targetBitmap);
		}
		backgroundLoaded = true;
	}

	/**
	 * Binds every view from rootView and registers this fragment as the click handler for the
	 * login button, the refresh entry, the menu arrow and the six menu entries.
	 */
	private void initView() {

		refreshLayout = rootView.findViewById(R.id.refresh_view);
		scrollView = ((FlightPullableScrollView) rootView.findViewById(R.id.sl_ticket_book_scrollView));
		// Only pull-down refresh is used; refreshLoginState later turns pull-down off while signed
		// out.
		scrollView.setCanPullUp(false);
		scrollView.setCanPullDown(true);
		futureTripList = (ListView) rootView.findViewById(R.id.lv_future_trip);
		noFutureTripLayout = (RelativeLayout)rootView.findViewById(R.id.ll_no_future_trip);
		alreadyTripList = (ListView) rootView.findViewById(R.id.lv_already_trip);
		noAlreadyTripLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_already_trip);
		secondMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_second_menu);
		futureNoticeLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_future_notice);
		futureNoticeText = (TextView)rootView.findViewById(R.id.tv_flight_future_notice);
		futureNoFlightText = (TextView)rootView.findViewById(R.id.tv_future_flight_without_f_1);
		arrowIcon =(ImageView) rootView.findViewById(R.id.iv_flight_arrow);
		allTripLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_all_trip_layout);
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.ll_flight_login_layout);
		allContentLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_all_content);
		loginButton = rootView.findViewById(R.id.bt_flight_login_all_btn);
		refreshFutureLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_refresh_future);
		showMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_show_more);
		showMoreText = (TextView)rootView.findViewById(R.id.tv_flight_show_more);
		showMoreIcon = (ImageView)rootView.findViewById(R.id.iv_flight_show_more);

		loginButton.setOnClickListener(this);
		refreshFutureLayout.setOnClickListener(this);
		prebookLayout = (LinearLayout)rootView.findViewById(R.id.ll_flight_pre_book);
		statusLayout = (LinearLayout)rootView.findViewById(R.id.ll_flight_status);
		orderManagerLayout = (LinearLayout)rootView.findViewById(R.id.ll_flight_order_manager);
		ticketConfirmLayout = (LinearLayout)rootView.findViewById(R.id.ll_flight_ticket_confirm);
		findLugLayout = (LinearLayout)rootView.findViewById(R.id.ll_flight_find_lug);
		lateBtnLayout = (LinearLayout)rootView.findViewById(R.id.ll_flight_late_btn);
		indexAllMenuLayout = rootView.findViewById(R.id.ll_flight_index_all_menu);
		menuArrowLayout = (LinearLayout)rootView.findViewById(R.id.ll_flight_menu_arrow);
		arrowIcon = (ImageView) rootView.findViewById(R.id.iv_flight_arrow);
		secondMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_second_menu);
		noFutureBgIcon = (ImageView)rootView.findViewById(R.id.iv_no_future_bg);
		flightBgIcon = (ImageView)rootView.findViewById(R.id.iv_flight_bg);
		menuArrowLayout.setOnClickListener(this);
		prebookLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		orderManagerLayout.setOnClickListener(this);
		ticketConfirmLayout.setOnClickListener(this);
		findLugLayout.setOnClickListener(this);
		lateBtnLayout.setOnClickListener(this);

		// Fires on a manual pull-down and also on each autoRefresh() call from refreshLoginState
		// and onActivityResult, so every automatic reload goes through queryFutureTrips.
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

				queryFutureTrips(startDate, endDate);
			}

			// Pull-up is turned off above, so this only logs.
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

				AppLogger.d("", "");
			}
		});
	}

	/**
	 * Always shows the trip layout and hides the login layout, whatever the login state. The
	 * adapter is created on the first non-empty result with this fragment as its click listener,
	 * and updated in place after that. A null or empty list shows the no-trip layout and hides
	 * both the list and the notice bar.
	 */
	public final void refreshTripList() { // 刷新行程列表显示
		allTripLayout.setVisibility(View.VISIBLE);
		loginLayout.setVisibility(View.GONE);

		if (futureTrips != null && futureTrips.size() > 0) {
			if (tripAdapter == null) {
				tripAdapter = new FlightTripAdapter(futureTrips, getContext());
				tripAdapter.clickListener = this;
				futureTripList.setAdapter(tripAdapter);
			} else {
				tripAdapter.updateData(futureTrips);
				tripAdapter.notifyDataSetChanged();
			}

			noFutureTripLayout.setVisibility(View.GONE);
			futureTripList.setVisibility(View.VISIBLE);
			futureNoticeLayout.setVisibility(View.VISIBLE);
		} else {
			futureNoticeLayout.setVisibility(View.GONE);
			noFutureTripLayout.setVisibility(View.VISIBLE);
			futureTripList.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing before the view exists. Signed out, pull-down is turned off and the login
	 * layout shows. Signed in, the trip layout shows and a refresh starts only when the network is
	 * available, so offline the previous list stays as it was.
	 */
	public final void refreshLoginState() {

		if (rootView == null) {
			return;
		}

		// Called before the static isLoggedIn check; its return value is not used.
		UserCenterHelper.getInstance(getContext());
		if (!UserCenterHelper.isLoggedIn()) {
			scrollView.setCanPullDown(false);
			allTripLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			scrollView.setCanPullDown(true);
			allTripLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			if (NetworkUtil.isNetworkAvailable(getContext())){
				if (refreshLayout != null){
					refreshLayout.autoRefresh();
				}
			}
		}
	}

	/**
	 * Each callback checks canDoUiOperation() first and does nothing when it returns false.
	 * trackRender is always true, so the render event and refreshFinish always run here.
	 */
	final void queryFutureTrips(String startDate, String endDate) {

		tripRequest = new FutureTripRequest();
		final boolean trackRender = true;
		tripRequest.setCallback(new FutureTripCallback() {

			@Override
			public void onStart() {
				if (canDoUiOperation()) {
					if (trackRender) {
						// Starts the timing event that onFinish ends.
						AnalyticsTracker.getInstance(getContext()).startEvent("RecentFlightRenderFinish", null);
					}
				}
			}

			@Override
			public void onSuccess(QueryFutureTripInfo info) {
				if (canDoUiOperation()) {
					// refresh trip list
					tripStore.setTripInfo(info);
					futureTrips = tripStore.trips;
				}
			}

			@Override
			public void onFailure() {
				if (canDoUiOperation()) {
					// Clearing both makes the next refreshTripList show the no-trip state rather
					// than stale trips.
					tripStore.setTripInfo(null);
					futureTrips = null;
				}
			}

			@Override
			public void onFinish() {
				if (canDoUiOperation()) {
					// Hides the loading indicator, redraws from futureTrips, ends the timing event
					// and stops the pull-to-refresh animation with refreshFinish(0).
					getLoadingManager().dismiss();
					refreshTripList();
					if (trackRender) {
						AnalyticsTracker.getInstance(getContext()).endEvent("RecentFlightRenderFinish");
					}
					if (refreshLayout != null && trackRender) {
						refreshLayout.refreshFinish(0);
					}
				}
			}

			@Override
			public void onError() {
				// Only the loading indicator is hidden here; this callback itself neither redraws
				// the list nor calls refreshFinish.
				if (canDoUiOperation()) {
					getLoadingManager().dismiss();
				}
			}
		});
		tripRequest.query(startDate, endDate);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 199 comes from the login button in onClick. Other codes, such as 1000 from
		// the order-manager entry, fall through with no action.
		switch (requestCode) {
			// if return ok, change view and refresh trip list
		case 199:

			// Shows the empty-trip state at once, then autoRefresh() runs the query through the
			// refresh listener, which fills the list when it finishes.
			if (resultCode == Activity.RESULT_OK) {
				futureNoticeLayout.setVisibility(View.GONE);
				noFutureTripLayout.setVisibility(View.VISIBLE);
				futureTripList.setVisibility(View.GONE);
				scrollView.setCanPullDown(true);
				allTripLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
				refreshLayout.autoRefresh();
			}
			break;
		}
	}

	/**
	 * Called by the adapter for a tapped trip. The item is wrapped in a new IncomingTripModel and
	 * passed to the detail screen as JSON under FUTURE_TRIP_DETAIL_PARAMS.
	 */
	@Override
	public final void setClickInterceptor(IncomingTripModel.FlightTrip tripItem) {

		selectedTrip = new IncomingTripModel(tripItem);

		Intent intent = new Intent(getContext(), FutureTripDetailActivity.class);
		intent.putExtra("FUTURE_TRIP_DETAIL_PARAMS", GsonWrap.toJson(selectedTrip, false));
		startActivity(intent);

		getLoadingManager().dismiss();
	}

	@Override
	public void onClick(View view) {
		// The enter and exit trace calls wrap the whole switch, so each click is traced as one
		// event.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// Toggles the second-level menu and flips the arrow icon to match its new visibility.
		case R.id.ll_flight_menu_arrow:
			if (secondMenuLayout.getVisibility() == View.VISIBLE) {
				arrowIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ticket_book__passenger_info__ic_down));
				secondMenuLayout.setVisibility(View.GONE);
			}else {
				arrowIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ticket_book__passenger_info__ic_up));
				secondMenuLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_flight_refresh_future:
			// Runs the query directly rather than through autoRefresh; onFinish still calls
			// refreshFinish.
			queryFutureTrips(startDate, endDate);
			break;
		case R.id.bt_flight_login_all_btn:
			// Code 199 is the one onActivityResult handles to switch to the trip layout.
			LoginActivity.startForResultFromFragment(AllFlightFragment.this.fragment, 199, true);
			break;
		case R.id.ll_flight_pre_book:
			// Each web entry starts a render timing event with a click label, then opens the local
			// Cordova index page at a hash route.
			AnalyticsTracker.getInstance(getContext()).startEvent("CheckinNormalRenderFinish","RecentFlight_CheckinClick");
			final String url = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/checkIn";
			MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(),
					"file", url, false);
			break;

		case R.id.ll_flight_status:
			AnalyticsTracker.getInstance(getContext()).startEvent("FlightStatusIndexRenderFinish","RecentFlight_FlightStatusClick");
			String flightStatusUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/dynamicflt/searchcondition";
			UserCenterHelper.getInstance(getContext());
			// Signed-in users open the followed-flights route instead of the search form.
			if (UserCenterHelper.isLoggedIn()){
				flightStatusUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/dynamicflt/attentionflt";
			}
			MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(),
					"file", flightStatusUrl, false);
			break;
		case R.id.ll_flight_order_manager:
			AnalyticsTracker.getInstance(getContext()).startEvent("OrderListRenderFinish","RecentFlight_OrderClick");
			UserCenterHelper.getInstance(getContext());
			// The order list needs login; otherwise the login screen opens with code 1000.
			if (UserCenterHelper.isLoggedIn()) {
				final String orderManageUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/order/list";
				MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(),
						"file", orderManageUrl, false);
			}else {
				LoginActivity.startForResultFromFragment(AllFlightFragment.this.fragment, 1000, true);
			}
			break;
		case R.id.ll_flight_ticket_confirm:
			AnalyticsTracker.getInstance(getContext()).startEvent("TicketCheckRenderFinish","RecentFlight_TicketCheckClick");
			String ticketCheckUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/fly/ticketCheck";
			MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(),
					"file", ticketCheckUrl, false);
			break;
		case R.id.ll_flight_find_lug:
			// Unlike the other entries, this one opens a remote https page through a different
			// overload, with a title taken from a string resource.
			MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo = new MelrefenCordovaActivity.TitleLayoutInfo(getString(R.string.flight__index__menu_find_lug));
			String findLugUrl = "https://selfservice.example/self-find/frontend/selfFind/checkedBaggageLostH5";
			MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), findLugUrl, true, titleLayoutInfo);
			break;
		case R.id.ll_flight_late_btn:
            AnalyticsTracker.getInstance(getContext()).startEvent("FlightDelayIndexRenderFinish","RecentFlight_FlightDelayClick");
			//航班延误
			String flightLateUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/rescheduled/homePage";
			MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(),
					"file", flightLateUrl, false);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
