/*
 * Binds the views of a SearchActivity layout to its fields with Butter Knife. The constructor
 * looks up each id under the given root view and assigns the view to the matching field. unbind()
 * clears the same fields and drops the target, so the binding no longer holds views after
 * teardown. Every lookup is required, so a missing id or a view of the wrong type fails when the
 * binding is constructed.
 */
package com.melrefen.airlines.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.SelectAirportEditText;
import com.zalnolia.melrefen.R;

public final class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is absent or of another
    // type; all eleven lookups below work the same way.
    target.selectAirportEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'selectAirportEditText'", SelectAirportEditText.class);
    target.rvSearchContent = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rvSearchContent'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'historyLayout'", LinearLayout.class);
    target.historyContent = Utils.findRequiredViewAsType(source, R.id.ll_history_content, "field 'historyContent'", LinearLayout.class);
    target.historyDelete = Utils.findRequiredViewAsType(source, R.id.iv_history_delete, "field 'historyDelete'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'", LinearLayout.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'searchContent'", LinearLayout.class);
    target.searchNoResultContent = Utils.findRequiredViewAsType(source, R.id.ll_search_no_result_layout, "field 'searchNoResultContent'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.suggestSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_suggest_search_layout, "field 'suggestSearchLayout'", LinearLayout.class);
    target.suggestSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_suggest_search_content, "field 'suggestSearchContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding stops referring to the activity even while
    // the views are being released.
    this.target = null;

    target.selectAirportEditText = null;
    target.rvSearchContent = null;
    target.historyLayout = null;
    target.historyContent = null;
    target.historyDelete = null;
    target.content = null;
    target.searchContent = null;
    target.searchNoResultContent = null;
    target.tvCancel = null;
    target.suggestSearchLayout = null;
    target.suggestSearchContent = null;
  }
}
