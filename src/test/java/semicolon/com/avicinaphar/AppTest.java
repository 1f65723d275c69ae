package semicolon.com.avicinaphar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.NetworkDispatcher;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Runs each test against the backend stand-in, started with its example data on the port that web_api names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start("stubs/backend/example.json",
                URI.create(RuntimeEnvironment.getApplication().getString(R.string.web_api)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the sign-in screen, fills the form and touches the login button. */
    static LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.username_login)).setText(username);
        ((TextView) activity.findViewById(R.id.pass_login)).setText(password);
        activity.findViewById(R.id.linear_login).performClick();
        return activity;
    }

    /** Signs in through LoginActivity, waits for the answer and gives the intent it starts MainActivity with. */
    static Intent signIn(String username, String password) throws InterruptedException {
        LoginActivity activity = login(username, password);
        waitFor(() -> activity.findViewById(R.id.progress_login).getVisibility() == View.GONE);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens MainActivity or ArchiveReceipt and waits for the answers to its loads. */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ViewFlipper vf = activity.findViewById(R.id.vf);
        waitFor(() -> vf.getVisibility() == View.GONE || vf.getDisplayedChild() != 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static boolean showing(Activity activity, int child) {
        ViewFlipper vf = activity.findViewById(R.id.vf);
        return vf.getVisibility() == View.VISIBLE && vf.getDisplayedChild() == child;
    }

    /** Pulls the list down from its top. */
    static void pull(Activity activity) {
        View swipe = activity.findViewById(R.id.swipe_refresh);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
        }
    }

    /** Lets Volley's answers reach the main looper until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** How many of Volley's network dispatcher threads are running. */
    static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** The texts that a view and its children show, one a line. */
    static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
