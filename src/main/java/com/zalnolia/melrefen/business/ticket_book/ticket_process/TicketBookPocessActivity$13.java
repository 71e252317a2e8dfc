/*
 * Subscriber that turns an airport service-table entry into a BookingServiceItem, appends it to
 * the activity's dynamicServices list and then asks the activity to redraw that list.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookingServiceItem;
import com.zalnolia.melrefen.config.auto.TableFuncOpenTypeEnum;
import com.zalnolia.melrefen.config.auto.TableFuncUrlTypeEnum;
import com.zalnolia.melrefen.config.auto.TableTrailedServiceAirport;

/**
 * 动态服务入口
 */
final class TicketBookPocessActivity$13 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$13(TicketBookPocessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onHandledNext(Object o) {
        // The emitted object must be a TableTrailedServiceAirport.Model, or the cast throws
        // ClassCastException.
        TableTrailedServiceAirport.Model entry = (TableTrailedServiceAirport.Model) o;

        // 目的地追加bannner
        BookingServiceItem service = new BookingServiceItem();
        // Only the title and url come from the entry; type 0, the info icon, the title colour and
        // the COVER_FLOAT and FULL_URL indices are fixed.
        service.type = 0;
        service.iconRes = R.drawable.ic_entry_info;
        service.title = entry.title;
        service.titleColorRes = R.color.melrefen_common__text_color_1514c;
        service.url =
                entry.url;
        service.openType = TableFuncOpenTypeEnum.COVER_FLOAT.getIndex();
        service.urlType = TableFuncUrlTypeEnum.FULL_URL.getIndex();
        // Each emission appends one more item, so two deliveries add two items before the refresh.
        activity.dynamicServices.add(service);
        activity.refreshDynamicServices();
    }

    @Override
    public final boolean onHandledError(Throwable t) {
        // Errors add nothing to the list and return true.
        return true;
    }
}
