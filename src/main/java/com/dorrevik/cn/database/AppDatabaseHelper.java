/*
 * Owns the single ORMLite SQLite helper for the app's database file, which holds one table for
 * LocalLoginUserBean. getInstance creates it lazily under a class lock, and getDao hands out one
 * cached DAO per entity for BaseDao to use.
 */
package com.dorrevik.cn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.dorrevik.cn.bean.LocalLoginUserBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class AppDatabaseHelper extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper {

    private static AppDatabaseHelper instance;
    private Map<String, Dao> daoCache = new HashMap<>();

    private AppDatabaseHelper(Context context) {
        // Version 1; raising this number triggers onUpgrade, which drops and recreates the table.
        super(context, "zayata.db", null, 1);
    }

    public static AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                if (instance == null) instance = new AppDatabaseHelper(context);
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, LocalLoginUserBean.class);
        } catch (SQLException e) {
            // Failures are only printed, and the helper carries on without the table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes the drop ignore errors; stored login rows are lost on every
            // version change.
            TableUtils.dropTable(connectionSource, LocalLoginUserBean.class, true);
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // DAOs are cached by the entity's simple class name
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        // Keyed by simple name, so two entity classes with the same simple name in different
        // packages would share the first one's DAO. The method is synchronized, which serializes
        // access to the plain HashMap.
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }
}
