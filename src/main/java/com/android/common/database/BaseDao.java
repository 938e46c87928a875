/*
 * Base for entity DAOs: the constructor picks the entity class and the table name from the
 * subclass's generic superclass, readEntity maps the current cursor row, and queryList collects
 * one readEntity result per matching row. queryMaxId is static and uses no instance state.
 */
package com.android.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T, PK extends Serializable> implements Dao<T, PK> {

    protected Class<T> entityClass;
    protected String tableName;
    /*
     * 构造方法，通过继承类的泛型参数确定实体类型，并以实体类名作为表名。
     */ 
    public BaseDao() {
        super();
        // Resolves only for a direct subclass with a concrete argument. For example, UserDao
        // extends BaseDao<User, Long> gives table "User", while a subclass of UserDao, or an
        // argument like List<String>, falls back to Object and table "Object".
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            entityClass = (Class<T>) Object.class;
        } else {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            if (params.length <= 0) {
                entityClass = (Class<T>) Object.class;
            } else if (!(params[0] instanceof Class)) {
                entityClass = (Class<T>) Object.class;
            } else {
                entityClass = (Class<T>) params[0];
            }
        }
        tableName = entityClass.getSimpleName();
    }

    /**
     * 返回表中最大id加1；没有记录、查询失败或最大id不大于0时返回2001
     * @param db
     * @param tableName
     * @return
     */
    public static int queryMaxId(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        int maxId = 0;
        try {
            // Example: a max id of 57 returns 58, and a max id of -5 returns 2001. An exception is
            // printed and leaves maxId at 0, which also gives 2001.
            String sql = "select max(id) from " + tableName;
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                maxId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        if (maxId <= 0) {
            maxId = 2000;
        }
        return ++maxId;
    }

    /**
     * 从游标当前行读取实体
     * @param cursor
     * @return T对象
     */
    public abstract T readEntity(Cursor cursor);

    /**
     * SELECT * FROM tableName WHERE fieldName = bindValue
     * 查询记录列表
     * @param db
     * @param tableName 表名称
     * @param fieldName 查询字段名称
     * @param bindValue 查询字段对应的值
     * @return 字段等于给定值的所有记录
     */
    public final List<T> queryList(SQLiteDatabase db, String tableName, String fieldName, Object bindValue) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // Uses the tableName argument, not the field. bindValue goes through String.valueOf,
            // so 5 binds as "5" and null binds as "null".
            String sql = "select * from " + tableName + " where " + fieldName + " = ?";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(bindValue)});
            while (cursor != null && cursor.moveToNext()) {
            	
            	list.add(readEntity(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An exception, even one from readEntity, is printed, and the rows read before it are
        // returned. The list is never null.
        return list;
    }
}
