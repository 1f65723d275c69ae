// Stand-in for the support library's AppCompatActivity (appcompat-v7), which no reachable registry serves:
// the activities use nothing of it beyond a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
