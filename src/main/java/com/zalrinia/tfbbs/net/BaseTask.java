/*
 * Adapts the untyped AsyncTask to string arguments and list results: doInBackground copies the
 * arguments into a String[] for runInBackground, and onPostExecute casts the result to a List for
 * handleResult. Subclasses override those two hooks, and each task holds its own HttpHelper, which
 * fetch uses for GET requests.
 */
package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class BaseTask extends AsyncTask {

    protected Context context;

    protected  HttpHelper apiClient;

    public BaseTask(Context context) {
        apiClient=new HttpHelper(context);
    }

    public String   fetch(String url) throws IOException {
        return  apiClient.get(url);
    }

    /**
     * The default does no work and returns null.
     */
    protected List runInBackground(String... params) {
        return null;
    }

    /**
     * Unless overridden, the list goes to AsyncTask's own onPostExecute.
     */
    protected void handleResult(List list) {
        super.onPostExecute(list);
    }

    @Override
    protected Object doInBackground(Object[] param) {
        // execute() with no arguments passes an Object[], so the arguments are copied into a String[].
        return runInBackground(Arrays.copyOf(param, param.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object param) {
        handleResult((List) param);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
