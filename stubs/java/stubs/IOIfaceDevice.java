/*
 * Stand-in for oppo's IOIface system service: added to ServiceManager by install, it keeps what
 * updateConfig gives it in configs and tells the registered notifier {"cpuLevel": n} on
 * notifyCpuLevel (any text on notifyMessage).
 */
package stubs;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.zaldanor.IOIfaceNotifier;
import com.zaldanor.IOIfaceService;

import java.util.ArrayList;
import java.util.List;

public class IOIfaceDevice extends IOIfaceService.Stub {
    public static final String NAME = "IOIfaceService";
    public final List<String> configs = new ArrayList<String>();
    private IOIfaceNotifier notifier = null;
    private String config = null;

    public static IOIfaceDevice install() {
        IOIfaceDevice device = new IOIfaceDevice();
        ServiceManager.addService(NAME, device);
        return device;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String getConfig() {
        return config;
    }

    @Override
    public void registerNotifier(IOIfaceNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void reset() {
        config = null;
        configs.clear();
    }

    @Override
    public void setConfig(String value) {
        config = value;
    }

    @Override
    public void updateConfig(String value) {
        synchronized (configs) {
            configs.add(value);
        }
    }

    public void notifyCpuLevel(int level) throws RemoteException {
        notifyMessage("{\"cpuLevel\": " + level + "}");
    }

    public void notifyMessage(String message) throws RemoteException {
        if (notifier != null) {
            notifier.notifyCallback(message);
        }
    }
}
