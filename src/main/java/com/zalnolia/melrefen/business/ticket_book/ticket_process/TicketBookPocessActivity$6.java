/*
 * Click listener that forwards a tap to an activity accessor, wrapped in the click-instrumentation
 * enter and exit calls.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

final class TicketBookPocessActivity$6 implements View.OnClickListener {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$6(TicketBookPocessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // Nothing else runs on the click; the activity accessor decides the whole effect.
      TicketBookPocessActivity.access$12900(this.activity);
      NBSActionInstrumentation.onClickEventExit();
   }
}
