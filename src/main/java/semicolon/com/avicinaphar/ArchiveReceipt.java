/*
 * Shows the user's archived prescription reports in a list, fetched from a web API with Volley.
 * onCreate wires the toolbar, the retry text and the back button, then InitializationItem sets up
 * the RecyclerView and its adapter and makes the first call to getAllArchive. getAllArchive posts
 * a JSON body built from the language id, the app version code and the stored access token, parses
 * the reply into cons_items_list rows and hands them to the adapter. A ViewFlipper overlays the
 * error and empty states, and pull-to-refresh and the retry text both call getAllArchive again on
 * one shared request queue.
 */
package semicolon.com.avicinaphar;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import semicolon.com.avicinaphar.adapters.MainAdapterReceipt;
import semicolon.com.avicinaphar.functions.changefont;
import semicolon.com.avicinaphar.functions.sharedInfo;
import semicolon.com.avicinaphar.objects.cons_items_list;
import semicolon.com.avicinaphar.objects.cons_medic;

/**
 * Registers itself as the adapter's load-more listener, but onLoadMore does nothing, so the whole
 * archive arrives in one response.
 */
public class ArchiveReceipt extends AppCompatActivity implements MainAdapterReceipt.OnLoadMoreListener{
    RecyclerView recyclerView;
    ArrayList<cons_items_list> arrayList;
    MainAdapterReceipt adapterReceipt;
    LinearLayoutManager mLayoutManager;
    changefont changefont;
    /**
     * Only input to getLangId; it stays "ar" unless changed elsewhere, so requests send language
     * id "1".
     */
    String lang="ar";
    SwipeRefreshLayout swipe_refresh;
    ViewFlipper vf;
    TextView tryagain;
    sharedInfo sharedInfo;
    ImageView btn_back;
    TextView toolbar_title;
    /**
     * Created lazily on the first request and reused by later refreshes, so onDestroy has to check
     * it for null.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_receipt);
        sharedInfo       =new sharedInfo(getApplicationContext());
        changefont       =new changefont(getApplicationContext(),this);
        toolbar_title    =findViewById(R.id.toolbar_title);
        btn_back         =findViewById(R.id.btn_back);

        toolbar_title.setText(getResources().getString(R.string.title_archive));
        changefont.setChangeRegular(toolbar_title);
        swipe_refresh    =findViewById(R.id.swipe_refresh);
        vf               =findViewById(R.id.vf);
        tryagain         =findViewById(R.id.tryagain);

        // Retry path: shows the refresh spinner first, because the response and error handlers
        // both turn it off.
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipe_refresh.setRefreshing(true);
                try {
                    getAllArchive();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Child 0 is the starting state; later code shows child 1 on failure and child 3 on an
        // empty archive.
        vf.setDisplayedChild(0);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        InitializationItem();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    /**
     * Must run after the views in onCreate are bound, because getAllArchive reads swipe_refresh
     * and vf in its callbacks; any exception here, including a JSON error while building the first
     * request, is swallowed and leaves the list empty.
     */
    private void InitializationItem() {
        try {
            recyclerView = findViewById(R.id.rv_list);
            arrayList = new ArrayList<>();
            adapterReceipt = new MainAdapterReceipt(this, getApplicationContext(),this);
            recyclerView.setAdapter(adapterReceipt);
            adapterReceipt.setLinearLayoutManager(mLayoutManager);
            // The layout manager is created here, handed to the adapter and then attached to the
            // RecyclerView, so both share the same instance.
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            adapterReceipt.setLinearLayoutManager(mLayoutManager);
            recyclerView.setLayoutManager(mLayoutManager);
            adapterReceipt.setRecyclerView(recyclerView);
            // Puts the adapter into archive mode before any rows are added.
            adapterReceipt.setArchive();

            getAllArchive();
        }catch (Exception e){}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the activity is torn down; if no request was
        // ever made the queue is still null.
        if (queue != null) queue.stop();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Builds a body like
     * {"param":{"lang":"1","archive":"true","version":"12","token":"..."},"name":<function name>}
     * and posts it to the configured web_api URL; results come back on the Volley callbacks, not
     * through a return value.
     */
    public void getAllArchive() throws JSONException {
        // Clears the local list before the request is sent; the response handler clears it again
        // before filling it.
        arrayList.clear();
        String url = getResources().getString(R.string.web_api);
        JSONObject param = new JSONObject();
        param.put("lang", getLangId());
        param.put("archive", "true");
        param.put("version", getVersionCode().toString().trim());
        param.put("token", sharedInfo.getAccessToken().toString().trim());
        JSONObject main = new JSONObject();
        main.put("param", param);
        main.put("name", getResources().getString(R.string.function_getReports));
        final String mRequestBody = main.toString();

        if (queue == null) queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hides the flipper overlay on any reply; only the empty-list and parse-failure
                // branches bring it back, so a reply with error true or no message leaves the list
                // area uncovered.
                vf.setVisibility(View.GONE);
                swipe_refresh.setRefreshing(false);
                arrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                        Boolean error = jsonObject.getBoolean("error");
                        if (!error) {
                            if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                                // The message field holds JSON as a string, so it is parsed a
                                // second time to reach reports and count.
                                JSONObject jsonObject_mesage = new JSONObject(message);
                                String reports = jsonObject_mesage.getString("reports");
                                // throws when the response has no "count" field
                                jsonObject_mesage.getString("count");
                                JSONArray jsonArray = new JSONArray(reports);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each report becomes one cons_items_list row; any missing
                                        // field throws and falls into the catch below, which shows
                                        // the error child.
                                        JSONObject jsonObject_i = jsonArray.getJSONObject(i);
                                        String id_archive = jsonObject_i.getString("id");
                                        String patient_name = jsonObject_i.getString("patient_name");
                                        String add_date = jsonObject_i.getString("add_date");
                                        String doctor_name = jsonObject_i.getString("doctor_name");
                                        String medicines_count = jsonObject_i.getString("medicines_count");
                                        String medic_lits = jsonObject_i.getString("medicines");
                                        ArrayList<cons_medic> medicArrayList = new ArrayList<>();
                                        JSONArray jsonArray_medics = new JSONArray(medic_lits);
                                        for (int c = 0; c < jsonArray_medics.length(); c++) {
                                            JSONObject jsonObject_c = jsonArray_medics.getJSONObject(c);
                                            String name = jsonObject_c.getString("name");
                                            String quantity = jsonObject_c.getString("quantity");
                                            // Each medicine keeps only its name and quantity; the
                                            // first argument is always "0".
                                            medicArrayList.add(new cons_medic("0",name,quantity));
                                        }
                                        cons_items_list cons = new cons_items_list(id_archive, doctor_name, add_date, patient_name, medicArrayList, medicines_count);
                                        arrayList.add(cons);
                                    }
                                    // Rows are handed to the adapter only after the whole array
                                    // parsed, so one bad report shows the error state instead of a
                                    // partial list.
                                    adapterReceipt.addAll(arrayList);
                                } else {
                                    vf.setVisibility(View.VISIBLE);
                                    // Child 3 is the empty-archive state, used when reports is an
                                    // empty array.
                                    vf.setDisplayedChild(3);
                                }

                            }
                        }
                } catch (Exception t) {
                    swipe_refresh.setRefreshing(false);
                    vf.setVisibility(View.VISIBLE);
                    vf.setDisplayedChild(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts end here after the retry policy gives up, and show
                // the same child 1 as parse failures.
                swipe_refresh.setRefreshing(false);
                vf.setVisibility(View.VISIBLE);
                vf.setDisplayedChild(1);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes; mRequestBody is final and set before the
                    // request is built, so it is not null here.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Drops any cached responses held by the shared queue before the request is added.
        queue.getCache().clear();
        // Waits 10000 ms and retries once; with the default backoff multiplier of 1 the retry's
        // timeout grows to 10000 + 10000 × 1 = 20000 ms before onErrorResponse runs.
        queue.add(stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
    }
    /**
     * Maps "ar" to "1" and "en" to "2", ignoring case and surrounding spaces; any other value also
     * falls back to "1".
     */
    public String getLangId() {
        String langId = "1";
        if (lang.trim().equalsIgnoreCase("ar")) {
            langId = "1";
        } else if (lang.trim().equalsIgnoreCase("en")) {
            langId = "2";
        } else {
            langId = "1";
        }
        return langId;
    }

    /**
     * Returns the installed versionCode as text, for example "12", or "0" if the package lookup
     * fails.
     */
    public String getVersionCode() {
        String versionCode = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionCode = "" + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = "0";
        }
        return versionCode;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart, so each return to the foreground sets a fresh listener that
        // replaces the previous one; a pull calls getAllArchive, and SwipeRefreshLayout has
        // already shown its own spinner.
        swipe_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            getAllArchive();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
        );
    }
}
