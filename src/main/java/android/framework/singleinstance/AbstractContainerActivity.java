package android.framework.singleinstance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity a host app subclasses and declares in its manifest. It shows the BaseLinearLayout
 * class named by the intent extra "viewClassName" and passes its lifecycle on to it.
 */
public abstract class AbstractContainerActivity extends Activity {

    private BaseLinearLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String viewClassName = getIntent().getStringExtra("viewClassName");
            // The view class needs a public (Activity, Intent) constructor. A missing extra makes
            // Class.forName throw, and that is wrapped here.
            view = (BaseLinearLayout) Class.forName(viewClassName)
                    .getConstructor(Activity.class, Intent.class).newInstance(this, getIntent());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make the container's view", e);
        }
        view.onCreate();
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view is told before the activity is torn down.
        view.onDestroy();
        super.onDestroy();
    }
}
