/*
 * Robolectric host shim: ServiceManager keeps the binders that addService is given and hands them
 * to getService and checkService; other names go to Robolectric's own services.
 */
package stubs;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class HostServiceManager extends ShadowServiceManager {
    private static final Map<String, IBinder> added = new ConcurrentHashMap<String, IBinder>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        // The binder is kept only in this process, unlike Android, which registers it with the
        // system's service manager.
        added.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder binder = added.get(name);
        return binder != null ? binder : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        IBinder binder = added.get(name);
        return binder != null ? binder : ShadowServiceManager.checkService(name);
    }

    /**
     * Takes a service off the phone.
     */
    public static void removeService(String name) {
        added.remove(name);
    }
}
