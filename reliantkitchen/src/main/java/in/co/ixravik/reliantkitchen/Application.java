/*
 * Application subclass that passes its context to SharedPreferenceUtil once, when the process
 * starts.
 */
package in.co.ixravik.reliantkitchen;

import in.co.ixravik.reliantkitchen.storage.SharedPreferenceUtil;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Android calls this before creating any activity, so init runs before activity code.
        SharedPreferenceUtil.init(this);
    }
}
