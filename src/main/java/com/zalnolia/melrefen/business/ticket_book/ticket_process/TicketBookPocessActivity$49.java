/*
 * Subscriber for CMS content that sets the activity's insuranceTipEnabled flag from the
 * "recommend" list. The flag becomes true when at least one entry has the insurance type for the
 * trip: CHECKINSURANCE for domestic trips and CHECKINSURANCE_INTER for international ones.
 * Otherwise it becomes false. If the key is missing or its list is empty, the flag is left
 * unchanged.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.CmsAdvInfo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TicketBookPocessActivity$49 extends CommonHandleSubscriber<Map<String, List<CmsInfo>>> {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$49(TicketBookPocessActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onHandledNext(Map<String, List<CmsInfo>> cmsInfoListMap) {
      if(cmsInfoListMap.containsKey("recommend") && !CollectionUtil.isEmpty((Collection)cmsInfoListMap.get("recommend"))) {
         boolean enabled = false;
         Iterator cmsInfoListIterator = ((List)cmsInfoListMap.get("recommend")).iterator();

         // The loop does not stop at a match and only ever sets enabled to true, so the result is
         // whether any entry matches.
         while(cmsInfoListIterator.hasNext()) {
            CmsInfo cmsInfo = (CmsInfo)cmsInfoListIterator.next();
            // && binds tighter than ||, so this reads as (domestic and CHECKINSURANCE) or
            // (international and CHECKINSURANCE_INTER); isInternational is called again for each
            // entry.
            if(!this.activity.isInternational() && CmsAdvInfo.Type.CHECKINSURANCE.equals(cmsInfo.getType()) || this.activity.isInternational() && CmsAdvInfo.Type.CHECKINSURANCE_INTER.equals(cmsInfo.getType())) {
               enabled = true;
            }
         }

         this.activity.insuranceTipEnabled = enabled;
      }

   }
}
