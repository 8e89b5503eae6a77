/*
 * Sends one POST of the given parameters to a fixed URL on a background thread and hands the reply
 * text to the handler under the "data" key. A null parameter set becomes an empty one, the task's
 * own execute arguments are ignored, and a failed request only prints its stack trace without
 * sending a message.
 */
package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrinia.tfbbs.entity.Parameters;

import java.util.List;

public class PostTask extends BaseTask {

    private final Parameters params;

    private final String url;

    private final Handler handler;

    public PostTask(Handler handler, Context context, Parameters params, String url) {
        super(context);
        this.handler = handler;
        this.context = context;
        this.params = null != params ? params : new Parameters();
        this.url = url;
        apiClient = new HttpHelper(context);
    }

    @Override
    protected List runInBackground(String... params) {
        try {
            // This.params is the stored form data, not the unused varargs of the same name.
            String data = apiClient.post(url, this.params, handler);
            if (handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                Message msg = new Message();
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void handleResult(List list) {
        super.handleResult(list);
    }
}
