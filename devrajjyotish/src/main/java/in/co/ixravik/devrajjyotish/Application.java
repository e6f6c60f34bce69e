/*
 * Application subclass whose startup hands its context to SharedPreferenceUtil before other
 * components use preferences.
 */
package in.co.ixravik.devrajjyotish;

import in.co.ixravik.devrajjyotish.storage.SharedPreferenceUtil;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
    }

}
