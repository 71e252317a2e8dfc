/*
 * Screen that lets the user choose which services appear on the home page. The top grid holds the
 * chosen (recent) services and can be reordered by dragging. The bottom grid lists all services.
 * Shortly after creation, two ServiceComboLoader chains fill the lists, and the F_MORE entry is
 * held aside as fixedItem. The edit, cancel and confirm buttons switch modes and move items
 * between the lists. Confirm saves the recent list plus fixedItem under "key_user" and posts on
 * RxBus.
 */
package com.zalnolia.melrefen.business.more;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.common.util.ViewReadyHelper;
import com.zalnolia.melrefen.view.DragGridView;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 更多服务
 */
public class MoreServiceActivity extends BaseTitleNavigationActivity {

  private int editIndex;
  Animation shakeAnimation;
  @BindView(R.id.rootView)
  public View mRootView;
  @BindView(R.id.recentGridView)
  public DragGridView mRecentGridView;
  @BindView(R.id.allGridView)
  public GridView mAllGridView;
  @BindView(R.id.statusNormal)
  public View mStatusNormal;
  @BindView(R.id.statusEdit)
  public View mStatusEdit;
  @BindView(R.id.tv_cancel)
  public TextView mTvCancel;
  @BindView(R.id.tv_confirm)
  public TextView mTvConfirm;
  @BindView(R.id.scv_contain)
  public ScrollView mScrollView;
  @BindView(R.id.btnEdit)
  public TextView mBtnEdit;
  @BindView(R.id.tv_sub_recent)
  public TextView mTvSubRecent;
  @BindView(R.id.ly_no_service)
  public View mLyNoService;
  @BindView(R.id.tv_add_service)
  public TextView mLabelPlsAdd;

  /**
   * Both grids use the same adapter class over different lists. The activity changes each list in
   * place and then calls notifyDataSetChanged on its adapter.
   */
  RecentServiceAdapter recentAdapter;

  RecentServiceAdapter allAdapter;
  List<CmsServiceItem> recentServices = new ArrayList<>();
  List<CmsServiceItem> allServices = new ArrayList<>();
  /**
   * The F_MORE service, kept out of both grids and appended only when the selection is saved.
   */
  CmsServiceItem fixedItem;

  /**
   * valValue keys of the recent list as it stood when edit mode began, so that cancel can rebuild
   * that order.
   */
  private String[] savedRecentKeys;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    setContentView(R.layout.more_service_layout);
    super.onCreate(savedInstanceState);
    // Binding must follow setContentView so that every @BindView id already exists in the layout.
    ButterKnife.bind(this);
    editIndex = 0;
    mStatusNormal.setVisibility(View.VISIBLE);
    mStatusEdit.setVisibility(View.GONE);
    setMiddleTitle(getResources().getString(R.string.all_function__index__more));

    shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.book_item_del);
    recentAdapter = new RecentServiceAdapter(this, recentServices);
    allAdapter = new RecentServiceAdapter(this, allServices);
    mRecentGridView.setAdapter(recentAdapter);
    mAllGridView.setAdapter(allAdapter);
    recentAdapter.refresh();


    // Removing from the top grid takes the item out of recentServices. It then puts that same
    // instance into the allServices slot with the matching valValue, so the bottom grid shows the
    // cleared minus icon.
    recentAdapter.setListener(new RecentServiceAdapter.RecentServiceListener() {
      @Override
      public void onAdd(CmsServiceItem item) {

      }

      @Override
      public void onRemove(CmsServiceItem item) {
        item.setEditMinusIcon(false);

        recentServices.remove(item);
        recentAdapter.notifyDataSetChanged();
        if (recentServices.size() == 0) {
          mLyNoService.setVisibility(View.VISIBLE);
          // When the recent list becomes empty, the scroll view returns to the top, where the
          // no-service placeholder is shown.
          mScrollView.smoothScrollTo(0, 0);
        }
        for (int i = 0; i < allServices.size(); i++) {
          if (allServices.get(i).getValValue().equals(item.getValValue())) {
            allServices.set(i, item);
            break;
          }
        }
        allAdapter.notifyDataSetChanged();
      }
    });

    allAdapter.setListener(new RecentServiceAdapter.RecentServiceListener() {
      @Override
      public void onAdd(CmsServiceItem item) {
        // The check runs before the add, so the list can reach eight items. At seven items an add
        // succeeds, and at eight the limit toast appears.
        if (recentServices.size() <= 7) {
          mLyNoService.setVisibility(View.GONE);
          recentServices.add(item);
          recentAdapter.setEditIndex(recentServices.size());
          // The instance added to recentServices is the bottom grid's own item, so setting its
          // minus icon updates both grids.
          item.setEditMinusIcon(true);
          recentAdapter.notifyDataSetChanged();
          allAdapter.notifyDataSetChanged();
        } else {
          ToastUtil.show(MoreServiceActivity.this, getResources().getString(R.string.all_function__add_limit));
        }
      }

      // Removing from the bottom grid first finds the item's index in recentServices by valValue,
      // with 0 as the default. It shakes that cell and removes the item only when the animation
      // ends, so the cell is still on screen while it shakes.
      @Override
      public void onRemove(final CmsServiceItem item) {
        item.setEditMinusIcon(false);
        int pos = 0;
        for (int i = 0; i < recentServices.size(); i++) {
          if (recentServices.get(i).getValValue().equals(item.getValValue())) {
            pos = i;
            break;
          }
        }
        // Grid children are indexed from the first visible row. For example, position 5 with first
        // visible position 3 is child 2.
        View clickView = mRecentGridView.getChildAt(pos - mRecentGridView.getFirstVisiblePosition());
        Animation shake = AnimationUtils.loadAnimation(MoreServiceActivity.this, R.anim.book_item_del);
        shake.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            allAdapter.notifyDataSetChanged();
            for (CmsServiceItem element : recentServices) {
              if (element.getValValue().equals(item.getValValue())) {
                // The loop breaks right after removing, so the enhanced for never advances over
                // the changed list.
                recentServices.remove(element);
                break;
              }
            }
            recentAdapter.notifyDataSetChanged();

            if (recentServices.size() == 0) {
              mLyNoService.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        clickView.startAnimation(shake);

      }
    });

    mRecentGridView.setChangeListener(new DragGridView.PositionChangeListener() {
      @Override
      public void onPositionChanged(int oldPos, int desPos) {
        {
          // Moves the dragged item by inserting a copy and then deleting the original. For a
          // forward move, [A,B,C,D] with old 1 and destination 3 inserts at 4, giving [A,B,C,D,B],
          // then removes index 1, giving [A,C,D,B]. For a backward move, the insert shifts the
          // original one place right. With old 3 and destination 1 the list becomes [A,D,B,C,D],
          // and removing index 4 gives [A,D,B,C].
          CmsServiceItem city = (CmsServiceItem) (recentAdapter.getItem(oldPos));
          if (oldPos < desPos) {
            recentServices.add(desPos + 1, city);
            recentServices.remove(oldPos);
          } else {
            recentServices.add(desPos, city);
            recentServices.remove(oldPos + 1);
          }
          recentAdapter.notifyDataSetChanged();
        }
      }
    });

    ViewReadyHelper.whenReady(this, new ViewReadyHelper.TargetViewProvider() {
      @Override
      public View getTargetView() {
        return mRootView;
      }
    });

    // Load the home services from the local cache, then the full service list
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // One loader instance feeds both chains. The first chain sets no subscribeOn, so its map
        // runs on whichever thread load(null) emits on, and only the subscriber is moved to the
        // main thread.
        ServiceComboLoader takeLocalCache = new ServiceComboLoader(MoreServiceActivity.this);
        takeLocalCache.load(null).map(new Func1<HomeServiceCombo, Boolean>() {
          @Override
          public Boolean call(HomeServiceCombo homeServiceCombo) {
            if (homeServiceCombo != null) {
              String log = "try to take... map...homeServiceCombo Type = " + homeServiceCombo.getType();
              List<CmsServiceItem> list = homeServiceCombo.getList();
              if (list != null) {
                recentServices.clear();
                for (CmsServiceItem element : list) {
                  // A recent service must have type "home" and a switchOn other than "0". F_MORE
                  // is always excluded. A null switchOn passes, because "0".equals(null) is false.
                  if ("home".equals(element.getType()) && !"0".equals(element.getSwitchOn())) {
                    if (!"F_MORE".equals(element.getValValue())) {
                      recentServices.add(element);
                    }
                  }
                }
              }
            }
            // The Boolean is always false. Subscribers use the emission only as a signal to
            // refresh.
            return false;
          }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonHandleSubscriber<Boolean>() {
              @Override
              public void onHandledNext(Boolean result) {
                String log = "onHandledNext result = " + result;
                recentAdapter.notifyDataSetChanged();
                // An empty result shows both the placeholder and the add prompt.
                if (CollectionUtil.isEmpty(recentServices)) {
                  mLyNoService.setVisibility(View.VISIBLE);
                  mLabelPlsAdd.setVisibility(View.VISIBLE);
                }
              }

              @Override
              public boolean onHandledError(Throwable self) {
                String log = "onHandledError self e = " + self;
                return true;
              }
            });
        // defer runs the loader's work at subscribe time on the io scheduler. The observeOn placed
        // before map means the filtering below runs on the main thread.
        Observable.defer(new ServiceComboLoader.DeferredLoad(takeLocalCache))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<HomeServiceCombo, Boolean>() {
              @Override
              public Boolean call(HomeServiceCombo homeServiceCombo) {
                if (homeServiceCombo != null) {
                  String log = "try to take... map...homeServiceCombo Type = " + homeServiceCombo.getType();
                  List<CmsServiceItem> list = homeServiceCombo.getList();
                  if (list != null) {
                    // The list is cleared only when the combo has a list, so a null combo or null
                    // list leaves the previous entries in place.
                    allServices.clear();
                    for (CmsServiceItem element : list) {
                      if (!"0".equals(element.getSwitchOn())) {
                        // Every enabled F_MORE entry overwrites fixedItem, so the last one in the
                        // list is kept.
                        if ("F_MORE".equals(element.getValValue())) {
                          fixedItem = element;
                          continue;
                        }
                        // Only types "more" and "home" reach the bottom grid, and items of any
                        // other type are dropped.
                        if ("more".equals(element.getType())) {
                          allServices.add(element);
                        } else if ("home".equals(element.getType())) {
                          allServices.add(element);
                        }
                      }
                    }
                  }
                }
                return false;
              }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonHandleSubscriber<Boolean>() {
              @Override
              public void onHandledNext(Boolean result) {
                String log = "onHandledNext result = " + result;
                allAdapter.notifyDataSetChanged();
              }

              @Override
              public boolean onHandledError(Throwable self) {
                return true;
              }
            });
      }
    }, 150);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * Enters edit mode. Recent and all items come from separate loads and may be different objects,
   * so this method matches them by valValue. It marks the minus icon on every bottom-grid item
   * already chosen and records the keys in their current order before any change.
   */
  @OnClick(R.id.btnEdit)
  public void onClickEdit() {
    recentAdapter.setEditIndex(0);
    mBtnEdit.setVisibility(View.GONE);
    mTvSubRecent.setVisibility(View.VISIBLE);
    mStatusNormal.setVisibility(View.GONE);
    mStatusEdit.setVisibility(View.VISIBLE);
    mLabelPlsAdd.setVisibility(View.GONE);

    // savedRecentKeys is replaced on every entry to edit mode, so cancel always restores the
    // latest snapshot.
    int size = recentServices.size();
    savedRecentKeys = new String[size];
    for (int i = 0; i < size; i++) {
      CmsServiceItem item = recentServices.get(i);
      item.setEdit(true);
      item.setEditMinusIcon(true);

      savedRecentKeys[i] = item.getValValue();

      for (CmsServiceItem element : allServices) {
        if (item.getValValue().equals(element.getValValue())) {
          element.setEditMinusIcon(true);
          break;
        }
      }
    }

    for (CmsServiceItem element : allServices) {
      element.setEdit(true);
    }

    recentAdapter.notifyDataSetChanged();
    allAdapter.notifyDataSetChanged();

    mScrollView.smoothScrollTo(0, 0);

    Tracker2.track("200132");
  }

  /**
   * Leaves edit mode by rebuilding recentServices from allServices in saved-key order. For
   * example, keys [X,Y] with allServices [Y,X] give [X,Y]. A key with no match is dropped, and a
   * key matching several entries adds each of them. If edit mode never ran, savedRecentKeys is
   * null and the list ends empty.
   */
  @OnClick(R.id.tv_cancel)
  public void onClickCancel() {
    recentAdapter.setEditIndex(0);
    mBtnEdit.setVisibility(View.VISIBLE);
    mTvSubRecent.setVisibility(View.GONE);
    mStatusNormal.setVisibility(View.VISIBLE);
    mStatusEdit.setVisibility(View.GONE);
    mLabelPlsAdd.setVisibility(View.VISIBLE);

    // The rebuilt recent list holds these same allServices instances, so clearing the flags here
    // resets both grids.
    for (CmsServiceItem element : allServices) {
      element.setEdit(false);
      element.setEditMinusIcon(false);
    }

    recentServices.clear();
    if (savedRecentKeys != null) {
      for (String key : savedRecentKeys) {
        for (CmsServiceItem element : allServices) {
          if (key.equals(element.getValValue())) {
            recentServices.add(element);
          }
        }
      }
    }
    if (recentServices.size() > 0) {
      mLyNoService.setVisibility(View.GONE);
    } else {
      mLyNoService.setVisibility(View.VISIBLE);
    }
    recentAdapter.notifyDataSetChanged();
    allAdapter.notifyDataSetChanged();
  }

  /**
   * Applies the edit. Every item in allServices is first typed "more", and then every recent item
   * is typed "home". The order matters when both lists hold the same instance: an item added from
   * the bottom grid ends as "home" because the second loop runs last.
   */
  @OnClick(R.id.tv_confirm)
  public void onClickConfirm() {
    recentAdapter.setEditIndex(0);
    mBtnEdit.setVisibility(View.VISIBLE);
    mTvSubRecent.setVisibility(View.GONE);
    mStatusNormal.setVisibility(View.VISIBLE);
    mStatusEdit.setVisibility(View.GONE);
    mLabelPlsAdd.setVisibility(View.VISIBLE);

    for (CmsServiceItem element : allServices) {
      element.setEditMinusIcon(false);
      element.setEdit(false);
      element.setType("more");
    }

    for (CmsServiceItem element : recentServices) {
      element.setEditMinusIcon(true);
      element.setEdit(false);
      element.setType("home");
    }

    // The save runs on the io scheduler. Only after it succeeds do both grids refresh and an empty
    // string go out on the RxBus tag "ServiceItem_Tag".
    Observable.just(recentServices).map(new Func1<List<CmsServiceItem>, Boolean>() {
      @Override
      public Boolean call(List<CmsServiceItem> recentServiceList) {
        // fixedItem is saved along with the selection under "key_user", in a copy: this runs off the
        // main thread, and the grid (which never shows fixedItem) reads the list meanwhile.
        List<CmsServiceItem> combo = new ArrayList<>(recentServiceList);
        combo.add(fixedItem);
        ServiceComboLoader.saveCombo(MoreServiceActivity.this, combo, "key_user");
        return true;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonHandleSubscriber<Boolean>() {
          @Override
          public void onHandledNext(Boolean result) {
            String log = "onHandledNext result = " + result;
            recentAdapter.notifyDataSetChanged();
            allAdapter.notifyDataSetChanged();
            RxBus.get().post("ServiceItem_Tag", "");
          }

          @Override
          public boolean onHandledError(Throwable self) {
            String log = "onHandledError self e = " + self;
            return true;
          }
        });

    Tracker2.track("200133");
  }

  /**
   * Reports the key press to NBS instrumentation, then keeps the default key handling.
   */
  @Override
  public boolean onKeyDown(int i, KeyEvent keyEvent) {
    NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
    return super.onKeyDown(i, keyEvent);
  }

  /**
   * These lifecycle overrides wrap each superclass call in NBS begin and end hooks, and start and
   * stop are also reported to its application state monitor.
   */
  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }
}
