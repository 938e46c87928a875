package android.framework.singleinstance;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

/**
 * A view that a container activity hosts: made from the activity and the intent that started it,
 * and told of the activity's create, resume and destroy.
 */
public class BaseLinearLayout extends LinearLayout {

    private final Activity activity;

    /**
     * AbstractContainerActivity calls this signature by reflection, so subclasses must keep a
     * public constructor with it.
     */
    public BaseLinearLayout(Activity activity, Intent intent) {
        super(activity);
        this.activity = activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
