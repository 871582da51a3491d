package com.mideno.makeuphoodedeye;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request of the web service for the screens added around the guide lists: the first object
 * of a "success" "1" reply reaches onSuccess on the UI thread; otherwise the service's message, or
 * the network error, is shown as a toast.
 */
abstract class ServiceTask extends AsyncTask<String, Integer, JSONObject> {

    private final Context context;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask orders the two.
     */
    private String msg;

    ServiceTask(Context context) {
        this.context = context;
    }

    abstract void onSuccess(JSONObject reply) throws JSONException;

    @Override
    protected JSONObject doInBackground(String... url) {
        String jsonStr = new HttpHandler().makeServiceCall(url[0]);
        Log.d("Response", "" + jsonStr);
        if (jsonStr == null) {
            msg = "Please Check Your Internet!";
            return null;
        }
        try {
            // The reply must be a JSON array, and only its first object is used, as in
            // [{"success":"1",...}].
            JSONObject jsonObj = new JSONArray(jsonStr).getJSONObject(0);
            if (jsonObj.getString("success").equals("1")) {
                return jsonObj;
            }
            // A reply that is not "1" and has no "message" throws, and a parse-error toast is
            // shown instead.
            msg = jsonObj.getString("message");
        } catch (JSONException e) {
            msg = "Json parsing error: " + e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        try {
            if (reply != null) {
                // A JSONException thrown by onSuccess ends in the same toast; other exceptions
                // propagate.
                onSuccess(reply);
                return;
            }
        } catch (JSONException e) {
            msg = "Json parsing error: " + e.getMessage();
        }
        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
    }
}
