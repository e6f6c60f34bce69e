package in.co.ixravik.samexchempharm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the whole of org.apache.http taken from the test class path (httpclient 4.5), as the app's
 * org.apache.http.legacy library is one whole on a device: android-all holds a few of those classes of its own,
 * and its SSLSocketFactory doesn't fit httpclient 4.5's scheme registry, so HTTPS fails there.
 */
public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
    }
}
