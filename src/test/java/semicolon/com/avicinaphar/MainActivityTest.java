/*
 * Checks MainActivity against the local backend: the new receipts, the count badge and the
 * pharmacy title after sign-in, and the empty and failure screens. It also checks a pull that
 * loads the list again, with request threads that stop when the activity is destroyed, and both
 * ways to open ArchiveReceipt.
 */
package semicolon.com.avicinaphar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

public class MainActivityTest extends AppTest {
    static final String NEW_ROWS = "Omar Said\nDr. Hana Adel\n2026-12-09\n2\nAmoxicillin 500mg × 2\nParacetamol 500mg × 1\n"
            + "Mona Ali\nDr. Karim Fawzy\n2026-12-10\n2\nOmeprazole 20mg × 1\nVitamin D3 × 3\n";

    @Test
    public void showsNewReceipts() throws Exception {
        MainActivity activity = open(MainActivity.class, signIn("nile", "nile2026"));
        assertEquals(NEW_ROWS, shown(activity.findViewById(R.id.rv_list)));
        // The badge shows the count of new receipts, here 2 for the two rows above.
        TextView badge = activity.findViewById(R.id.not_count);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Nile Pharmacy", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void showsNoReceiptsOrFailure() throws Exception {
        // delta has no new receipts, shown on child 2 of vf; a failed load is child 1.
        assertTrue(showing(open(MainActivity.class, signIn("delta", "delta2026")), 2));

        Intent intent = signIn("nile", "nile2026");
        backend.stop();
        assertTrue(showing(open(MainActivity.class, intent), 1));
    }

    @Test
    public void pullingDownLoadsAgain() throws Exception {
        MainActivity activity = open(MainActivity.class, signIn("nile", "nile2026"));
        TextView badge = activity.findViewById(R.id.not_count);
        // Blanking the badge lets the wait below see when the reload has written the count again.
        badge.setText("");
        long threads = dispatchers();
        pull(activity);
        waitFor(() -> "2".contentEquals(badge.getText()));
        assertEquals(NEW_ROWS, shown(activity.findViewById(R.id.rv_list)));
        assertEquals(threads, dispatchers());
        // Destroying the activity must stop its Volley dispatcher threads, so their count falls
        // below the level measured before.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
        waitFor(() -> dispatchers() < threads);
    }

    @Test
    public void toolbarIconAndLinkOpenArchive() throws Exception {
        // delta is enough here, because opening the archive works without any rows.
        MainActivity activity = open(MainActivity.class, signIn("delta", "delta2026"));
        activity.findViewById(R.id.toolbar_archive).performClick();
        assertEquals(ArchiveReceipt.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.archive_intent).performClick();
        assertEquals(ArchiveReceipt.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
