/*
 * Generic ORMLite access for any entity type, getting each DAO from the shared AppDatabaseHelper
 * through the application context. Every method catches SQLException, prints it and returns a
 * fallback value instead of throwing.
 */
package com.dorrevik.cn.database;

import android.content.Context;

import com.dorrevik.cn.MyApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BaseDao<T> {
    private Context context = MyApplication.getInstance().getApplicationContext();
    private AppDatabaseHelper helper = AppDatabaseHelper.getInstance(context);

    public int insert(T t) {
        // Returns the count that ORMLite reports, or -1 when the operation throws.
        int i = -1;
        try {
            i = helper.getDao(t.getClass()).create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return i;
    }

    public int update(T t) {
        int i = -1;
        try {
            i = helper.getDao(t.getClass()).update(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * The first argument only selects the DAO through its class, and the second is passed to
     * deleteById.
     */
    public int deleteById(T t, int i) {
        int columns = -1;
        try {
            columns = helper.getDao(t.getClass()).deleteById(i);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return columns;
    }

    public List<T> queryAll(Class<T> clazz) {
        // An empty list is returned if the query throws.
        List<T> result = new ArrayList<T>();
        try {
            result = helper.getDao(clazz).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
