/*
 * Callable that reads the whole TableTrailedServiceAirport configuration list from the
 * TableFactory instance and returns it as an Object; any exception from the lookup propagates to
 * whoever calls call().
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.melrefen.config.auto.TableTrailedServiceAirport;

import java.util.concurrent.Callable;

final class TicketBookPocessActivity$15 implements Callable {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$15(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() throws Exception {
        // 读取机场服务配置表
        return ((TableTrailedServiceAirport) TableFactory.getsInstance()
                .getTable(TableTrailedServiceAirport.class)).getList();
    }
}
