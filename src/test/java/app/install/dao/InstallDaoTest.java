package app.install.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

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
        assertEquals(2001, record.getId());

        InstallRecord found = dao.findByPackage("com.example.game");
        assertEquals("Game", found.getAppName());
        assertEquals(1, found.getHaveInstalled());
        assertEquals("2026-12-12 10:00:00", found.getInstallTime());
        assertNull(found.getLastOpenTime());

        found.setNeedAutoOpen(1);
        found.setLastOpenTime("2026-12-12 11:00:00");
        found.setOpenTimes(3);
        dao.update(found);
        InstallRecord updated = dao.findByPackage("com.example.game");
        assertEquals(1, updated.getNeedAutoOpen());
        assertEquals("2026-12-12 11:00:00", updated.getLastOpenTime());
        assertEquals(3, updated.getOpenTimes());
        assertNull(dao.findByPackage("com.example.other"));
        dao.close();
    }
}
