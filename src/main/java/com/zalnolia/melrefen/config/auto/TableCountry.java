/*
 * Loads the "country" configuration table and answers lookups by its first column. load and reload
 * delegate to tableData.ensureLoaded, and reload clears the loaded flag first so the check is made
 * again. doload reads the table's lines and turns each into a Model that is kept both in file
 * order in list and by name in dict.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigValueParser;
import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableCountry extends ConfigTableBase {
			public class Model {
				public String name;
				public String language;
				public String value;
				public String high;
				public int order;
				public String active;
				public String headLetter;
				public String translate;
				public String multilingual;
				public String type;
			}
		
			 /**
			  * Shared by every method here: list keeps rows in file order, and dict indexes the
			  * same Model objects by name.
			  */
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
			 	tableData.loaded = false;
			 }
			 
			 @Override
			 public void doload() {
			 	super.doload();
			 	// Rows are added only after super.doload() has run; when the read fails the
			 	// callback returns at once and nothing is added.
			 	super.readTable(new ReadCallback(){ @Override public void finished(boolean success, ArrayList<String> lineArray)
			 		{
			 			if (!success) return;
			 			for (String line : lineArray)
			 			{
			 				// Each line must split into at least ten columns, or indexing cols
			 				// throws ArrayIndexOutOfBoundsException; only order is converted to a
			 				// number, and the rest stay raw strings.
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				item.name = cols[0];
			 				item.language = cols[1];
			 				item.value = cols[2];
			 				item.high = cols[3];
			 				item.order =  ConfigValueParser.toInt(cols[4]);
			 				item.active = cols[5];
			 				item.headLetter = cols[6];
			 				item.translate = cols[7];
			 				item.multilingual = cols[8];
			 				item.type = cols[9];
			 				// The first row with a given name wins: a later duplicate is logged
			 				// and kept out of both list and dict. For example, two rows named X
			 				// keep the first and log X once.
			 				if(!tableData.dict.containsKey(item.name)){
			 					tableData.list.add(item);
			 					tableData.dict.put(item.name,item);
			 				} else {
			 					ConfigLogger.log(getTableName(),"have same key",item.name.toString());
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
			
			 /**
			  * Unlike doload, this puts the model in dict only, replacing any entry with the same
			  * name, and never adds it to list.
			  */
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.name = cols[0];
			 	item.language = cols[1];
			 	item.value = cols[2];
			 	item.high = cols[3];
			 	item.order =  ConfigValueParser.toInt(cols[4]);
			 	item.active = cols[5];
			 	item.headLetter = cols[6];
			 	item.translate = cols[7];
			 	item.multilingual = cols[8];
			 	item.type = cols[9];
			 	tableData.dict.put(item.name,item);
			 	return item;
			 }
			
				 @Override
				 public  Model getModel(String index) {
			 	// An unknown name gives null rather than an exception.
			 	if(tableData.dict.containsKey(index)){	
			 		return tableData.dict.get(index);
			 	} else {
			 		return null;
			 	}
				 }
			
			 @Override
			 public  String  getTableName() {
			 	return "country";
			 }
		}
