/*
 * Maps org.json values onto Java objects by reflection. convertToBean creates an instance through
 * the no-argument constructor and fills each field whose name is a key in the JSON, including
 * superclass fields. It hands each value to convertValue, which converts it to the field's type.
 * convertValue recurses into convertToBean for nested objects and element by element for lists, so
 * a whole tree converts in one call.
 */
package com.qm.gangsdk.core.inner.common.http.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 按字段名自动转成实体
 */
public class XLHttpAutoBean {

    /**
     * JSONObject 转实体：同名字段，按字段类型转换
     */
    public static <T> T convertToBean(JSONObject json, Class<T> clazz) {
        try {
            // The class needs a no-argument constructor of any visibility; if it is missing or
            // construction fails, a RuntimeException wraps the cause.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            // Superclass fields are filled too; a subclass field and a superclass field with the
            // same name both receive that key's value.
            for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Fields whose key is absent keep their constructor default; static and
                    // synthetic fields are never touched.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !json.has(field.getName())) {
                        continue;
                    }
                    try {
                        Object value = convertValue(json.opt(field.getName()), field.getGenericType());
                        // A null result, from JSON null or an unconvertible value, is not written
                        // to a primitive field, which keeps its default; reference fields are set
                        // to null.
                        if (value != null || !field.getType().isPrimitive()) {
                            field.setAccessible(true);
                            field.set(bean, value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return bean;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * JSON 值转成 type：实体、List、String、数值、布尔；Object 原样返回
     */
    public static Object convertValue(Object value, Type type) {
        // Both Java null and JSONObject.NULL mean no value.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Type itemType = Object.class;
        // For a generic type only the first type argument is kept, as the element type; List<Long>
        // gives itemType Long and class List.
        if (type instanceof ParameterizedType) {
            itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            type = ((ParameterizedType) type).getRawType();
        }
        // Type variables, wildcards, generic arrays and Object pass the JSON value through
        // unchanged.
        if (!(type instanceof Class) || type == Object.class) {
            return value;
        }
        Class c = (Class) type;
        if (c == String.class) {
            // Any value becomes text, including numbers and JSON objects; 12 becomes "12".
            return value.toString();
        } else if (c == Integer.class || c == int.class) {
            // Numbers are truncated, so 3.9 gives 3; strings are trimmed and parsed, so " 42 "
            // gives 42 while "4.5" throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
        } else if (c == Long.class || c == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
        } else if (c == Double.class || c == double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
        } else if (c == Boolean.class || c == boolean.class) {
            if (value instanceof Number) {
                // Any non-zero number is true; a string is true only for "true" in any case or
                // exactly "1", so "yes" is false.
                return ((Number) value).intValue() != 0;
            }
            return "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
        } else if (List.class.isAssignableFrom(c) && value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(convertValue(array.opt(i), itemType));
            }
            return list;
        } else if (c.isInstance(value)) {
            return value;
        } else if (value instanceof JSONObject) {
            return convertToBean((JSONObject) value, c);
        }
        // Anything else, such as a string for a bean type, converts to null.
        return null;
    }
}
