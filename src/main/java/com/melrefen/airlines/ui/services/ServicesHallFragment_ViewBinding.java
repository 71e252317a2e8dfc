/*
 * Connects a ServicesHallFragment to its views. The constructor looks up each required view by id
 * under the source view and stores it in the fragment's fields. It also attaches debounced click
 * listeners that forward taps on the search, message and online views to the fragment's handler
 * methods. The three clicked views are kept in this object so unbind can later detach their
 * listeners. unbind may run once, after the constructor; it clears the fragment's view fields and
 * the listeners.
 */
package com.melrefen.airlines.ui.services;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ServicesHallFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public ServicesHallFragment target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  public View searchView;

  public View messageView;

  public View onlineView;

  @UiThread
  public ServicesHallFragment_ViewBinding(final ServicesHallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description names the
    // field in the message, so a layout missing any of these views fails here rather than later
    // with a null.
    target.mRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
    target.mAllRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mAllRecyclerView'", RecyclerView.class);
    target.lvLayout = Utils.findRequiredViewAsType(source, R.id.lvLayout, "field 'lvLayout'", RecyclerView.class);
    // This view is both stored as tvSearch and given a click handler, so it is looked up once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onSearch'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    searchView = view;
    // The debouncing listener ignores clicks that come too close together, so rapid taps do not
    // call onSearch repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'llSearchLayout'", ConstraintLayout.class);
    target.llFavoritesSticky = Utils.findRequiredViewAsType(source, R.id.llFavoritesSticky, "field 'llFavoritesSticky'", LinearLayout.class);
    target.tvStickyTitle = Utils.findRequiredViewAsType(source, R.id.tvStickyTitle, "field 'tvStickyTitle'", TextView.class);
    target.tvStickyEmpty = Utils.findRequiredView(source, R.id.tvStickyEmpty, "field 'tvStickyEmpty'");
    target.rvStickyFavorites = Utils.findRequiredViewAsType(source, R.id.rvStickyFavorites, "field 'rvStickyFavorites'", RecyclerView.class);
    // This view only gets a click handler; no fragment field is assigned for it.
    view = Utils.findRequiredView(source, wendu.dsbridge.R.id.tv_msg, "method 'onMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online, "method 'onOnline'");
    onlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnline();
      }
    });
  }

  @Override
  public void unbind() {
    ServicesHallFragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mAllRecyclerView = null;
    target.lvLayout = null;
    target.tvSearch = null;
    target.llSearchLayout = null;
    target.llFavoritesSticky = null;
    target.tvStickyTitle = null;
    target.tvStickyEmpty = null;
    target.rvStickyFavorites = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    searchView.setOnClickListener(null);
    searchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    onlineView.setOnClickListener(null);
    onlineView = null;
  }
}
