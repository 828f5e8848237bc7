package com.ralroren.weblibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class AutoCloseActivity extends AppCompatActivity {

    
    public static String CLOSE_ACTION = "com.ralroren.weblibrary.AutoCloseActivity";

    /** 发送关闭广播，已打开的 AutoCloseActivity 收到后会关闭*/
    public static void close(Context context) {
        Intent mIntent = new Intent(CLOSE_ACTION);
        context.sendBroadcast(mIntent);
    }

    private MyReceiver mReceiver;

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CLOSE_ACTION.equals(intent.getAction())){
                finish();
            }
        }
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new MyReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(CLOSE_ACTION);
        registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
