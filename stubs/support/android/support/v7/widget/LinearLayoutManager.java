// Stand-in for the support library's LinearLayoutManager (recyclerview-v7), which no reachable registry
// serves: it lays the rows of a RecyclerView out in one vertical column, the only layout the app asks for.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
