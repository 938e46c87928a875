/*
 * Static registry of helpers keyed by getName. Registering under a taken name closes the old
 * helper first, and the map lock makes that check-close-replace step atomic. A null name cannot be
 * a key, because ConcurrentHashMap rejects null keys.
 */
package com.android.common.database;

import java.util.concurrent.ConcurrentHashMap;

public final class DatabaseManager {

    private static ConcurrentHashMap<String, DatabaseHelper> serviceHelperMap = new ConcurrentHashMap<String, DatabaseHelper>();

    public static DatabaseHelper getHelper(String key) {
        synchronized (serviceHelperMap) {
            return serviceHelperMap.get(key);
        }
    }

    //添加helper
    public static void registerHelper(DatabaseHelper helper) {
        synchronized (serviceHelperMap) { // 同步化代码块
            String key = helper.getName();
            DatabaseHelper oldHelper = serviceHelperMap.get(key);
            if (oldHelper != null) { //只保留最新的，以替换已存在的
                oldHelper.close();
                serviceHelperMap.remove(helper.getName());
            }
            serviceHelperMap.put(helper.getName(), helper);
        }
    }

}
