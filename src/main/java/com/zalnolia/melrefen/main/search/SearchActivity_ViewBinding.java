/*
 * Looks up the search screen's views in a given root view and stores them in the fields of a
 * SearchActivity, then clears those fields on unbind. The constructor performs every lookup at
 * once, so the layout passed as source must contain all nine ids. Unbind may run only once per
 * binding, and afterwards the activity's view fields are null.
 */
package com.zalnolia.melrefen.main.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;

public final class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Each lookup throws if the id is absent or the view is not of the requested type, and the
   * quoted text names the field in that error.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;
    target.selectAirportEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'selectAirportEditText'", SelectAirportEditText.class);
    target.suggestSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_suggest_search_layout, "field 'suggestSearchLayout'", LinearLayout.class);
    target.suggestSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_suggest_search_content, "field 'suggestSearchContent'", LinearLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'historyLayout'", LinearLayout.class);
    target.historyContent = Utils.findRequiredViewAsType(source, R.id.ll_history_content, "field 'historyContent'", LinearLayout.class);
    target.historyDelete = Utils.findRequiredViewAsType(source, R.id.iv_history_delete, "field 'historyDelete'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'", LinearLayout.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'searchContent'", LinearLayout.class);
    target.searchNoResultContent = Utils.findRequiredViewAsType(source, R.id.ll_search_no_result_layout, "field 'searchNoResultContent'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    SearchActivity target = this.target;
    // A null target marks a binding that was already released, so a second unbind throws instead
    // of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.selectAirportEditText = null;
      target.suggestSearchLayout = null;
      target.suggestSearchContent = null;
      target.historyLayout = null;
      target.historyContent = null;
      target.historyDelete = null;
      target.content = null;
      target.searchContent = null;
      target.searchNoResultContent = null;
    }
  }
}
