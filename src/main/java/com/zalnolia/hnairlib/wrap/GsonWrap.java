/*
 * JSON helpers on top of Gson. Each parse call builds a new Gson from a GsonBuilder and can then
 * use reflection to rewrite that instance's factory list, so that every adapter is wrapped in
 * ReadNullValueAdapter and null reads become default values. Serialising and the emptiness check
 * use the shared Gson in JsonUtils.INSTANCE. All fromJson overloads end in fromJsonWithOptions for
 * a Class or fromJsonTypeWithOptions for a Type. The wrapping changes only the Gson it is given,
 * and it has to run after create() and before that Gson parses.
 */
package com.zalnolia.hnairlib.wrap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zalnolia.hnairlib.util.ReflectUtil;
import com.zalnolia.hnairlib.utils.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsonWrap {

    /**
     * 将 gson 的各个 TypeAdapterFactory 包装为 ReadNullValueAdapterFactory，
     * 读取到 null 值时返回对应类型的初始值（如 String 返回 ""）
     */
    public static void registerNullReadAdapters(Gson gson) {
        // Any reflection error is discarded, and the Gson then keeps its factory list as it was.
        try {
            // Reads Gson's private "factories" field by name, and a null result leaves the Gson
            // untouched.
            List factories = (List) ReflectUtil.getFieldValue(gson, "factories");
            if (null != factories) {
                List newFactories = new ArrayList();
                for (Object factory : factories) {
                    // Null entries are dropped, so the new list can be shorter than the old one.
                    if (factory == null) {
                        continue;
                    }

                    // Order is kept, so the first factory that can handle a type is still the one
                    // chosen, now wrapped.
                    newFactories.add(new ReadNullValueAdapterFactory((TypeAdapterFactory) factory));
                }
                ReflectUtil.setFieldValue(gson, "factories", newFactories);
            }
        } catch (Exception e) {
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJsonWithOptions(json, classOfT, false, false);
    }

    public static <T> T fromJsonPretty(String json, Class<T> classOfT, boolean prettify) {
        return fromJsonWithOptions(json, classOfT, false, prettify);
    }

    /**
     * A new Gson is built on each call, so registering the null adapters never touches the shared
     * JsonUtils instance.
     */
    public static <T> T fromJsonWithOptions(String json, Class<T> classOfT, boolean registerAdapter, boolean prettify) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (prettify) {
            gsonBuilder.setPrettyPrinting();
        }
        Gson gson = gsonBuilder.create();

        if (registerAdapter) {
            registerNullReadAdapters(gson);
        }

        return gson.fromJson(json, classOfT);
    }

    /**
     * Parses without null-to-default wrapping, because it passes false through fromJsonType.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return fromJsonType(json, typeOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT, boolean registerAdapter) {
        return fromJsonTypeWithOptions(json, typeOfT, registerAdapter);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJsonToken(json, typeToken);
    }

    public static <T> T fromJsonToken(String json, TypeToken<T> typeToken) {
        return fromJsonType(json, typeToken.getType());
    }

    public static <T> T fromJsonType(String json, Type typeToken) {
        return fromJsonTypeWithOptions(json, typeToken, false);
    }

    public static <T> T fromJsonTypeWithOptions(String json, Type typeToken, boolean registerAdapter) {
        Gson gson = new GsonBuilder().create();

        if (registerAdapter) {
            registerNullReadAdapters(gson);
        }

        return gson.fromJson(json, typeToken);
    }

    /**
     * 判断对象是否为空
     *
     * @param object
     * @return true 为空或者{}
     */
    public static boolean isEmptyJson(Object object) {
        // Null counts as empty, and so does any object that serialises to "{}", for example one
        // whose fields are all null; an empty list gives "[]" and is not empty.
        if (object == null) {
            return true;
        }
        try {
            String resourceStr = JsonUtils.INSTANCE.getGson().toJson(object);
            return resourceStr.equals("{}");
        } catch (Exception e) {
            // A serialisation failure is also reported as empty.
            return true;
        }
    }

    public static boolean isValidJson(String json) {
        try {
            // Any parse exception means invalid, including the exception from a null string.
            JsonParser.parseString(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static String toJson(Object object) {
        return toJsonWithOptions(object, false);
    }

    public static String toJsonWithOptions(Object object, boolean prettify) {
        if (prettify) {
            // newBuilder copies the shared Gson's settings into a new instance, so pretty printing
            // does not change the shared one.
            return JsonUtils.INSTANCE.getGson().newBuilder().setPrettyPrinting().create().toJson(object);
        }
        return JsonUtils.INSTANCE.getGson().toJson(object);
    }

    /**
     * Wraps another factory so that each adapter it creates replaces null reads with a default for
     * the requested raw type.
     */
    public static class ReadNullValueAdapterFactory<T> implements TypeAdapterFactory {

        public TypeAdapterFactory delegate;

        public ReadNullValueAdapterFactory(TypeAdapterFactory delegate) {
            this.delegate = delegate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public TypeAdapter create(Gson gson, TypeToken type) {

            TypeAdapter adapter = delegate.create(gson, type);
            Class typeClz = type.getRawType();
            // Returning null when the delegate has no adapter lets Gson go on to the next factory.
            if (adapter == null) {
                return null;
            }
            return new ReadNullValueAdapter<T>(adapter, typeClz);
        }
    }

    public static class ReadNullValueAdapter<T> extends TypeAdapter<T> {

        public TypeAdapter delegate;
        public Class rawType;

        public ReadNullValueAdapter(TypeAdapter delegate, Class rawType) {
            this.delegate = delegate;
            this.rawType = rawType;
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            // The delegate reads as usual, and only a null result, such as one from a JSON null,
            // goes on to get a default.
            Object value = delegate.read(reader);
            if (value == null) {
                // deal null value
                try {
                    Class clz = rawType;

                    // Defaults depend on the exact raw class: a String field given null reads as
                    // "", numbers read as zero, booleans as false and chars as '\0'.
                    if (clz == String.class) {//String类型
                        return (T) "";
                    } else if (clz == boolean.class || clz == Boolean.class) { // 布尔
                        return (T) new Boolean(false);
                    }  else if (clz == byte.class || clz == Byte.class) {  // byte
                        return (T) new Byte((byte) 0);
                    } else if (clz == char.class || clz == Character.class) { // char
                        return (T) new Character('\0');
                    } else if (clz == short.class || clz == Short.class) { // short
                        return (T) new Short((short) 0);
                    } else if (clz == int.class || clz == Integer.class) { // int
                        return (T) new Integer(0);
                    } else if (clz == long.class || clz == Long.class) { // long
                        return (T) new Long(0L);
                    } else if (clz == float.class || clz == Float.class) { // float类型
                        return (T) new Float(0.0F);
                    } else if (clz == double.class || clz == Double.class) { // double
                        return (T) new Double(0.0);
                    } else if (clz == BigInteger.class) { // big int
                        String bigString = "0";
                        BigInteger strValue = new BigInteger(bigString);
                        return (T) strValue;
                    } else if (clz == BigDecimal.class) { // big dec
                        String bigString = "0";
                        BigDecimal strValue = new BigDecimal(bigString);
                        return (T) strValue;
                    } else if (clz == List.class) {
                        return (T) new ArrayList();
                    } else if (clz == Set.class) {
                        return (T) new HashSet();
                    } else if (clz == Map.class) {
                        return (T) new HashMap<>();
                    } else if (clz == Object.class) {
                        // A field declared as Object stays null.
                        return null;
                    } else {
                        // Needs an accessible no-argument constructor; if creation fails, the
                        // exception is discarded and null is returned below.
                        return (T) clz.newInstance();
                    }
                } catch (Exception e) {
                }
            }
            // Non-null values pass through unchanged.
            return (T) value;
        }

        @Override
        public void write(JsonWriter jsonWriter, T value) throws IOException {
            // Writing is not changed: nulls and values are written exactly as the delegate writes
            // them.
            delegate.write(jsonWriter, value);
        }
    }
}
