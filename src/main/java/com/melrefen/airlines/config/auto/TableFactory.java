/*
 * Holds one instance of each of eleven generated table classes and registers all eleven in the
 * inherited tables collection, each under its getTableName value. getsInstance builds the shared
 * factory lazily and runs init on the new object before publishing it, so callers of getsInstance
 * always get a factory whose tables are already registered.
 */
package com.melrefen.airlines.config.auto;

import com.melrefen.airlines.config.BaseTableFactory;

public class TableFactory extends BaseTableFactory {
    //Singleton
    private static volatile TableFactory sInstance;

    public static TableFactory getsInstance() {
        if (sInstance == null) {
            // This is double-checked locking. The volatile field and the second null check inside
            // the lock let only one thread construct and initialize the factory, and sInstance is
            // assigned only after init returns.
            synchronized (TableFactory.class) {
                if (sInstance == null) {
                    TableFactory instance = new TableFactory();
                    instance.init();
                    sInstance = instance;
                }
            }
        }

        return sInstance;
    }

    /**
     * A factory created directly with this constructor does not have init run on it; only
     * getsInstance calls init.
     */
    public TableFactory() {
    }

    @Override
    public void init() {
        // When called from getsInstance, the constructor and field initializers have already
        // finished, so every table field declared below is non-null when it is registered here.
        super.init();
        tables.put(tableTrailedServiceAirport.getTableName(), tableTrailedServiceAirport);
        tables.put(tableTransferServiceAirport.getTableName(), tableTransferServiceAirport);
        tables.put(tableArrayConfig.getTableName(), tableArrayConfig);
        tables.put(tableBookPassengerAge.getTableName(), tableBookPassengerAge);
        tables.put(tableBookPassengerNum.getTableName(), tableBookPassengerNum);
        tables.put(tableCmsLinkData.getTableName(), tableCmsLinkData);
        tables.put(tableConfigData.getTableName(), tableConfigData);
        tables.put(tableFuncAllEnum.getTableName(), tableFuncAllEnum);
        tables.put(tableHomeList.getTableName(), tableHomeList);
        tables.put(tableMessageCustomerServiceFunc.getTableName(), tableMessageCustomerServiceFunc);
        tables.put(tableTansitHotelurl.getTableName(), tableTansitHotelurl);
    }

    /**
     * Each factory instance creates its own table objects, and the public fields give direct typed
     * access to the same objects that init registers.
     */
    public TableTrailedServiceAirport tableTrailedServiceAirport =
            new TableTrailedServiceAirport();

    public TableTransferServiceAirport tableTransferServiceAirport =
            new TableTransferServiceAirport();

    public TableArrayConfig tableArrayConfig =
            new TableArrayConfig();

    public TableBookPassengerAge tableBookPassengerAge =
            new TableBookPassengerAge();

    public TableBookPassengerNum tableBookPassengerNum =
            new TableBookPassengerNum();

    public TableCmsLinkData tableCmsLinkData =
            new TableCmsLinkData();

    public TableConfigData tableConfigData =
            new TableConfigData();

    public TableFuncAllEnum tableFuncAllEnum =
            new TableFuncAllEnum();

    public TableHomeList tableHomeList =
            new TableHomeList();

    public TableMessageCustomerServiceFunc tableMessageCustomerServiceFunc =
            new TableMessageCustomerServiceFunc();

    public TableTansitHotelurl tableTansitHotelurl =
            new TableTansitHotelurl();

}
