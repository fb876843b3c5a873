package com.dorrovio.keyboardsms.thememanager.screens;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;

import com.talnerix.iapbridge.IAPBridgelInterface;

/**
 * Base for screens that use the remote IAP service; subclasses get connect and disconnect
 * callbacks.
 */
public abstract class IAPServiceAccessBaseActivity extends AppCompatActivity {

    /**
     * Null until onServiceConnected and again after a disconnect; check isIAPServiceReady first.
     */
    protected IAPBridgelInterface iapService;
    private RemoteIAPServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectIAPService();
    }

    private void connectIAPService() {
        serviceConnection = new RemoteIAPServiceConnection();
        Intent intent = new Intent("com.talnerix.keyboardplus.iap.IAPService");
        // The explicit package is required: Android 5.0 and later reject binding with an implicit
        // service intent.
        intent.setPackage("com.talnerix.keyboardplus");
        bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onCreate, so the connection does not outlive this activity.
        unbindService(serviceConnection);
    }

    /**
     * Check if {@link #iapService} becomes null, which means that it is bound to an service that is disconnected from the client
     */
    public boolean isIAPServiceReady(){
        return iapService!=null;
    }

    public boolean isCurrentUserSubscribedToVIP(){
        try {
            // Short-circuits to false when not connected; a remote failure also yields false.
            return isIAPServiceReady() && iapService.isUserSubscribedToVIP();
        } catch (RemoteException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Notifies client when the remote IAP Service is connected and ready
     * to be used
     * @param iapService remote IAP service object
     */
    protected abstract void onIAPServiceReady(IAPBridgelInterface iapService);

    /**
     * Notifies client when the remote IAP Service was disconnected
     */
    protected abstract void onIAPServiceDisconnected();

    /**
     * Connects and listens to the remote IAP Service
     */
    class RemoteIAPServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iapService = IAPBridgelInterface.Stub.asInterface(service);
            onIAPServiceReady(iapService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iapService = null;
            onIAPServiceDisconnected();
        }
    }
}
