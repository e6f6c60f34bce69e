/*
 * Initializes shared preference storage with the application context when the app process starts.
 */
package in.co.ixravik.samexchempharm;

import in.co.ixravik.samexchempharm.storage.SharedPreferenceUtil;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
    }
}
