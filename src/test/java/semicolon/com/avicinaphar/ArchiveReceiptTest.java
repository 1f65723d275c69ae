/*
 * Checks ArchiveReceipt against the local backend's example data: its archived rows, a pull after
 * the backend stops, the empty and failure screens with try-again, and the closing slide. Each
 * test signs in, opens MainActivity and touches its archive icon, then opens ArchiveReceipt with
 * the intent that click starts.
 */
package semicolon.com.avicinaphar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArchiveReceiptTest extends AppTest {
    /**
     * Both archived rows as shown() joins them, one text a line: patient, doctor, date, medicine
     * count, then one line per medicine.
     */
    static final String ARCHIVED_ROWS = "Youssef Nabil\nDr. Hana Adel\n2026-11-20\n2\nIbuprofen 400mg × 1\nCetirizine 10mg × 2\n"
            + "Salma Hassan\nDr. Karim Fawzy\n2026-11-25\n2\nMetformin 850mg × 2\nAspirin 75mg × 1\n";

    /** Signs in, opens MainActivity and touches its archive icon; gives the intent that opens ArchiveReceipt. */
    static Intent archive(String username, String password) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(username, password)).setup().get();
        main.findViewById(R.id.toolbar_archive).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsArchivedReceiptsAndPullLoadsAgain() throws Exception {
        ArchiveReceipt activity = open(ArchiveReceipt.class, archive("nile", "nile2026"));
        assertEquals(ARCHIVED_ROWS, shown(activity.findViewById(R.id.rv_list)));

        // With the backend down, the pull must end on the failure child and leave the number of
        // Volley dispatcher threads unchanged.
        backend.stop();
        long threads = dispatchers();
        pull(activity);
        waitFor(() -> showing(activity, 1));
        assertEquals(threads, dispatchers());
    }

    @Test
    public void showsEmptyArchiveOrFailureAndTriesAgain() throws Exception {
        // The delta account has no archived receipts; ArchiveReceipt shows that on child 3 of vf,
        // and a failed load on child 1.
        assertTrue(showing(open(ArchiveReceipt.class, archive("delta", "delta2026")), 3));

        // The intent is taken while the backend runs, and then the backend stops so the first load
        // fails.
        Intent intent = archive("nile", "nile2026");
        backend.stop();
        ArchiveReceipt activity = open(ArchiveReceipt.class, intent);
        assertTrue(showing(activity, 1));
        // A new backend knows no old tokens, so the retry can succeed only with the token this
        // fresh sign-in saves, not with anything carried in the old intent.
        startBackend();
        signIn("nile", "nile2026");
        activity.findViewById(R.id.tryagain).performClick();
        waitFor(() -> activity.findViewById(R.id.vf).getVisibility() == View.GONE);
        assertEquals(ARCHIVED_ROWS, shown(activity.findViewById(R.id.rv_list)));
    }

    @Test
    public void backArrowAndBackKeyFinishWithSlide() throws Exception {
        Intent intent = archive("nile", "nile2026");
        ArchiveReceipt arrow = Robolectric.buildActivity(ArchiveReceipt.class, intent).setup().get();
        arrow.findViewById(R.id.btn_back).performClick();
        assertFinishedWithSlide(arrow);

        ArchiveReceipt key = Robolectric.buildActivity(ArchiveReceipt.class, intent).setup().get();
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFinishedWithSlide(key);
    }

    private static void assertFinishedWithSlide(ArchiveReceipt activity) {
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
