package android.framework.singleinstance;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Finds the activity class a host app declares for a base class.
 */
public final class ActivityClassResolver {

    /**
     * @return the first activity in the app's manifest whose class extends baseClass, else null
     */
    public static Class<?> resolve(Context context, Class<?> baseClass) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    // Any class that can't be loaded ends the whole search, and null is returned.
                    Class<?> cls = Class.forName(info.name);
                    // Manifest order decides the result, and the base class itself never matches.
                    if (baseClass.isAssignableFrom(cls) && cls != baseClass) {
                        return cls;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
