/*
 * Lazily created singleton holding a Fragment weak reference and the Service instance; only the
 * first call's reference is stored, later arguments are ignored.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public class Controler {
    private static Controler instance=null;
    private static WeakReference<Fragment> fragment;
    private Service apiService;

    /**
     * synchronized so that concurrent first calls build just one instance.
     */
    public static synchronized Controler getInstance(WeakReference<Fragment> weakReference) {
        if(instance==null){
            instance=new Controler(weakReference);
        }
        return instance;
    }
  private Controler(WeakReference<Fragment> weakReference){
        fragment=weakReference;
        apiService=Service.getInstance();

    }


}
