/*
 * Application subclass that, on process start, gives the Contextor, ConstanstURL and
 * ServiceManager singletons the application context, and holds process-wide state reachable from
 * any component: a job listener, a service reference and one filter model.
 */
package com.calnetia.controller;

import android.app.Application;

import com.karumi.dexter.Dexter;
import com.calnetia.model.CallbackFilterModel;
import com.calnetia.model.jobhListener;
import com.calnetia.service.SkyfrogService;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;

public class MainApplication extends Application {
    public static boolean activityVisible;
    public jobhListener listener;

    public jobhListener getListener() {
        return listener;

    }

    public void setListener(jobhListener listener) {
        this.listener = listener;
    }

    private SkyfrogService skyfrogService;

    public SkyfrogService getSkyfrogService() {
        return skyfrogService;
    }

    public void setSkyfrogService(SkyfrogService skyfrogService) {
        this.skyfrogService = skyfrogService;
    }

    /**
     * Created with the application and, having no setter, never replaced, so all callers share
     * this one instance.
     */
    private CallbackFilterModel filterModel = new CallbackFilterModel();

    public CallbackFilterModel getFilterModel() {
        return filterModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Contextor is initialised first; ItemController and other classes read their context from
        // it.
        Contextor.getInstance().init(getApplicationContext());
        Dexter.withContext(getApplicationContext());
        ConstanstURL.getInstance().init(getApplicationContext());
        ServiceManager.getInstances().init(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
