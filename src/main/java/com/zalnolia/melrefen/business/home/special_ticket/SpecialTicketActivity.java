/*
 * Shows special-price fares from one departure airport as a list that can be sorted by discount or
 * by price, reloaded by pulling down, and restarted for a different city or week range. Ticket
 * data arrives as a SpecialTicketParamInfo, either as JSON in the launch intent or from the
 * presenter's listener callbacks. refreshTicketList flattens it into TicketItem rows on a worker
 * thread, and updateList binds the rows on the UI thread, sorting them first. The fields
 * paramInfo, ticketItems, sortType, ascOrder and timeRange are shared by the callbacks. The last
 * three are also written to ConfigCache and read back in onCreate.
 */
package com.zalnolia.melrefen.business.home.special_ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.repo.response.QuerySpecialPriceTicketInfo;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.view.SpecialSortSelView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.cache.ConfigCache;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportActivity;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.main.mvp_presenter.SpecialTicketPresenter;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.ActivityHelper;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Desc: 特价机票主页
 */

public class SpecialTicketActivity extends BaseTitleNavigationActivity {
  /**
   * Intent extra key whose value must be a JSON string of SpecialTicketParamInfo; onCreate parses
   * it with GsonWrap.
   */
  public static final String EXTRA_KEY_PARAM =
      SpecialTicketActivity.class.getName() + "_EXTRA_KEY_PARAM";
  /**
   * Selects the comparator in sortTickets: 0 sorts by discount, 1 sorts by price, and any other
   * value leaves the order as it is.
   */
  private int sortType = 1;
  // 默认是一个月
  private SpecWeekEnum timeRange = SpecWeekEnum.FOUR_WEEK;//按照1个月
  /**
   * When false, sortTickets negates each comparison, so the list runs from high to low.
   */
  private boolean ascOrder = true;
  /**
   * The same list instance is handed to WeekPopup. It is filled with four entries further down in
   * onCreate, before any click can reach the popup.
   */
  private List<SpecWeekEnum> weekOptions = new ArrayList<>();
  /**
   * Rows currently bound to the adapter. updateList replaces this list only when a non-empty
   * result arrives, so an empty result leaves the old rows in memory.
   */
  private List<TicketItem> ticketItems = new ArrayList<>();
  private WeekPopup weekPopup;
  private SpecialTicketParamInfo paramInfo;
  private SpecialTicketPresenter presenter;
  private View rootView;
  private TextView cityText;
  private RecyclerView ticketList;
  private SpecialTicketAdapter adapter;
  private PullToRefreshLayout refreshLayout;
  private LinearLayout noDataLayout;
  private TextView noDataText;
  private View dateChooseLayout;
  private TextView dateChooseText;
  private SpecialSortSelView sortSelView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Content view is set before super.onCreate, and the views are looked up only after it.
    NBSTraceEngine.startTracing(getClass().getName());
    setContentView(R.layout.home__special_ticket__layout);
    super.onCreate(savedInstanceState);

    RxBus.get().a(this);
    setMiddleTitle(getString(R.string.home__index__special_ticket_title_text));

    rootView = findViewById(R.id.ly_root);
    cityText = (TextView) findViewById(R.id.tv_city);
    ticketList = (RecyclerView) findViewById(R.id.rv_special_ticket);
    noDataLayout = (LinearLayout) findViewById(R.id.lnly_no_date_layout);
    noDataText = (TextView) findViewById(R.id.tv_no_data_place);
    dateChooseLayout = findViewById(R.id.ly_date_choose);
    dateChooseText = (TextView) findViewById(R.id.tv_date_choose);
    sortSelView = (SpecialSortSelView) findViewById(R.id.sortSelectorView);
    refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

    dateChooseLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The popup is built on the first click and reused afterwards, so it keeps the timeRange
        // it was given at that first click.
        if (weekPopup == null) {
          // 创建时间选择控件
          weekPopup = new WeekPopup(SpecialTicketActivity.this, weekOptions, timeRange);
        }
        if (!weekPopup.isShowing()) {
          ActivityHelper.hideSoftInput(SpecialTicketActivity.this);
          // 显示时间选择控件
          weekPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
      }
    });

    sortSelView.setOnSortChangeListener(new SpecialSortSelView.OnSortChangeListener() {
      @Override
      public void onSortChanged(SpecialSortBean spec, boolean ascOrder) {
        // Stores the new choice and persists it under the same keys that onCreate reads back, so
        // the next visit opens with this sort.
        sortType = spec.getSortType();
        SpecialTicketActivity.this.ascOrder = ascOrder;
        ConfigCache.getInstance().put("key_sort_type", sortType);//缓存 选中
        ConfigCache.getInstance().put("key_asc_sort_type", SpecialTicketActivity.this.ascOrder);
        sortTickets();
        RxBus.get().a("EVENT_SPECIAL_TICKET", paramInfo);
      }
    });
    //重新选择起点
    cityText.setOnClickListener(new View.OnClickListener() {
      @Override
      @SingleClick
      public void onClick(View v) {
        // Result comes back in onActivityResult under request code 200.
        Intent intent = new Intent();
        intent.setClass(SpecialTicketActivity.this.context, SelectAirportActivity.class);
        intent.putExtra("EXTRA_TAB_LIST", 1);
        intent.putExtra("EXTRA_LOCATION", false);//定位
        intent.putExtra("EXTRA_PAGE_TITLE", SpecialTicketActivity.this.context.getString(R.string.ticket_book__selectAirport__select_city));
        SpecialTicketActivity.this.startActivityForResult(intent, 200);
      }
    });


    presenter = new SpecialTicketPresenter();
    presenter.setListener(new SpecialTicketPresenter.Listener() {
      @Override
      public void onParamLoaded(SpecialTicketParamInfo param) {
        // Replaces the whole parameter object, then rebuilds the rows from it.
        paramInfo = param;
        refreshTicketList();
        getLoadingManager().hideLoading();
      }

      @Override
      public void onParamCleared() {
        // Dereferences paramInfo without a check, so this callback expects a parameter to have
        // been loaded or parsed already. Nulling the list makes refreshTicketList show the empty
        // state.
        paramInfo.specialPriceTicketInfos = null;
        refreshTicketList();
        getLoadingManager().hideLoading();
      }

      @Override
      public void onLoadStart() {
        // The loading overlay is shown only when autoRefresh() returns false.
        if (!refreshLayout.autoRefresh()) {
          getLoadingManager().showLoading(ticketList, null);
        }
      }
    });

    String param = getIntent().getStringExtra(EXTRA_KEY_PARAM);
    if (!TextUtils.isEmpty(param)) {
      // The JSON must contain selectAirportInfo, because the next line reads it without a null
      // check. The display name falls back to cityName when name is empty.
      paramInfo = GsonWrap.fromJson(param, SpecialTicketParamInfo.class);
      String cityName = paramInfo.selectAirportInfo.name;
      if (TextUtils.isEmpty(cityName)) {
        cityName = paramInfo.selectAirportInfo.cityName;
      }
      cityText.setText(cityName);
      // When the caller passed no ticket list, it is fetched for the given airport; otherwise the
      // passed list is shown directly.
      if (paramInfo.specialPriceTicketInfos == null) {
        requestTickets();
      } else {
        refreshTicketList();
      }
    } else if (paramInfo != null && paramInfo.selectAirportInfo != null) {
      ticketList.post(new Runnable() {
        @Override
        public void run() {
          getLoadingManager().showError(ticketList, null);
        }
      });
    } else {
      // With no intent parameter, the presenter queries the default airport, and the result
      // arrives through onParamLoaded.
      presenter.queryTickets(SpecialTicketPresenter.defaultAirport(), null);
    }

    weekOptions.add(SpecWeekEnum.ONE_WEEK);
    weekOptions.add(SpecWeekEnum.TWO_WEEK);
    weekOptions.add(SpecWeekEnum.THREE_WEEK);
    weekOptions.add(SpecWeekEnum.FOUR_WEEK);

    // Each cached value is cast to the type this class stores under its key, and a missing key
    // keeps the field default.
    Object obj = ConfigCache.getInstance().get("key_sort_type");
    if (obj != null) {
      sortType = (int) obj;
    }

    obj = ConfigCache.getInstance().get("key_time_range");
    if (obj != null) {
      timeRange = (SpecWeekEnum) obj;
    }

    obj = ConfigCache.getInstance().get("key_asc_sort_type");
    if (obj != null) {
      ascOrder = (boolean) obj;
    }
    String debugText = "spectest, sortType = " + sortType + "; timeRange = " + timeRange;
    // Pushes the restored week range and sort state into the header views so they match the
    // fields.
    dateChooseText.setText(timeRange.key);
    sortSelView.setSortType(sortType);
    sortSelView.setAscOrder(ascOrder);
    sortSelView.updateView();

    refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads the tickets for the currently selected airport. Load-more does
        // nothing.
        requestTickets();
      }

      @Override
      public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
      }
    });
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    Tracker2.onEvent("300218"); //进入特价机票页面时记录
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.get().b(this);//取消订阅
  }

  private void requestTickets() {
    // Requires paramInfo and its selectAirportInfo to be non-null. The result comes back through
    // the presenter listener.
    presenter.loadTickets(paramInfo.selectAirportInfo);
  }

  private void refreshTicketList() {
    // With no parameter or no ticket list, updateList is called with null, which shows the no-data
    // layout.
    if (paramInfo == null || paramInfo.specialPriceTicketInfos == null) {
      updateList((List<TicketItem>) null);
      return;
    }

    runOnWorkThread(new Runnable() {
      @Override
      public void run() {


        // Produces one row per destination entry that has a non-null airlinePriceInfo, carrying
        // the origin name from the outer entry. For example, origins with 3 and 2 destinations,
        // one of them lacking price info, give 4 rows. Null origins and null destination lists are
        // skipped.
        final List<TicketItem> items = new ArrayList<>();
        for (QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo ticketInfo : paramInfo.specialPriceTicketInfos) {
          if (ticketInfo != null) {
            String orgName = ticketInfo.orgDisplayName;
            List<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo> priceInfos =
                ticketInfo.dstAndAirlinePriceInfo;
            if (priceInfos != null) {
              for (QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo airlinePriceInfo : priceInfos) {
                if (airlinePriceInfo != null && airlinePriceInfo.airlinePriceInfo != null) {
                  TicketItem item = new TicketItem(ticketInfo, airlinePriceInfo);
                  item.setOrgName(orgName);
                  item.setDstName(airlinePriceInfo.dstDisplayName);
                  items.add(item);
                }
              }
            }
          }
        }

        // Rows are built off the main thread, and the views are touched only after returning to
        // the UI thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            updateList(items);
          }
        });
      }
    });

  }

  private void updateList(List<TicketItem> items) {
    // Results that arrive after the activity can no longer update its UI, or before any parameter
    // exists, are dropped.
    if (!canDoUiOperation() || paramInfo == null) {
      return;
    }

    // Ends the pull-to-refresh animation whenever autoRefresh() returns true.
    if (refreshLayout.autoRefresh()) {
      refreshLayout.refreshFinish(0);
    }

    String cityName = "";
    if (paramInfo.selectAirportInfo != null) {
      cityName = paramInfo.selectAirportInfo.name;
      if (TextUtils.isEmpty(cityName)) {
        cityName = paramInfo.selectAirportInfo.cityName;
      }
    }
    cityText.setText(cityName);

    if (CollectionUtil.isEmpty(items)) {
      ticketList.setVisibility(View.GONE);
      noDataLayout.setVisibility(View.VISIBLE);

      // The empty-state text prefers the airport's hintText and falls back to the city name shown
      // in the header.
      String placeText = null;
      if (paramInfo.selectAirportInfo != null) {
        placeText = paramInfo.selectAirportInfo.hintText;
      }
      if (TextUtils.isEmpty(placeText)) {
        placeText = cityName;
      }
      noDataText.setText(placeText);
    } else {
      // A new adapter and layout manager are created on every non-empty result, after the rows are
      // sorted, so the list appears already in the chosen order.
      ticketItems = items;
      ticketList.setVisibility(View.VISIBLE);
      noDataLayout.setVisibility(View.GONE);
      sortTickets();
      adapter = new SpecialTicketAdapter(this, ticketItems);
      ticketList.setLayoutManager(new LinearLayoutManager(context));
      ticketList.setAdapter(adapter);
    }

    RxBus.get().a("EVENT_SPECIAL_TICKET", paramInfo);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Handles only the city picker launched with request code 200. A cancelled pick, a missing
    // result or a null paramInfo leaves the current city unchanged.
    if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
      // Sets the class loader so the AirportInfo parcelable in the extras can be unmarshalled.
      data.setExtrasClassLoader(AirportInfo.class.getClassLoader());
      AirportInfo airportInfo = data.getParcelableExtra(SelectAirportActivity.SELECT_AIRPORT_RESULT_KEY);
      "选择的起始机场:".concat(String.valueOf(airportInfo));
      if (airportInfo != null && paramInfo != null) {
        paramInfo.selectAirportInfo = airportInfo;
        // Clears the old fares so stale rows for the previous city are not reused before the new
        // load.
        paramInfo.specialPriceTicketInfos = null;
        String cityName = paramInfo.selectAirportInfo.name;
        if (TextUtils.isEmpty(cityName)) {
          cityName = paramInfo.selectAirportInfo.cityName;
        }
        cityText.setText(cityName);
        //加载根据城市变化请求数据
        refreshLayout.autoLoad();

        // Records the city change as event 300219, with the new cityName in city_change.
        String memo = paramInfo.selectAirportInfo.cityName;
        BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300219", Tracker2.commonInfo());
        BizInfoBean bizInfoBean = new BizInfoBean();
        bizInfoBean.setCity_change(memo);
        behaviourInfoBean.setBiz_info(bizInfoBean);
        Tracker.track("300219", behaviourInfoBean);
      }
    }
  }
  //升序  价低者得

  private void sortTickets() {
    // Sorts ticketItems in place, then applies the same ordering to the destination list of the
    // first origin only. Other origins' lists are not reordered.
    switch (sortType) {
      case 0:
        Collections.sort(ticketItems, new Comparator<TicketItem>() {
          @Override
          public int compare(TicketItem lhs, TicketItem rhs) {
            // Discounts are compared as parsed doubles. A null row or an unparseable value makes
            // the pair compare equal, so such rows keep no defined position.
            if (lhs != null && rhs != null) {
              try {
                int result = Double.compare(Double.parseDouble(lhs.getDiscount()), Double.parseDouble(rhs.getDiscount()));
                return ascOrder ? result : -result;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            return 0;
          }
        });

        // Runs only when the first origin and its destination list are present. lowestDiscount is
        // compared with its own compareTo, and the sign is flipped for descending order.
        if (paramInfo != null && paramInfo.specialPriceTicketInfos != null && !paramInfo.specialPriceTicketInfos.isEmpty()
            && paramInfo.specialPriceTicketInfos.get(0) != null && paramInfo.specialPriceTicketInfos.get(0).dstAndAirlinePriceInfo != null) {
          Collections.sort(paramInfo.specialPriceTicketInfos.get(0).dstAndAirlinePriceInfo, new Comparator<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo>() {
            @Override
            public int compare(QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo lhs, QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo rhs) {
              if (lhs != null && rhs != null && lhs.airlinePriceInfo != null && rhs.airlinePriceInfo != null) {
                int result = lhs.airlinePriceInfo.lowestDiscount.compareTo(rhs.airlinePriceInfo.lowestDiscount);
                if (result > 0) {
                  return ascOrder ? 1 : -1;
                } else if (result < 0) {
                  return ascOrder ? -1 : 1;
                }
              }
              return 0;
            }
          });
        }

        break;

      case 1:
        // Prices are parsed as int, so "420" sorts before "680" when ascending. A decimal or empty
        // price string throws, is caught, and is treated as equal.
        Collections.sort(ticketItems, new Comparator<TicketItem>() {
          @Override
          public int compare(TicketItem lhs, TicketItem rhs) {
            if (lhs != null && rhs != null) {
              try {
                int result = Integer.compare(Integer.parseInt(lhs.getPrice()), Integer.parseInt(rhs.getPrice()));
                return ascOrder ? result : -result;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            return 0;
          }
        });

        if (paramInfo != null && paramInfo.specialPriceTicketInfos != null && !paramInfo.specialPriceTicketInfos.isEmpty()
            && paramInfo.specialPriceTicketInfos.get(0) != null && paramInfo.specialPriceTicketInfos.get(0).dstAndAirlinePriceInfo != null) {
          Collections.sort(paramInfo.specialPriceTicketInfos.get(0).dstAndAirlinePriceInfo, new Comparator<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo>() {
            @Override
            public int compare(QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo lhs, QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo rhs) {
              if (lhs != null && rhs != null && lhs.airlinePriceInfo != null && rhs.airlinePriceInfo != null) {
                // Compares lowestPrice numerically. Equal prices and null entries return 0.
                if (lhs.airlinePriceInfo.lowestPrice > rhs.airlinePriceInfo.lowestPrice) {
                  return ascOrder ? 1 : -1;
                } else if (lhs.airlinePriceInfo.lowestPrice < rhs.airlinePriceInfo.lowestPrice) {
                  return ascOrder ? -1 : 1;
                }
              }
              return 0;
            }
          });
        }

        break;

      default:
        break;
    }
    // The adapter is refreshed only if one exists, so sorting before the first bind just reorders
    // ticketItems.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Subscribe(
      tags = {
          @Tag("WeekCardWheelPopupWindow.EVENT_TAG")
      }
  )
  public void onWeekSelected(SpecWeekEnum weekEnum) {
    // Picking the range already shown does nothing. Otherwise the choice is persisted and a reload
    // is triggered.
    if (timeRange == weekEnum) {
      return;
    }

    timeRange = weekEnum;
    ConfigCache.getInstance().put("key_time_range", timeRange);
    dateChooseText.setText(timeRange.key);
    refreshLayout.autoLoad();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Reports each key press to the instrumentation agent before the default handling.
    NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Carries the selected airport and its fares between screens. The public fields are read and
   * written directly by this activity.
   */
  public static class SpecialTicketParamInfo extends BeanEntity {
    public AirportInfo selectAirportInfo;
    public List<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo> specialPriceTicketInfos;

    /**
     * No-argument constructor used when GsonWrap builds the object from the intent's JSON.
     */
    public SpecialTicketParamInfo() {
    }

    public SpecialTicketParamInfo(AirportInfo selectAirportInfo, List<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo> specialPriceTicketInfos) {
      this.selectAirportInfo = selectAirportInfo;
      this.specialPriceTicketInfos = specialPriceTicketInfos;
    }
  }

    @Override
    public void onRestart() {
        // Restart is bracketed by the instrumentation agent's begin and end calls, and onResume
        // below follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the agent's state monitor, pairing with the activityStarted call in
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
