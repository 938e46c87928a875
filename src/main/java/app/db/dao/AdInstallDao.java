/*
 * Maps InstallRecord objects to and from rows of tb_ad_install. readEntity builds a record from
 * the current cursor row by column position. insert takes the id from queryMaxId and then writes
 * all eight columns. update rewrites every column except id for the row matching the record's id.
 * The BaseDao methods receive the object untyped and cast it to InstallRecord, so passing any
 * other type throws ClassCastException.
 */
package app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.install.model.InstallRecord;

import com.android.common.database.BaseDao;

/**
 * 广告安装记录的数据库访问对象
 */
public final class AdInstallDao extends BaseDao {
    /**
     * <br>功能简述:
     * 将cursor当前行映射为安装记录实体
     * @param cursor 指向某一行数据
     * @return 返回映射后的实体对象
     */
    @Override
    public final Object readEntity(Cursor cursor) {
        // Indexes 0 to 7 follow the column order of tb_ad_install in AdDbHelper.onCreate. A
        // query must select all columns in that order, for example with select *.
        InstallRecord install = new InstallRecord();
        install.setId(cursor.getInt(0));
        install.setAppName(cursor.getString(1));
        install.setPackageName(cursor.getString(2));
        install.setHaveInstalled(cursor.getInt(3));
        install.setInstallTime(cursor.getString(4));
        install.setNeedAutoOpen(cursor.getInt(5));
        install.setLastOpenTime(cursor.getString(6));
        install.setOpenTimes(cursor.getInt(7));
        return install;
    }

    /**
     * <br>功能简述:添加一条安装记录到数据库中
     */
    @Override
    public final void insert(SQLiteDatabase db, Object ad) {
        InstallRecord adInstall = (InstallRecord) ad;
        // The id from queryMaxId is written into the caller's record as well, so the object
        // carries the id its row was stored under, and the autoincrement column gets an explicit
        // value.
        adInstall.setId(queryMaxId(db,"tb_ad_install"));

        StringBuilder sbSql = new StringBuilder();
        sbSql.append("insert into tb_ad_install");
        sbSql.append(" (id,name,package_name,have_installed,install_time,need_auto_open,last_open_time,open_times)");
        sbSql.append(" values (?,?,?,?,?,?,?,?)");
        // Values bind in the order of the column list above, and reordering one without the other
        // stores data in the wrong columns.
        db.execSQL(sbSql.toString(), new Object[]{adInstall.getId(), adInstall.getAppName(), adInstall.getPackageName(), adInstall.getHaveInstalled(),
                adInstall.getInstallTime(), adInstall.getNeedAutoOpen(), adInstall.getLastOpenTime(), adInstall.getOpenTimes()});
    }

    /**
     * <br>功能简述:按id更新一条安装记录
     */
    @Override
    public final void update(SQLiteDatabase db, Object install) {
        InstallRecord adInstall = (InstallRecord) install;
        StringBuilder sbSql = new StringBuilder();
        sbSql.append(" update tb_ad_install");
        sbSql.append(" set name=?,package_name=?,have_installed=?,install_time=?,need_auto_open=?,last_open_time=?,open_times=?");
        sbSql.append(" where id=?");
        // id is bound last to fill the where clause; a record whose id matches no row changes
        // nothing and raises no error.
        db.execSQL(sbSql.toString(), new Object[]{adInstall.getAppName(), adInstall.getPackageName(), adInstall.getHaveInstalled(), adInstall.getInstallTime(),
                adInstall.getNeedAutoOpen(), adInstall.getLastOpenTime(), adInstall.getOpenTimes(), adInstall.getId()});
    }

}
