/*
 * A Handler that holds its owner only through a weak reference, so queued messages do not keep the
 * owner reachable. getOwnerInstance returns null once the owner has been collected, so callers
 * must check the result before using it.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class LeakGuardHandlerWrapper<T> extends Handler {
    private final WeakReference<T> mOwnerInstanceRef;

    public LeakGuardHandlerWrapper(T ownerInstance) {
        // Binds to the calling thread's Looper, so this constructor needs a thread that has one.
        this(ownerInstance, Looper.myLooper());
    }

    public LeakGuardHandlerWrapper(T ownerInstance, Looper looper) {
        super(looper);
        mOwnerInstanceRef = new WeakReference<T>(ownerInstance);
    }

    public T getOwnerInstance() {
        return mOwnerInstanceRef.get();
    }
}
