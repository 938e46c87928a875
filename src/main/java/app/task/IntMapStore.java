/*
 * Saves and loads an int-to-int map in a binary file: one int count, then that many key/value int
 * pairs, in DataStream's big-endian order. readIntMap always returns a ConcurrentHashMap. It is
 * empty for a null or missing file and holds any pairs read before an error. writeIntMap
 * overwrites the file and writes the count it is given, not the map's size.
 */
package app.task;

import com.android.common.util.IoUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Int Map File Store
 */
public final class IntMapStore {

	/**
	 * Read Int Map from file
	 *
	 * @return Concurrent Int Map
	 */

	public static Map<Integer, Integer> readIntMap(File file) {
		Map<Integer, Integer> map = new ConcurrentHashMap<Integer, Integer>();

		if (file != null) {
			DataInputStream dins = null;
			try {
				if (file.exists()) {
					dins = new DataInputStream(new FileInputStream(file));

					// The reader trusts this header. If it says 3 but the file holds two pairs,
					// the EOFException is caught and the map keeps those two entries.
					final int count = dins.readInt();
					int k, v;
					for (int i = 0; i < count; i++) {
						k = dins.readInt();
						v = dins.readInt();
						map.put(k, v);
					}
					dins.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				IoUtil.closeQuietly(dins);
			}
		}
		return map;
	}

	/**
	 * Store Int Map to file
	 *
	 * @return the given map
	 */
	public static Map<Integer, Integer> writeIntMap(File file, final int count, Map<Integer, Integer> map) {
		DataOutputStream douts = null;
		try {
			// Opening the stream replaces any earlier contents of the file.
			douts = new DataOutputStream(new FileOutputStream(file));
			douts.writeInt(count);
			final Set<Entry<Integer, Integer>> entrySet = map.entrySet();
			Integer k, v;
			for (Entry<Integer, Integer> item : entrySet) {
				k = item.getKey();
				v = item.getValue();
				douts.writeInt(k);
				douts.writeInt(v);
			}
			douts.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			IoUtil.closeQuietly(douts);
		}
		return map;
	}
}
