/*
 * Checks LoginActivity against the local backend. The form appears after a delay, and a touch
 * outside the fields drops focus and the keyboard. Short input is refused with a toast and no
 * request, and a good sign-in saves the answer and opens MainActivity once. A failed sign-in
 * brings the button back, and a saved token skips the form.
 */
package semicolon.com.avicinaphar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import semicolon.com.avicinaphar.functions.sharedInfo;

public class LoginActivityTest extends AppTest {
    @Test
    public void opensSignInForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the main looper three seconds ahead so that whatever the activity posts with a
        // delay before showing the form has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_linear).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_login).getVisibility());

        View pass = activity.findViewById(R.id.pass_login);
        pass.requestFocus();
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(pass, 0);
        View root = activity.findViewById(R.id.root_login);
        // Calls the root's touch listener directly, so the test covers that listener and not how
        // touches travel down the views.
        shadowOf(root).getOnTouchListener().onTouch(root,
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(pass.hasFocus());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void shortInputSendsNothing() {
        // Each case falls short on one side. The username needs at least 3 characters ("ab" fails,
        // "abc" passes) and the password at least 4 ("123" fails, "1234" passes); when both are
        // short the combined message appears.
        assertRefused("ab", "1234", R.string.valid_username);
        assertRefused("abc", "123", R.string.valid_pass);
        assertRefused("ab", "123", R.string.valid_pass_username);
    }

    private static void assertRefused(String username, String password, int message) {
        LoginActivity activity = login(username, password);
        // A hidden progress bar shows that no request was sent.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_login).getVisibility());
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signsInAndOpensMainOnce() throws Exception {
        LoginActivity activity = login("nile", "nile2026");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // A second call gives null, so MainActivity was started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        sharedInfo kept = new sharedInfo(activity);
        // The token, title and address from the login answer are saved; sharedInfo has no address
        // getter, so the address is read from the preferences file directly.
        assertFalse(kept.getAccessToken().isEmpty());
        assertEquals("Nile Pharmacy", kept.getTitle());
        assertEquals("12 Corniche St, Cairo",
                activity.getSharedPreferences("avicinaphar", Context.MODE_PRIVATE).getString("address", null));
    }

    @Test
    public void failedSignInBringsButtonBack() throws Exception {
        LoginActivity activity = login("nile", "wrong-password");
        waitFor(() -> activity.getString(R.string.wrong_pass_username).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        backend.stop();
        long threads = dispatchers();
        ((TextView) activity.findViewById(R.id.pass_login)).setText("nile2026");
        activity.findViewById(R.id.linear_login).performClick();
        // The button hides while the request runs and must come back once it fails, with the
        // progress bar gone and no extra dispatcher threads left.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear_login).getVisibility());
        waitFor(() -> activity.findViewById(R.id.linear_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_login).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(threads, dispatchers());
    }

    @Test
    public void keptTokenOpensMainAtOnce() {
        // A saved token makes LoginActivity finish during setup and start MainActivity without
        // showing the form.
        new sharedInfo(RuntimeEnvironment.getApplication()).setAccessToken("kept");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
