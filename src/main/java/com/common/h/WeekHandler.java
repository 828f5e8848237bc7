package com.common.h;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper handler that hands each message to its IMessage while that is still referenced.
 */
public class WeekHandler extends Handler {

    private final WeakReference<IMessage> mMessage;

    public WeekHandler(IMessage message) {
        super(Looper.getMainLooper());
        mMessage = new WeakReference<>(message);
    }

    @Override
    public void handleMessage(Message msg) {
        IMessage message = mMessage.get();
        if (message != null) {
            message.onMessage(msg);
        }
    }
}
