// Stand-in for the design library's TextInputLayout, which no reachable registry serves: a vertical layout
// around its EditText, which here shows the hint itself and so takes the hint's typeface.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                return (EditText) getChildAt(i);
            }
        }
        return null;
    }

    public void setTypeface(Typeface typeface) {
        if (getEditText() != null) {
            getEditText().setTypeface(typeface);
        }
    }
}
