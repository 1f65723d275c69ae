/*
 * Fetches the reports list for the stored access token from the web API and shows each report,
 * with its medicines, in a RecyclerView through MainAdapterReceipt. onCreate sets up the list and
 * toolbar, then getAllReceipt posts the request on a Volley queue kept in a field; the response
 * callback fills arrayList, hands it to the adapter and sets the count shown in not_count. The
 * ViewFlipper vf covers the list with a state view: child 0 while loading, child 1 after a
 * failure, child 2 when the list comes back empty, and it is hidden when a response arrives.
 * Pull-to-refresh repeats the request, and both archive controls open ArchiveReceipt.
 */
package semicolon.com.avicinaphar;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class MainActivity extends AppCompatActivity implements MainAdapterReceipt.OnLoadMoreListener,View.OnClickListener {
    SwipeRefreshLayout swipeRefreshLayout;
    TextView not_count,msg_to_archive,msg_no_data,archive_intent;

    changefont changefont;
    MainAdapterReceipt adapterReceipt;
    RecyclerView recyclerView;
    TextView toolbar_title;
    sharedInfo sharedInfo;
    /**
     * Rebuilt from scratch for each response; cleared both when a request starts and when its
     * response arrives.
     */
    ArrayList<cons_items_list> arrayList;
    SwipeRefreshLayout swipe_refresh;
    ViewFlipper vf;
    /**
     * Only read by getLangId; with "ar" each request sends lang "1".
     */
    String lang="ar";
    LinearLayoutManager mLayoutManager;
    Boolean canLoad=true;
    ImageView toolbar_archive;
    /**
     * Its start listener makes not_count visible, so the count appears only once a response has
     * set it.
     */
    Animation animation_notification;
    RequestQueue requestQueue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedInfo=new sharedInfo(getApplicationContext());
        not_count=findViewById(R.id.not_count);
        toolbar_archive=findViewById(R.id.toolbar_archive);
        toolbar_title=findViewById(R.id.toolbar_title);
        changefont=new changefont(getApplicationContext(),this);
        changefont.setChangeRegular(toolbar_title);
        changefont.setChangeRegular(not_count);
        toolbar_archive.setOnClickListener(this);
        InitializationItem();
        // Title stored by LoginActivity at sign-in.
        toolbar_title.setText(sharedInfo.getTitle());

        swipe_refresh=findViewById(R.id.swipe_refresh);

        vf=findViewById(R.id.vf);
        vf.setVisibility(View.VISIBLE);
        // Child 0 is the state shown until the first response arrives.
        vf.setDisplayedChild(0);
        msg_no_data=findViewById(R.id.msg2_nodata);
        msg_to_archive=findViewById(R.id.msg_to_archive);
        archive_intent=findViewById(R.id.archive_intent);
        archive_intent.setOnClickListener(this);
        changefont.setChangeRegular(msg_no_data);
        changefont.setChangeRegular(msg_to_archive);
        changefont.setChangeRegular(archive_intent);
        animation_notification=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.animation_notification);
        animation_notification.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                not_count.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        try {
            getAllReceipt();
        } catch (JSONException e) {
            // getAllReceipt throws JSONException only while building the body; here that failure
            // is only logged.
            e.printStackTrace();
        }


    }

    private void InitializationItem() {
        try {


            // General Items*******************************************

            recyclerView = findViewById(R.id.rv_list);
            arrayList = new ArrayList<cons_items_list>();
            adapterReceipt = new MainAdapterReceipt(this, getApplicationContext(), this);
            recyclerView.setAdapter(adapterReceipt);
            adapterReceipt.setLinearLayoutManager(mLayoutManager);
            // The same layout manager is given to the adapter and to the RecyclerView.
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            adapterReceipt.setLinearLayoutManager(mLayoutManager);
            recyclerView.setLayoutManager(mLayoutManager);
            adapterReceipt.setRecyclerView(recyclerView);
            // Called before onCreate assigns swipe_refresh and vf; this works because Volley
            // delivers the response on the main thread after onCreate has returned.
            getAllReceipt();
        }catch (Exception e){

        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Setting the listener in onStart replaces any earlier one, so restarts do not stack
        // listeners.
        swipe_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            getAllReceipt();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
        );


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the screen goes away; the queue is null if no
        // request was made.
        if(requestQueue!=null) requestQueue.stop();
    }

    @Override
    public void onLoadMore() {


    }
    public void getAllReceipt() throws JSONException {
        arrayList.clear();
        String url=getResources().getString(R.string.web_api);
        JSONObject jsonObject_Parameters=new JSONObject();
        jsonObject_Parameters.put("lang",getLangId());
        jsonObject_Parameters.put("version",getVersionCode().toString().trim());
        jsonObject_Parameters.put("token",sharedInfo.getAccessToken().toString().trim());
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("param",jsonObject_Parameters);
        jsonObject.put("name",getResources().getString(R.string.function_getReports));

        final String mRequestBody = jsonObject.toString();
        if(requestQueue==null) requestQueue=Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                swipe_refresh.setRefreshing(false);
                arrayList.clear();
                // Any response hides the state view first; the branches below bring it back for
                // empty or unreadable data.
                vf.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject1=new JSONObject(response);
                    // When error is true nothing is listed and vf stays hidden.
                    Boolean error=jsonObject1.getBoolean("error");
                    if(!error){
                        if(jsonObject1.has("message")){
                            String message=jsonObject1.getString("message");
                            // message holds JSON as a string, and its reports field holds a JSON
                            // array as a string, so each is parsed again.
                            JSONObject jsonObject_message=new JSONObject(message);
                            String reports=jsonObject_message.getString("reports");
                           String count=jsonObject_message.getString("count");
                            not_count.setText(count);
                            JSONArray jsonArray=new JSONArray(reports);
                            // count is shown as sent by the server, not taken from the array
                            // length.
                            not_count.startAnimation(animation_notification);

                            if(jsonArray.length()>0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject_report = jsonArray.getJSONObject(i);
                                    String id = jsonObject_report.getString("id");
                                    String patient_name = jsonObject_report.getString("patient_name");
                                    String add_date = jsonObject_report.getString("add_date");
                                    String doctor_name = jsonObject_report.getString("doctor_name");
                                    String medicines_count = jsonObject_report.getString("medicines_count");
                                    String medicines = jsonObject_report.getString("medicines");
                                    ArrayList<cons_medic> medicArrayList = new ArrayList<>();
                                    JSONArray medicines_json = new JSONArray(medicines);
                                    for (int x = 0; x < medicines_json.length(); x++) {
                                        JSONObject json_medic_obj = medicines_json.getJSONObject(x);
                                        String name = json_medic_obj.getString("name");
                                        String quantity = json_medic_obj.getString("quantity");
                                        // Each medicine gets "0" as its first constructor
                                        // argument; name and quantity come from the item.
                                        medicArrayList.add(new cons_medic("0", name, quantity));
                                    }
                                    // Example: a report whose medicines are
                                    // [{"name":"A","quantity":"2"}] becomes one cons_items_list
                                    // holding cons_medic("0","A","2"), with medicines_count taken
                                    // as sent rather than counted.
                                    cons_items_list cons_items_list_obj = new cons_items_list(id, doctor_name, add_date, patient_name, medicArrayList, medicines_count);
                                    arrayList.add(cons_items_list_obj);
                                }
                                // The adapter receives the list only when it holds at least one
                                // report.
                                adapterReceipt.addAll(arrayList);
                            }
                            else{
                                vf.setVisibility(View.VISIBLE);
                                // Child 2 is the empty-list view.
                                vf.setDisplayedChild(2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing key in one report, shows child 1;
                    // reports already added to arrayList are not passed to the adapter.
                    vf.setVisibility(View.VISIBLE);
                    vf.setDisplayedChild(1);
                    swipe_refresh.setRefreshing(false);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh.setRefreshing(false);

                vf.setVisibility(View.VISIBLE);
                // Network failures and timeouts show the same child 1 as unreadable data.
                vf.setDisplayedChild(1);
            }
        }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Content-Type", "application/json");
                return headerParams;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        requestQueue.getCache().clear();
        // 10000 ms first timeout and one retry; with the default multiplier 1 the retry waits
        // 20000 ms, about 30 s in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * "ar" gives "1", "en" gives "2" and any other value falls back to "1"; the match ignores case
     * and surrounding spaces.
     */
    public String getLangId(){
        if(lang.trim().equalsIgnoreCase("ar")){
            return "1";
        }else if(lang.trim().equalsIgnoreCase("en")){
            return "2";
        }else {
            return "1";
        }
    }
    /**
     * Returns the installed versionCode as text, so 12 becomes "12", or "0" if the package manager
     * cannot find this app's package.
     */
    public String getVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            int verCode = pInfo.versionCode;
            return verCode + "";
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "0";
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        // The toolbar archive icon and archive_intent both open ArchiveReceipt with the same slide
        // transition.
        if(id==R.id.toolbar_archive){
            Intent intent_archive=new Intent(getApplicationContext(),ArchiveReceipt.class);
            startActivity(intent_archive);
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
        else if(id==R.id.archive_intent){
            Intent intent_archive=new Intent(getApplicationContext(),ArchiveReceipt.class);
            startActivity(intent_archive);
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

   }
