/*
 * Shows a login screen that animates in, checks the username and password fields locally, and
 * posts them as JSON to the web API through a Volley queue. onCreate binds the views, applies
 * fonts and plays the logo animation; one second after that animation ends, the input block fades
 * in and the logo slides back to translation 0. When a stored access token already exists, the
 * screen opens MainActivity and closes itself. A tap on linear_login runs validation_input, then
 * login_user, which swaps the button for the progress bar and calls LoginApi. The response
 * callbacks swap them back and, on success, store token, title and address in sharedInfo before
 * opening MainActivity.
 */
package semicolon.com.avicinaphar;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import semicolon.com.avicinaphar.functions.ValidationParams;
import semicolon.com.avicinaphar.functions.changefont;
import semicolon.com.avicinaphar.functions.sharedInfo;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    // Texts
    TextInputEditText username_login,pass_login;
    ValidationParams validationParams;


    TextView btn_login;
    changefont changefont;
     RelativeLayout root_login;
     LinearLayout linear_login,input_linear;
    ProgressBar progress_login;
    sharedInfo sharedInfo;
    TextInputLayout textinput_username,textinput_pass;


    ImageView image_logo;
    Animation FabOpen,fadein,fadeout,animation_open_username;
    Animation animate_editext;
    Handler handler;
    Runnable runnable;
    /**
     * Created on the first LoginApi call and reused for later attempts; onDestroy stops it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username_login=findViewById(R.id.username_login);
        pass_login=findViewById(R.id.pass_login);
        sharedInfo=new sharedInfo(getApplicationContext());
        btn_login=findViewById(R.id.btn_login);
        validationParams=new ValidationParams();
        changefont=new changefont(getApplicationContext(),this);
        textinput_username=findViewById(R.id.textinput_username);
        textinput_pass=findViewById(R.id.textinput_pass);
        root_login=findViewById(R.id.root_login);
        linear_login=findViewById(R.id.linear_login);
        input_linear=findViewById(R.id.input_linear);
        // enableTransitionType exists from API 16, hence the check; turning on CHANGING makes the
        // container also animate its own size changes when a child is shown or hidden, not only
        // the children appearing or leaving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup linear = findViewById(R.id.input_linear);
            LayoutTransition transition = linear.getLayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }
        progress_login=findViewById(R.id.progress_login);
        // Hidden until a login request is in flight; login_user shows it and the response
        // callbacks hide it again.
        progress_login.setVisibility(View.GONE);
        root_login.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping anywhere on the background drops focus from both fields and hides the
                // soft keyboard; returning false leaves the event unconsumed so normal touch
                // handling still runs.
                username_login.clearFocus();
                pass_login.clearFocus();
                hideKeyboard(v);
                return false;
            }
        });
        changefont.setChangeRegular(btn_login);
        changefont.setChangeRegular(username_login);
        changefont.setChangeRegular(pass_login);
        changefont.setChangeRegular(textinput_pass.getEditText());
        changefont.setChangeRegular(textinput_username.getEditText());
        changefont.setChangeRegularTextInputLayout(textinput_username);
        changefont.setChangeRegularTextInputLayout(textinput_pass);
        // The clickable container, not btn_login itself, is what starts a login in onClick.
        linear_login.setOnClickListener(this);

        image_logo=findViewById(R.id.image_logo);
        FabOpen = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        animation_open_username = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_open_username);
        animate_editext = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_open_edittext);

        image_logo.startAnimation(FabOpen);
        // The listener is attached just after the start call; the end callback still arrives
        // because it fires on a later frame.
        FabOpen.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits a further 1000 ms after the logo animation ends, then fades in the input
                // block while the logo's translationY animates to 0 over 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        input_linear.setVisibility(View.VISIBLE);
                        input_linear.startAnimation(fadein);
                        image_logo.animate().translationY(0).setDuration(1000);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // This check runs after the animations are set up; finish() takes the login screen off the
        // back stack, so Back from MainActivity does not return here.
        if(sharedInfo.is_contain("access_token")){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
    }
    /**
     * Fades a view from alpha 0 to 1 over the given milliseconds on a decelerating curve;
     * visibility becomes VISIBLE only when the animation starts, so a hidden view does not appear
     * at full opacity first.
     */
    public static void fadeInAnimation(final View innerView, long fadeInDelayMillis) {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(fadeInDelayMillis);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                innerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        innerView.startAnimation(fadeIn);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the screen goes away; the queue is still null
        // if no login was attempted.
        if(requestQueue!=null) requestQueue.stop();
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        // The request is sent only when both fields pass validation_input.
        if(id==R.id.linear_login){
            if(validation_input()){
                login_user();
            }
        }
    }
    public void login_user(){
        try {
            progress_login.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // while the spinner shows.
            linear_login.setVisibility(View.INVISIBLE);
            LoginApi();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_LONG).show();
        }
    }
    public void LoginApi() throws JSONException {
        String url=getResources().getString(R.string.web_api);
        JSONObject jsonObject_Parameters=new JSONObject();
        jsonObject_Parameters.put("username",username_login.getText().toString().trim());
        jsonObject_Parameters.put("password",pass_login.getText().toString().trim());

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("param",jsonObject_Parameters);
        jsonObject.put("name",getResources().getString(R.string.function_login));

        final String mRequestBody = jsonObject.toString();
        if(requestQueue==null) requestQueue= Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The button and spinner are restored first, whatever the body holds.
                linear_login.setVisibility(View.VISIBLE);
                progress_login.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject1=new JSONObject(response);
                    // A body without an error key changes nothing beyond restoring the button.
                    if(jsonObject1.has("error")){
                        Boolean error=jsonObject1.getBoolean("error");
                        if(error){
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.wrong_pass_username),Toast.LENGTH_LONG).show();
                        }
                        else {
                            if(jsonObject1.has("message")){
                                String message=jsonObject1.getString("message");
                                // message is a string that itself contains JSON, so it is parsed a
                                // second time; a missing token, title or address key throws and
                                // ends in the catch.
                                JSONObject jsonObject2=new JSONObject(message);
                                    String token=jsonObject2.getString("token");
                                    String title=jsonObject2.getString("title");
                                    String address=jsonObject2.getString("address");
                                    // The stored token is what makes onCreate skip this screen on
                                    // a later launch, and MainActivity reads the token and title
                                    // back from sharedInfo.
                                    sharedInfo.setAccessToken(token);
                                    sharedInfo.setAddress(address);
                                    sharedInfo.setTitle(title);
                                    Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                                    startActivity(intent);

                            }

                        }
                    }
                } catch (JSONException e) {
                    progress_login.setVisibility(View.GONE);
                    linear_login.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts only restore the button; no message is shown.
                progress_login.setVisibility(View.GONE);
                linear_login.setVisibility(View.VISIBLE);
            }
        }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text encoded as UTF-8.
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
        // 10000 ms first timeout, one retry, default backoff multiplier 1: the retry's timeout is
        // 10000 + 10000 × 1 = 20000 ms, so an unanswered request gives up after about 30 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Checks the username with is_matcing_digits and limit 3 and the password with limit 4, clears
     * the error mark on each field that passes, shows one toast naming the failing fields, and
     * returns true only when counter_error stays 0. Example: valid username and failing password
     * gives counter_error 1, the valid_pass toast and false.
     */
    public Boolean validation_input(){
        int counter_error=0;
        boolean error_username=false,error_pass=false;
        if(!validationParams.is_matcing_digits(username_login.getText().toString().trim(),3)){
            counter_error++;
            error_username=true;
        }else{
            username_login.setError(null);
            error_username=false;
        }
        if(!validationParams.is_matcing_digits(pass_login.getText().toString().trim(),4)){
            counter_error++;
            error_pass=true;
        }else{
            pass_login.setError(null);
            error_pass=false;

        }
        // The combined case is tested first so that two failures show one toast rather than two.
        if(error_pass==true && error_username==true){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid_pass_username),Toast.LENGTH_SHORT).show();
        }
        else if(error_pass==true){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid_pass),Toast.LENGTH_SHORT).show();

        }
        else if(error_username==true){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid_username),Toast.LENGTH_SHORT).show();

        }

        if(counter_error==0){
            return true;
        }
        else
            return false;
    }
    protected void hideKeyboard(View view)
    {
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly; the view only
        // supplies the window token.
        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
