/*
 * Sends form or file POSTs through one shared OkHttpClient. postFormData and postFile build the
 * body, add session_token when one is stored, and pass it to post, which enqueues the call. The
 * reply body is parsed as a single JSON object on OkHttp's thread, and the result is posted
 * through a main-looper Handler.
 */
package com.hl.hmall.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinolix.library.util.PreferencesUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Posts to the shop server. Every request carries the stored session_token as a form field. The
 * whole JSON reply goes to onSuccess; a failed call or a reply that is not JSON goes to onFailure.
 * Both run on the main thread.
 */
public class HttpManager {

    /**
     * Callers must implement onSuccess. onFailure does nothing unless it is overridden, so an
     * override is the only way to see errors.
     */
    public static abstract class HandleResult {
        public abstract void onSuccess(JSONObject object);

        public void onFailure(Request request, IOException e) {
        }
    }

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two first callers on different threads get the same instance.
     */
    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void postFormData(String url, Map<String, String> params, HandleResult result) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Each map entry becomes one url-encoded field, in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        String session_token = PreferencesUtil.getString("session_token");
        // A null token leaves the field out, so the request goes without it.
        if (session_token != null) {
            builder.add("session_token", session_token);
        }
        post(url, builder.build(), result);
    }

    /** Sends the file as the multipart part "file". */
    public void postFile(String url, File file, HandleResult result) {
        // The file is sent as application/octet-stream under its own file name.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        String session_token = PreferencesUtil.getString("session_token");
        if (session_token != null) {
            builder.addFormDataPart("session_token", session_token);
        }
        post(url, builder.build(), result);
    }

    private void post(String url, RequestBody body, final HandleResult result) {
        final Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Reads the whole body on OkHttp's background thread. The body is parsed the same
                // way whatever the status code.
                String text = response.body().string();
                try {
                    // Parsing happens here, off the main thread, so only the callback runs on the
                    // main thread.
                    final JSONObject object = new JSONObject(text);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.onSuccess(object);
                        }
                    });
                } catch (JSONException e) {
                    // A body that isn't a JSON object takes the network-failure path, with the raw
                    // text in the exception message.
                    onFailure(request, new IOException("Not JSON: " + text, e));
                }
            }
        });
    }
}
