/*
 * Sets a field by name on an object through reflection, overriding access checks. The lookup uses
 * only the object's runtime class, so inherited fields are not found, and every failure, such as a
 * value of the wrong type, is only logged and leaves the object unchanged.
 */
package com.dorrevik.cn.util;

import java.lang.reflect.Field;

/**
 * Utility class for performing reflection operations.
 */
public class ReflectionUtils {

    public static void setPrivateField(Object obj, String fieldName, Object value) {
        try {
            // 获取对象的Class对象
            Class<?> clazz = obj.getClass();

            // 获取私有字段
            Field field = clazz.getDeclaredField(fieldName);

            // 设置字段可访问
            field.setAccessible(true);

            // 设置字段的值
            field.set(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
