package com.welvalia.spfan.simaohuawei;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler that holds its receiver weakly, so a pending message does not keep it alive.
 */
public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> handler;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        this.handler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler receiver = handler.get();
        if (receiver != null) {
            receiver.handleMsg(msg);
        }
    }
}
