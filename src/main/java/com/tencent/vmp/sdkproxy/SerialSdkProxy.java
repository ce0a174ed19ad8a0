/*
 * Connects the game to a bound Android service and exposes it through the SdkProxy interface via a
 * lazily created singleton. startService requests the bind, and the binder arrives later through
 * MsgServiceConnection. getTemperature, registerCallback and sendData all read that binder field,
 * so they reach the service only after the connection callback has run. checkAvailable works
 * alone, probing whether anything is listening on the local socket named perfsdkmon.
 */
package com.tencent.vmp.sdkproxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.IBinder;
import android.os.SystemClock;

import com.tencent.vmp.GCallBack;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.utils.Logger2;

import java.io.IOException;

public class SerialSdkProxy extends SdkProxy
{

    private static final String TAG = SerialSdkProxy.class.getSimpleName();

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null, calls fall
     * back to their not-connected paths.
     */
    private VivoService.LocalBinder binder = null;
    private boolean bound = false;
    private MsgServiceConnection connection = null;

    private static volatile SerialSdkProxy instance;
    private SerialSdkProxy()
    {

    }
    public static SerialSdkProxy getInstance()
    {
        if (instance == null) {
            synchronized (SerialSdkProxy.class) {
                if (instance == null) {
                    instance = new SerialSdkProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the bind result; the IBinder is cast to the service's LocalBinder, which works only
     * when the bound service returns that binder type.
     */
    private class MsgServiceConnection implements ServiceConnection
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Logger2.log(TAG, "onServiceConnected: ");
            binder = (VivoService.LocalBinder) service;
            if (binder.getService() == null)
            {
                Logger2.log(TAG, "onServiceConnected: service null.");
            }
            else
            {
                Logger2.log(TAG, "onServiceConnected: service is not null.");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Logger2.log(TAG, "onServiceDisconnected: ");
            // After a disconnect, methods use their binder-null paths until onServiceConnected
            // runs again.
            binder = null;
        }
    }

    @Override
    public int getTemperature()
    {
        // Returns -1 when not connected, the same failure value the other proxies use.
        if (null == binder)
        {
            return -1;
        }

        int temp = binder.getService().getTemperature();
        Logger2.log(TAG, "getPhoneTemp: temp: " + temp);
        return temp;
    }

    public ErrorCode registerCallback(GCallBack callBack)
    {
        // A single 100 ms sleep gives a pending bind time to complete; if the binder is still
        // null, the timeout code is returned and the callback is not stored.
        if (binder == null)
        {
            Logger2.log(TAG, "registerGame: mMsgBinder is still null." );
            SystemClock.sleep(100);
        }

        if (binder == null)
        {
            Logger2.log(TAG, "registerGame: get mMsgBinder failed." );
            return ErrorCode.VIVO2_GET_Service_BINDER_TIMEOUT;
        }

        // The callback is held by the service, not by this proxy.
        binder.getService().setCallBack(callBack);
        return ErrorCode.VMP_SUCCESS;
    }

    public void sendData(String data)
    {
        // When not connected, the data is dropped after a log line and the caller gets no signal.
        if (binder == null)
        {
            Logger2.log(TAG, "sendDataByService: failed. MsgBinder is null.");
            return;
        }
        binder.getService().sendData(data);
    }

    /**
     * Each call creates a new connection object and replaces the stored one; true means the bind
     * request was accepted, not that the binder has arrived yet.
     */
    public boolean startService(Context context)
    {
        Logger2.log(TAG, "startService: ");
        Intent intent = new Intent(context, VivoService.class);
        connection = new MsgServiceConnection();
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound)
        {
            Logger2.log(TAG, "startService: bind failed.");
            return false;
        }
        else
        {
            Logger2.log(TAG, "startService: service create success.");
            return true;
        }
    }

    /**
     * Counts the service as available only if a connect succeeds; the socket is closed at once
     * either way, any IOException from connect means unavailable, and close errors are only
     * logged.
     */
    public ErrorCode checkAvailable()
    {
        boolean isLocalSocketAvailable = false;
        LocalSocket localSocket = new LocalSocket();
        try
        {
            localSocket.connect(new LocalSocketAddress("perfsdkmon"));
            isLocalSocketAvailable = localSocket.isConnected();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            isLocalSocketAvailable = false;
            Logger2.log(TAG, "isAvailable: connect localsocket exception.");
        }
        finally
        {
            try
            {
                localSocket.close();
            }
            catch (IOException e)
            {
                Logger2.log(TAG, "isAvailable: close localsocket exception.");
            }
        }

        if (isLocalSocketAvailable)
        {
            Logger2.log(TAG, "isAvailable: local socket connect success.");
            return ErrorCode.VMP_SUCCESS;
        }
        else
        {
            return ErrorCode.VIVO2_LOCALSOCKET_NOT_AVAILABLE;
        }
    }
}
