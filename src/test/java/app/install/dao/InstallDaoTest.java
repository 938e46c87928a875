/*
 * Checks InstallDao against a real SQLite file. A save assigns an id, findByPackage reads a record
 * back or gives null, and update writes the changed columns. A save that breaks the schema throws
 * SQLException and leaves no transaction open, and a DatabaseHelper whose onCreate fails returns
 * null from getWritableDatabase instead of throwing.
 */
package app.install.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.android.common.database.DatabaseHelper;

import java.net.ServerSocket;

import org.robolectric.RuntimeEnvironment;

import app.install.model.InstallRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallDaoTest {

    @Test
    public void savesFindsAndUpdatesRecords() {
        Context context = RuntimeEnvironment.getApplication();
        InstallDao dao = new InstallDao(context, context.getDatabasePath("install.db").getPath());
        InstallRecord record = new InstallRecord();
        record.setAppName("Game");
        record.setPackageName("com.example.game");
        record.setHaveInstalled(1);
        record.setInstallTime("2026-12-12 10:00:00");
        dao.save(record);
        // save writes the generated id back into the record object it was given.
        assertEquals(2001, record.getId());

        InstallRecord found = dao.findByPackage("com.example.game");
        assertEquals("Game", found.getAppName());
        assertEquals(1, found.getHaveInstalled());
        assertEquals("2026-12-12 10:00:00", found.getInstallTime());
        // A column never set reads back as null.
        assertNull(found.getLastOpenTime());

        found.setNeedAutoOpen(1);
        found.setLastOpenTime("2026-12-12 11:00:00");
        found.setOpenTimes(3);
        // update locates the row through the record read back from findByPackage.
        dao.update(found);
        InstallRecord updated = dao.findByPackage("com.example.game");
        assertEquals(1, updated.getNeedAutoOpen());
        assertEquals("2026-12-12 11:00:00", updated.getLastOpenTime());
        assertEquals(3, updated.getOpenTimes());
        // An unknown package gives null, not an empty record.
        assertNull(dao.findByPackage("com.example.other"));
        dao.close();
    }

    @Test
    public void failedWritesAndSchemasReportFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InstallDao dao = new InstallDao(context, context.getDatabasePath("failing.db").getPath());
        InstallRecord nameless = new InstallRecord();
        nameless.setPackageName("com.example.nameless");
        try {
            // No app name is set, so the insert breaks the schema.
            dao.save(nameless);
            fail("a record without a name violates the schema");
        } catch (SQLException expected) {
        }
        // Even when the insert throws, it must end its transaction.
        assertFalse(dao.getDatabase().inTransaction());
        new ServerSocket(18687).close();
        dao.close();

        DatabaseHelper broken = new DatabaseHelper(context, context.getDatabasePath("broken.db").getPath()) {
            public void onCreate(SQLiteDatabase db) {
                // "create table" without a name or columns is invalid SQL, so onCreate fails
                // inside the helper.
                db.execSQL("create table");
            }

            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The helper turns the failed create into a null database instead of an exception.
        assertNull(broken.getWritableDatabase());
    }
}
