/*
 * Loads one typeface from the app's assets in the constructor and applies that same instance to
 * each TextView or TextInputLayout passed in, so every styled view shares it.
 */
package semicolon.com.avicinaphar.functions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

public class changefont {
    Typeface regular;

    public changefont(Context context, Activity activity) {
        regular = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }

    public void setChangeRegular(TextView textView) {
        textView.setTypeface(regular);
    }

    public void setChangeRegularTextInputLayout(TextInputLayout textInputLayout) {
        textInputLayout.setTypeface(regular);
    }
}
