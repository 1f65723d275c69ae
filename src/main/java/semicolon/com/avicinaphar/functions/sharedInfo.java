/*
 * Keeps the access token, pharmacy title and address in the app's private preferences file.
 * Setters save with apply, which writes in the background. Getters give an empty string for a
 * missing key, so is_contain is the way to tell a missing key from one saved as empty.
 */
package semicolon.com.avicinaphar.functions;

import android.content.Context;
import android.content.SharedPreferences;

public class sharedInfo {
    SharedPreferences preferences;

    public sharedInfo(Context context) {
        preferences = context.getSharedPreferences("avicinaphar", Context.MODE_PRIVATE);
    }

    public boolean is_contain(String key) {
        return preferences.contains(key);
    }

    public void setAccessToken(String token) {
        preferences.edit().putString("access_token", token).apply();
    }

    public String getAccessToken() {
        return preferences.getString("access_token", "");
    }

    public void setTitle(String title) {
        preferences.edit().putString("title", title).apply();
    }

    public String getTitle() {
        return preferences.getString("title", "");
    }

    public void setAddress(String address) {
        preferences.edit().putString("address", address).apply();
    }
}
