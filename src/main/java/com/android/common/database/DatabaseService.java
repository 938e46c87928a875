/*
 * Runs DAO writes for one named database. The helper comes from DatabaseManager and is created
 * with createHelper and registered on first use. save and update each hold a TCP port as a lock
 * around one transaction; while the port is busy they retry every two seconds. They return the
 * entity when done, or null if the database cannot be opened.
 */
package com.android.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.common.util.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;

public abstract class DatabaseService<T, PK extends Serializable> {

    /**
     * The port is static and fixed, so every service in any process that uses this class contends
     * for the same lock, whatever its database name.
     */
    private static int port = 18687;
    private ServerSocket serverSocket;
    private Context context = null;
    private String name;

    public DatabaseService(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /*
     * 绑定指定端口
     * @param port	   端口号
     * @return ServerSocket Socket对象
     */
    private static ServerSocket bindPort(int port) {
        ServerSocket socket = null;
        try {
            socket = new ServerSocket(port);
            Logger.debug("AbstractService", "绑定端口成功");
        } catch (IOException e) {
            // 绑定失败视为该port已被占用，由调用方等待后进入下一次轮训
            Logger.debug("AbstractService", "绑定端口失败");
            e.printStackTrace();
        }
        return socket;
    }

    /**
     * Closes the port lock that save or update bound, so the next write can take it.
     */
    private void releasePort() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            serverSocket = null;
        }
    }

    private DatabaseHelper getHelper() {
        DatabaseHelper databaseHelper = DatabaseManager.getHelper(name);
        if (databaseHelper == null) {
            databaseHelper = createHelper();
            // registerHelper closes any helper already under this name, so the one registered last
            // wins.
            DatabaseManager.registerHelper(databaseHelper);
        }
        return databaseHelper;
    }

    public abstract DatabaseHelper createHelper();
    
    public abstract Dao<T, PK> getDao();

    public final T save(T entity) {
    	// Each pass rechecks the database; a null handle ends the loop and the method returns
    	// null. An interrupted sleep is printed and the loop keeps going.
    	while (getHelper().getWritableDatabase() != null) {
            serverSocket = bindPort(port);
            // 如果ServerSocket为空，说明该port被其他程序占用，则程序等待进入下一次轮训
            if (serverSocket == null) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // Repeated calls return the same cached handle while it stays open, so begin, insert,
            // success and end all act on one transaction.
            getHelper().getWritableDatabase().beginTransaction();
            try {
                getDao().insert(getHelper().getWritableDatabase(), entity);
                getHelper().getWritableDatabase().setTransactionSuccessful();
            } finally {
                // Without setTransactionSuccessful the transaction rolls back. The port is freed
                // even when insert throws, and the exception then reaches the caller.
                getHelper().getWritableDatabase().endTransaction();
                // 操作完成之后关闭serverSocket
                releasePort();
            }
            return entity;
        }
        return null;
    }

    /**
     * Uses the same lock, retry and transaction steps as save, but calls the DAO's update instead.
     */
    public final T update(T entity) {
        while (getHelper().getWritableDatabase() != null) {
            serverSocket = bindPort(port);
            // 如果ServerSocket为空，说明该port被其他程序占用，则程序等待进入下一次轮训
            if (serverSocket == null) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            getHelper().getWritableDatabase().beginTransaction();
            try {
                getDao().update(getHelper().getWritableDatabase(), entity);
                getHelper().getWritableDatabase().setTransactionSuccessful();
            } finally {
                getHelper().getWritableDatabase().endTransaction();
                // 操作完成之后关闭serverSocket
                releasePort();
            }
            return entity;
        }
        return null;
    }

    public final void close() {
        try {
            // Closes the helper but leaves it registered, so the next call through getHelper
            // reopens the database.
            getHelper().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final SQLiteDatabase getDatabase() {
        return getHelper().getWritableDatabase();
    }

    public final Context getContext() {
        return context;
    }

    public final String getName() {
        return name;
    }
}
