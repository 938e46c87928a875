/*
 * Checks that ActivityClassResolver maps the abstract container type to the host's concrete
 * OfferContainerActivity. It also checks that the container builds the view named by the
 * viewClassName extra, places it in the content frame, and forwards activity lifecycle calls to
 * it. NotingView appends each call to a string so the order of calls can be asserted.
 */
package android.framework.singleinstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.example.offerhost.OfferContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    /** A hosted view that notes its lifecycle calls. */
    public static class NotingView extends BaseLinearLayout {
        /**
         * Each call is appended with a trailing comma, so a full run reads create,resume,destroy,
         * in order.
         */
        String calls = "";

        public NotingView(Activity activity, Intent intent) {
            super(activity, intent);
        }

        @Override
        public void onCreate() {
            calls += "create,";
        }

        @Override
        public void onResume() {
            calls += "resume,";
        }

        @Override
        public void onDestroy() {
            calls += "destroy,";
        }
    }

    @Test
    public void resolvesTheHostContainerAndHostsTheNamedView() {
        // The resolver is asked with the abstract base class and must answer with the host's
        // subclass.
        Class<?> container = ActivityClassResolver.resolve(RuntimeEnvironment.getApplication(), AbstractContainerActivity.class);
        assertSame(OfferContainerActivity.class, container);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), container);
        intent.putExtra("viewClassName", NotingView.class.getName());
        ActivityController<OfferContainerActivity> controller = Robolectric.buildActivity(OfferContainerActivity.class, intent).setup();
        ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
        // The hosted view is expected to be the first child of the content frame.
        NotingView view = (NotingView) content.getChildAt(0);
        assertSame(controller.get(), view.getActivity());
        // setup() drives the activity through creation and resume; the view must see create and
        // then resume, with nothing recorded between them.
        assertEquals("create,resume,", view.calls);

        controller.pause().destroy();
        // Only the tail is checked: after pause and destroy, destroy must be the last call the
        // view recorded.
        assertTrue(view.calls.endsWith("destroy,"));
    }
}
