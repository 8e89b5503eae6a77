/*
 * Handles push broadcasts: each intent's action and extras are logged, and then the action is
 * matched against constants of class f. Four of the five matched actions only log an extra. The
 * fifth reads a JSON string extra for keys "m" and "c". It opens MainActivity with update and push
 * flags when "m" is "download", and otherwise opens PostDetailActivity with "c" as the tid. Any
 * other action is logged as unhandled.
 */
package com.zalrinia.tfbbs.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.notification.f;

import com.zalrinia.tfbbs.activity.MainActivity;
import com.zalrinia.tfbbs.activity.PostDetailActivity;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Builds one line per extra for the log. The key equal to f.u is read with getInt and every
     * other key with getString, so a non-string value under another key is shown as null.
     */
    private static String describeExtras(Bundle bundle) {
        StringBuilder b = new StringBuilder();
        for (String key:bundle.keySet()){
            if (key.equals(f.u)){
                b.append("\nkey:" +key + ", value:" + bundle.getInt(key));
            }else {
                b.append("\nkey:" +key + ", value:" + bundle.getString(key));
            }
        }
        return b.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getExtras gives null for a broadcast with no extras; it is read as an empty bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Log.d("MyReceiver","onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
        if (f.a_3.equals(intent.getAction())){
            Log.d("MyReceiver","接收Registration Id : " + bundle.getString(f.k));
        }else if (f.b.equals(intent.getAction())){
            Log.d("MyReceiver","接收UnRegistration Id : " + bundle.getString(f.k));
        }else if (f.e.equals(intent.getAction())){
            Log.d("MyReceiver","接收到推送下来的自定义消息: " + bundle.getString(f.q));
        }else if (f.f.equals(intent.getAction())){
            Log.d("MyReceiver","接收到推送下来的通知");
            int notifactionId = bundle.getInt(f.u);
            Log.d("MyReceiver","接收到推送下来的通知的ID: " + notifactionId);
        }else if (f.g.equals(intent.getAction())){
            Log.d("MyReceiver","用户点击打开了通知");
            String callbackStr = bundle.getString(f.t);
            Log.d("MyReceiver","扩展消息体为：" + callbackStr);
            String model= "";
            String id= "";
            try {
                // A null extra or the literal "{}" skips parsing and leaves model and id empty, so
                // the else branch opens PostDetailActivity with an empty tid.
                if(callbackStr != null && !"{}".equals(callbackStr)) {
                    JSONObject callback = new JSONObject(callbackStr);
                    // A key that is absent or JSON null gives an empty string. A non-string value
                    // makes the cast throw, and the catch below swallows it, so no activity
                    // starts.
                    model = callback.isNull("m") ? "" :  (String) callback.get("m");
                    id = callback.isNull("c") ? "" : (String) callback.get("c");
                }
                if("download".equals(model)){
                    Intent i = new Intent(context, MainActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("update",true);
                    mBundle.putBoolean("push",true);
                    i.putExtras(mBundle);
                    // A receiver's context has no activity task, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else{
                    Intent i = new Intent(context, PostDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tid", id);
                    mBundle.putBoolean("push",true);
                    i.putExtras(mBundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("MyReceiver", "Unhandled intent - " +intent.getAction());
        }
    }
}
