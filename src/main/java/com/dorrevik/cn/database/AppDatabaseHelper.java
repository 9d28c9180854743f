package com.dorrevik.cn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import b.e.a.b.g_2;
import b.e.a.h.c_2;
import b.e.a.i.e_2;

import com.dorrevik.cn.bean.LocalLoginUserBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class AppDatabaseHelper extends com.j256.ormlite.android.apptools.b_2 {

    private static AppDatabaseHelper instance;
    private Map<String, g_2> daoCache = new HashMap<>();

    private AppDatabaseHelper(Context context) {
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
    public void a(SQLiteDatabase db, c_2 connectionSource) {
        try {
            e_2.a(connectionSource, LocalLoginUserBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(SQLiteDatabase db, c_2 connectionSource, int oldVersion, int newVersion) {
        try {
            e_2.b(connectionSource, LocalLoginUserBean.class, true);
            a(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // DAOs are cached by the entity's simple class name
    @Override
    public synchronized g_2 a(Class clazz) throws SQLException {
        g_2 dao = null;
        String className = clazz.getSimpleName();
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.a(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }
}
