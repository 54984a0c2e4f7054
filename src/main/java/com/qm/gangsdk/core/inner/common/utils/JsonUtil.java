/*
 * Serialises an object's instance fields, inherited ones included, into a JSON string by
 * reflection.
 */
package com.qm.gangsdk.core.inner.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * 实体转 JSON
 */
public class JsonUtil {

    /**
     * 实体的字段转成 JSON 文本
     */
    public static String object2Json(Object object) {
        JSONObject json = new JSONObject();
        try {
            for (Class c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                // Field names become keys; superclasses are visited later, so a superclass field
                // overwrites a same-named subclass field.
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    // wrap turns collections, maps and arrays into JSON structures, and a null
                    // field becomes JSON null.
                    json.put(field.getName(), JSONObject.wrap(field.get(object)));
                }
            }
        } catch (Exception e) {
            // An exception stops the walk, but the fields already put are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
