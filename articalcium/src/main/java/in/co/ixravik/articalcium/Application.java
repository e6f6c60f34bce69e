/*
 * Sets up the shared-preference helper with the application context when the app process starts.
 */
package in.co.ixravik.articalcium;

import in.co.ixravik.articalcium.storage.SharedPreferenceUtil;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferenceUtil.init(this);
    }
}
