package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigParser;
import com.zalnolia.melrefen.config.Logger;
import com.zalnolia.melrefen.config.TableBase;
import com.zalnolia.melrefen.config.TableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableFuncParam extends TableBase {
			/**
			 * id is column 0 parsed as an int and boxed for the Integer-keyed dict. defualtValue
			 * is column 1, kept unparsed.
			 */
			public class Model {
				public Integer id;
				public String defualtValue;
			}
		
			 public TableData<Integer, Model> tableData = new TableData<>(this);
			
			 @Override
			 public void load() {
			 	tableData.ensureLoaded();
			 }
			
			 @Override
			 public void reload() {
			 	tableData.isLoaded = false;
			 	tableData.ensureLoaded();
			 }
			
			 @Override
			 public void unload() {
			 	// Only the flag is reset; rows stay.
			 	tableData.isLoaded = false;
			 }
			 
			 @Override
			 public void doload() {
			 	super.doload();
			 	// A failed read returns early. Duplicate ids keep the first row; the others are
			 	// logged and skipped. Lookups match by Integer value through equals.
			 	super.readTable(new LoadCallback(){ @Override public void finished(boolean success, ArrayList<String> lineArray)
			 		{
			 			if (!success) return;
			 			for (String line : lineArray)
			 			{
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				item.id = ConfigParser.parseInt(cols[0]);
			 				item.defualtValue = cols[1];
			 				if(!tableData.dict.containsKey(item.id)){
			 					tableData.list.add(item);
			 					tableData.dict.put(item.id,item);
			 				} else {
			 					Logger.log(getTableName(),"have same key",item.id.toString());
			 				}
			 			}
			 		}
			 	});
			 }
			 /**
			  * The live list.
			  */
			 public List<Model> getList() {
			 	return tableData.list;
			 }
			 public Map<Integer, Model> getDict() {
			 	return tableData.dict;
			 }
			
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.id = ConfigParser.parseInt(cols[0]);
			 	item.defualtValue = cols[1];
			 	tableData.dict.put(item.id,item);
			 	return item;
			 }
			
				 /**
				  * Takes an Integer to match the dict's key type. Returns null for an unknown id.
				  */
				 public  Model getModel(Integer index) {
			 	if(tableData.dict.containsKey(index)){	
			 		return tableData.dict.get(index);
			 	} else {
			 		return null;
			 	}
				 }
			
			 @Override
			 public  String  getTableName() {
			 	return "func_param";
			 }
		}
