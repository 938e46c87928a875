/*
 * Creates and versions the SQLite table tb_ad_install, whose rows AdInstallDao reads and writes.
 * onCreate makes the table if it is absent, and onUpgrade drops and rebuilds it, so any rise in
 * schema version discards all stored install records.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.common.database.DatabaseHelper;
import com.android.common.util.Logger;

/**
 * 广告安装记录的数据库管理者
 */
public final class AdDbHelper extends DatabaseHelper {
    private String tag = "AdDbSQLiteOpenHelper";

    public AdDbHelper(Context context, String dbName) {
        super(context, dbName);
        Logger.debug(tag,"--------------------1-----------------------------" + "dbFileName=" + dbName);
    }

    /**
     * <br>功能简述:创建广告安装记录表
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger.debug(tag,"onCreate--------------------2-----------------------------");
        StringBuilder sbSql = new StringBuilder();
        // Column order here fixes the cursor indexes in AdInstallDao.readEntity; times are stored
        // as text of up to 20 characters, and the three integer state columns are NOT NULL.
        sbSql.append("create table IF NOT EXISTS tb_ad_install (id integer primary key autoincrement, name varchar(40) not null, package_name varchar(100) not null, have_installed integer not null, install_time varchar(20), need_auto_open integer not null, last_open_time varchar(20), open_times integer not null)");
        db.execSQL(sbSql.toString());
    }

    /**
     * <br>功能简述:更新数据库，版本升高时删除并重建表
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug(tag,"onUpgrade--------------------3-----------------------------");
        // A downgrade or an unchanged version leaves the table and its rows untouched.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS tb_ad_install");
            onCreate(db);
        }
    }


}
