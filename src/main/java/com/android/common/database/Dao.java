/*
 * Callers pass the open database; DatabaseService calls both methods inside its own transaction.
 */
package com.android.common.database;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * 
 * 实体的基本写操作：插入和更新
 *
 */
public interface Dao<T, PK extends Serializable> {

    void insert(SQLiteDatabase db, T entity);
    
    void update(SQLiteDatabase db, T entity);
    
}
