/*
 * Connects a TicketBookPersonView's eight view fields to the child views with matching ids under a
 * source view, and clears them again on unbind. Each lookup is required and typed, so a missing id
 * or a view of another class makes the constructor throw, with the field name in the message.
 */
package com.zalnolia.melrefen.business.ticket_book.person_choose;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketBookPersonView_ViewBinding implements Unbinder {
  private TicketBookPersonView target;

  public TicketBookPersonView_ViewBinding(TicketBookPersonView target, View source) {
    this.target = target;

    target.lySelectPerson = Utils.findRequiredViewAsType(source, R.id.lnly_select_person, "field 'lySelectPerson'", LinearLayout.class);
    target.lyOnlyOnePerson = Utils.findRequiredViewAsType(source, R.id.lnly_only_adult_person, "field 'lyOnlyOnePerson'", TextView.class);
    target.tvAdultNum = Utils.findRequiredViewAsType(source, R.id.tv_adultNum, "field 'tvAdultNum'", TextView.class);
    target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_childNum, "field 'tvChildNum'", TextView.class);
    target.tvAdultText = Utils.findRequiredViewAsType(source, R.id.tv_adultText, "field 'tvAdultText'", TextView.class);
    target.tvChildText = Utils.findRequiredViewAsType(source, R.id.tv_childText, "field 'tvChildText'", TextView.class);
    target.babyText = Utils.findRequiredViewAsType(source, R.id.tv_babyText, "field 'babyText'", TextView.class);
    target.babyNum = Utils.findRequiredViewAsType(source, R.id.tv_babyNum, "field 'babyNum'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketBookPersonView target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are nulled, method calls on the view that touch them, such as
    // setAdultNumView, would hit null fields.
    target.lySelectPerson = null;
    target.lyOnlyOnePerson = null;
    target.tvAdultNum = null;
    target.tvChildNum = null;
    target.tvAdultText = null;
    target.tvChildText = null;
    target.babyText = null;
    target.babyNum = null;
  }
}
