/*
 * Loads book_passenger_num, one row per booking type with its limits on passenger numbers. Each
 * line has six columns: the type key, the maximum passengers, the maximum infants, the
 * child-to-adult and infant-to-adult ratios as ints, and a message text. The callback keeps the
 * first row for each type in both list and dict. getModel looks a type up and returns null when it
 * is absent.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;
import com.zalnolia.melrefen.config.ConfigValueParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预订人数控制
 */
public class TableBookPassengerNum extends ConfigTableBase {
	
	public ConfigTableData<String, Model> tableData = new ConfigTableData<>(this);
	
	@Override
	public void load() {
		tableData.ensureLoaded();
	}
	
	@Override
	public void reload() {
		tableData.loaded = false;
		tableData.ensureLoaded();
	}
	
	@Override
	public void unload() {
		// Only the loaded flag is reset; this method does not clear list or dict.
		tableData.loaded = false;
	}
	
	@Override
	public void doload(){
		super.doload();
		super.readTable(new ConfigTableBase.ReadCallback() {			
			@Override
			public void finished(boolean success, ArrayList<String> lines) {
				if(!success){
					return;
				}
				
              /*
               * 配置表数据
		          */
				for (String line : lines) {
					String[] strs = separateLine(line);

					Model model = new Model();
									
					// Columns are positional, so their order must match the file: 0 is the type, 1
					// to 4 are numbers, and 5 is the message, stored as split without parsing.
					model.bookType = strs[0];
 	 	 	 	 	 	model.maxNum = ConfigValueParser.toInt(strs[1]);
 	 	 	 	 	 	model.maxBabyNum = ConfigValueParser.toInt(strs[2]);
 	 	 	 	 	 	model.childToAdultRadio = ConfigValueParser.toInt(strs[3]);
 	 	 	 	 	 	model.babyToAdultRadio = ConfigValueParser.toInt(strs[4]);
 	 	 	 	 	 	model.toast = strs[5];
 	 	 	 	 	
					
					// bookType is compared as a string, so '1' and '01' count as two different
					// types.
					if(!tableData.dict.containsKey( model.bookType)){
						tableData.list.add(model);
						tableData.dict.put(model.bookType,model);
					}
					else{
						ConfigLogger.warn( getTableName(), "have same key", model.bookType.toString());
					}
				}
			}
		});
	}
	
	public List<Model> getList() {
		return tableData.list;
	}
	
	public Map<String, Model> getDict() {
		return tableData.dict;
	}
	
	@Override
	public Model initModel(String[] strs) {
		{
          /*
           * 配置表数据
		      */
			Model model = new Model();

			model.bookType = strs[0];
			model.maxNum = ConfigValueParser.toInt(strs[1]);
			model.maxBabyNum = ConfigValueParser.toInt(strs[2]);
			model.childToAdultRadio = ConfigValueParser.toInt(strs[3]);
			model.babyToAdultRadio = ConfigValueParser.toInt(strs[4]);
			model.toast = strs[5];
			
			// Only dict is written and the last write wins, unlike doload, which keeps the first
			// row and also fills list.
			tableData.dict.put( model.bookType,model);
			
			return model;
		}
	}
	
	@Override
    public Model  getModel(String key)
    {
        // Returns null for a type that is not in dict.
        if (tableData.dict.containsKey(key))
        {
            return tableData.dict.get(key);
        }
        else
        {
            return null;
        }
    }
	
	@Override
	public String getTableName(){
		return "book_passenger_num";
	}
	
	/**
	 * 配置表数据
	 */
	public class Model{
		/** 预订类型<br>*1*1*1*<br>(1=单程,2=往返,3=多程) */
		public String bookType;
		/** 最大预订人数 */
		public int maxNum;
		/** 最大可填婴儿人数 */
		public int maxBabyNum;
		/**儿童：成人比 */
		public int childToAdultRadio;
		/**婴儿：成人比 */
		public int babyToAdultRadio;
		/** 人数过多提示语<br>支持的格式*1*1*1*<br>{{maxnum}} */
		public String toast;
	}
}
