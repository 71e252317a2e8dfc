/*
 * Gson helpers that build a new Gson on every call and send serializing and parsing through
 * NBSGsonInstrumentation. fromJsonWithDefaults can replace nulls while reading. It takes the
 * Gson's private factories list, wraps each non-null factory in ReadNullValueAdapterFactory and
 * writes the new list back. Every adapter that Gson then creates is a DefaultValueAdapter, which
 * swaps a null read result for a default of that type. toJson, fromJson and fromTypeToken use an
 * unmodified Gson.
 */
package com.selnotro.common.wrap;

import com.zalnolia.hnairlib.util.ReflectUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public final class GsonWrap {

  public static class ReadNullValueAdapterFactory<T> implements TypeAdapterFactory {
    private TypeAdapterFactory delegate;

    public ReadNullValueAdapterFactory(TypeAdapterFactory delegate) {
      this.delegate = delegate;
    }

    /**
     * Returns null when the wrapped factory cannot handle the type, which lets Gson move on to the
     * next factory. Otherwise it wraps the adapter together with the type's raw class, so
     * List<String> is checked against List.class.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      TypeAdapter<T> delegateAdapter = delegate.create(gson, type);
      Class<? super T> rawType = type.getRawType();
      TypeAdapter<T> result = null;
      if (delegateAdapter == null) {
        result = null;
      } else {
        result = new DefaultValueAdapter<T>(delegateAdapter, (Class<T>) rawType);
      }

      return result;
    }
  }

  /**
   * Writes pass straight through; only reads change. A value that the delegate reads as null is
   * replaced, while fields absent from the JSON are never read and keep their Java defaults.
   */
  public static final class DefaultValueAdapter<T> extends TypeAdapter<T> {

    private TypeAdapter<T> delegate;

    private Class<T>       rawType;

    public DefaultValueAdapter(TypeAdapter<T> delegate, Class<T> rawType) {
      this.delegate = delegate;
      this.rawType = rawType;
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
    		delegate.write(out, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T read(JsonReader reader) throws IOException {
      T result = delegate.read(reader);
      if (result == null) {
        try {
          System.out.println("rawType:"+rawType);
          // Defaults are "" for strings, false for booleans, 0 for every numeric type and char,
          // and empty ArrayList, HashSet or HashMap for List, Set or Map. Object stays null.
          if (rawType == String.class) {
            result = (T) "";
          } else if(rawType == boolean.class || rawType == Boolean.class) {
        	  result = (T) new Boolean(false);
          } else if(rawType == byte.class || rawType == Byte.class) {
        	  result = (T) new Byte((byte)0);
          } else if(rawType == char.class || rawType == Character.class) {
        	  result = (T) new Character((char)0);
          } else if(rawType == short.class || rawType == Short.class) {
        	  result = (T) new Short((short)0);
          } else if(rawType == int.class || rawType == Integer.class) {
        	  result = (T) new Integer((int) 0);
          } else if(rawType == long.class || rawType == Long.class) {
        	  result = (T) new Long((long) 0);
          } else if(rawType == float.class || rawType == Float.class) {
        	  result = (T) new Float((float) 0);
          } else if(rawType == double.class || rawType == Double.class) {
        	  result = (T) new Double((double) 0);
          } else if(rawType == BigInteger.class) {
        	  result = (T) new BigInteger("0");
          } else if(rawType == BigDecimal.class) {
        	  result = (T) new BigDecimal("0");
          } else if(rawType == List.class) {
				result = (T) new ArrayList();
          } else if(rawType == Set.class || rawType == Set.class) {
				result = (T) new HashSet();
          } else if(rawType == Map.class) {
				result = (T) new HashMap();
          } else if(rawType == Object.class) {
        	  result = null;
          } else {
        	  // Any other class is built with its no-argument constructor. If that throws, the
        	  // stack trace is printed and the result stays null, as with a class whose only
        	  // constructor takes two arguments.
        	  result = (T) rawType.newInstance();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      return result;
    }
  }
  
  /**
   * Pretty printing changes only the layout, giving indented multi-line output instead of one
   * compact line; in both modes null fields are left out, as Gson does by default.
   */
  public static String toJson(Object obj, boolean prettyPrinting) {
    GsonBuilder builder = null;
    if (prettyPrinting) {
     builder = new GsonBuilder()
          .setPrettyPrinting();
    } else {
      builder = new GsonBuilder();
    }
    
    Gson gson = builder.create();
    return NBSGsonInstrumentation.toJson(gson,obj);
  }
  
  public static <T> T fromJson(String json, Class<T> classOfT) {
    Gson gson = new GsonBuilder()
          .create();
    return NBSGsonInstrumentation.fromJson(gson,json,classOfT);
  }
  
  /**
   * With autoFillNullDefaultValue false, this parses exactly like fromJson with a Type. If any
   * reflective step throws, the trace is printed and parsing goes on with the unwrapped Gson.
   */
  public static <T> T fromJsonWithDefaults(String json, Type typeOfT, boolean autoFillNullDefaultValue) {
    Gson gson = new GsonBuilder()
          .create();
    
    if (autoFillNullDefaultValue) {
        try {
          @SuppressWarnings("unchecked")
          List<TypeAdapterFactory> factories = (List<TypeAdapterFactory>)ReflectUtil.getFieldValue(gson, "factories");//私有属性，无法直接访问
          if(factories != null) {
            
            // Order is kept because Gson asks factories in list order and the first non-null
            // adapter wins; null entries are dropped.
            List<TypeAdapterFactory> wrappedFactories = new ArrayList<TypeAdapterFactory>();
            for (TypeAdapterFactory taf : factories) {
              if(taf != null) {
                wrappedFactories.add(new ReadNullValueAdapterFactory(taf));
              }
            }
            
            Class<?> clazz = gson.getClass();
            Field field = clazz.getDeclaredField("factories");
            field.setAccessible(true);
            field.set(gson,wrappedFactories);
          }
        } catch (Exception e){
          e.printStackTrace();
        }
      }
    
    return NBSGsonInstrumentation.fromJson(gson,json,typeOfT);
  }

  /**
   * Parses with the token's full generic type, so new TypeToken<List<Item>>(){} keeps the element
   * type, but it never fills defaults.
   */
  public static <T> T fromTypeToken(String json, TypeToken<T> typeToken) {
    return fromJsonWithDefaults(json, typeToken.getType(), false);
  }
}
