/*
 * Turns a URL and a parameter map into a Volley StringRequest for the caller to enqueue. The URL's
 * last path segment picks GET with a query string or POST with form fields. A parsed JSON reply
 * goes back to the caller's Handler. When a loading dialog is requested, messageHandler receives
 * the show and hide messages around the call.
 */
package com.garreria.kerkrstudent.kerkrstudent.net;

import android.net.Uri;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the Volley requests of the old screens. The reply reaches handler as message
 * netRequestCode with a JSONObject in obj; messageHandler gets 0 (show loading) and 1 (hide).
 */
public class NetRequests {
    /** Reads go as GET with the parameters in the query, everything else as a form POST. */
    private static final List<String> GETS = Arrays.asList("viewPoint.jspx", "sidCheckPay.jspx", "preNoPay.jspx",
            "statusListSubject.jspx", "thisWeekListSubject.jspx", "historyWeekListSubject.jspx", "dayListSubject.jspx",
            "postBackSubject.jspx", "confirmSubject.jspx", "versionNoticeVersion.jspx");

    public static Request<String> createRequest(String url, final HashMap<String, String> map, final Handler handler,
                                                final int netRequestCode, final boolean isShowDialog, String tag,
                                                final Handler messageHandler) {
        // Only the text after the last '/' is matched, so ".../viewPoint.jspx" is a GET but
        // ".../viewPoint.jspx?a=1" is not in the list and goes as a POST.
        boolean get = GETS.contains(url.substring(url.lastIndexOf('/') + 1));
        if (get && map != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Null values are left out of the query rather than sent as the text "null".
                if (e.getValue() != null) builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.build().toString();
        }
        // Needs a non-null messageHandler whenever isShowDialog is true; the short overload passes
        // false, so it never touches one.
        if (isShowDialog) messageHandler.sendEmptyMessage(0);
        return new StringRequest(get ? Request.Method.GET : Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The hide message is sent on both the reply and the error path, so every show is
                // paired with a hide.
                if (isShowDialog) messageHandler.sendEmptyMessage(1);
                try {
                    handler.obtainMessage(netRequestCode, new JSONObject(response)).sendToTarget();
                } catch (JSONException e) {
                    // A body that is not JSON only shows a toast; handler gets no message for this
                    // request.
                    StrUtil.showToast(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isShowDialog) messageHandler.sendEmptyMessage(1);
                // A VolleyError without a message shows the text "null".
                StrUtil.showToast(String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map only for POST and PUT bodies, so for a GET the query built
                // above is what reaches the server.
                HashMap<String, String> params = new HashMap<>();
                if (map != null) {
                    for (Map.Entry<String, String> e : map.entrySet()) {
                        if (e.getValue() != null) params.put(e.getKey(), e.getValue());
                    }
                }
                return params;
            }
        };
    }

    public static Request<String> createRequest(String url, Handler handler, int netRequestCode) {
        // No parameters, no dialog and no tag.
        return createRequest(url, null, handler, netRequestCode, false, null, null);
    }
}
