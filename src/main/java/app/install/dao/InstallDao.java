/*
 * Database access for InstallRecord rows, using AdDbHelper to open the database named at
 * construction. findByPackage queries the tb_ad_install table on its package_name column through
 * AdInstallDao and returns the first match, or null when there is none.
 */
package app.install.dao;

import android.content.Context;

import app.db.AdDbHelper;
import app.db.dao.AdInstallDao;
import app.install.model.InstallRecord;

import com.android.common.database.DatabaseHelper;
import com.android.common.database.DatabaseService;
import com.android.common.database.Dao;

import java.util.List;

public final class InstallDao extends DatabaseService<InstallRecord, Integer> {

	private AdInstallDao installStore = new AdInstallDao();

	public InstallDao(Context context, String dbName) {
		super(context, dbName);
	}

	public final InstallRecord findByPackage(String packageName) {
		List<InstallRecord> records = installStore.queryList(getDatabase(),
				"tb_ad_install", "package_name", packageName);
		// If several rows share a package name, only the first one returned by the query is used.
		return records == null || records.isEmpty() ? null : records.get(0);
	}

	@Override
	public final Dao<InstallRecord, Integer> getDao() {
		// Rebuilds the store if the field was cleared, so getDao never returns null.
		if (installStore == null) {
			installStore = new AdInstallDao();
		}
		return installStore;
	}

	@Override
	public final DatabaseHelper createHelper() {
		return new AdDbHelper(getContext(), getName());
	}
}
