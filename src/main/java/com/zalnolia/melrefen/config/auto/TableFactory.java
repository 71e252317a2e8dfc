/*
 * Lazily creates the single TableFactory and registers every table it owns with the base registry.
 * Each table object is built by a field initializer when the factory is constructed. init then
 * stores the tables in tables under their getTableName strings, such as array_config and
 * cms_link_data. Callers reach individual tables directly through the public fields, as TableUtil
 * does with tableCmsLinkData.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.TableRegistry;

public class TableFactory extends TableRegistry
{
  /**
   * volatile makes the unlocked first check see the instance only after it has been fully
   * assigned.
   */
  private static volatile TableFactory sInstance;

  public static TableFactory getsInstance()
  {
    // The outer check avoids locking once the instance exists. The inner check, under the lock,
    // stops two threads that both saw null from each building a factory.
    if(sInstance == null)
    {
      synchronized(TableFactory.class)
      {
        if(sInstance == null)
        {
          // Published only after init(), so a thread that skips the lock never sees a factory
          // whose tables are not registered yet.
          TableFactory instance = new TableFactory();
          instance.init();
          sInstance = instance;
        }
      }
    }
    return sInstance;
  }

  ////////////////////////实例引用/////////////////////////////////
  public TableTrailedServiceAirport tableTrailedServiceAirport = new TableTrailedServiceAirport();
  public TableTransferServiceAirport tableTransferServiceAirport = new TableTransferServiceAirport();
  public TableArrayConfig tableArrayConfig = new TableArrayConfig();
  public TableBookPassengerAge tableBookPassengerAge = new TableBookPassengerAge();
  public TableBookPassengerNum tableBookPassengerNum = new TableBookPassengerNum();
  public TableCmsLinkData tableCmsLinkData = new TableCmsLinkData();
  public TableConfigData tableConfigData = new TableConfigData();
  public TableFuncAllEnum tableFuncAllEnum = new TableFuncAllEnum();
  public TableHomeList tableHomeList = new TableHomeList();
  public TableMessageCustomerServiceFunc tableMessageCustomerServiceFunc = new TableMessageCustomerServiceFunc();
  public TableTansitHotelurl tableTansitHotelurl = new TableTansitHotelurl();

  @Override
  public void init()
  {
    // The base setup runs first, then every table field declared above is added, once each and in
    // field order.
    super.init();
    /////////////////////注册所有表/////////////////////////////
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
}
