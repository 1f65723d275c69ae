// Stand-in for the support library's SwipeRefreshLayout (support-v4), which no reachable registry serves:
// a pull down from the top of its child, while not refreshing, calls the OnRefreshListener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private static final float PULL = 100;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only the flag is kept here; the library's setRefreshing also shows or hides its progress
     * spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }

    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        }
        boolean pulled = !refreshing && ev.getY() - startY > PULL && !getChildAt(0).canScrollVertically(-1);
        if (pulled && ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            setRefreshing(true);
            listener.onRefresh();
        }
        return pulled;
    }
}
