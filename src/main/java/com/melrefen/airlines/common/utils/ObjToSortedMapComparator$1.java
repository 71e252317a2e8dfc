/*
 * A Gson serializer that writes each number as a JSON string primitive holding its truncated
 * one-decimal text from formatOneDecimal, so 2.57 becomes "2.5". The value is unboxed through a
 * cast to Double.
 */
package com.melrefen.airlines.common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class ObjToSortedMapComparator$1 implements JsonSerializer<Number> {
  public ObjToSortedMapComparator$1() {
  }

  @Override
  public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(ObjToSortedMapComparator.formatOneDecimal(((Double) src).doubleValue()));
  }
}
