/*
 * Bound service that polls a local socket server for temperature. onCreate connects to the socket
 * and then starts a reader thread and a timer thread, each only if the connection succeeded. The
 * timer sends a temperature request every five seconds. The reader parses each reply into the
 * volatile temperature that clients read through getTemperature. Clients reach the service object
 * through LocalBinder, and onDestroy stops both threads by setting the stop flag and closing the
 * socket.
 */
package com.tencent.vmp.sdkproxy;

import android.app.Service;
import android.content.Intent;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GPicQuality;
import com.tencent.vmp.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoService extends Service {

    static final String tag = VivoService.class.getSimpleName();

    private LocalSocket socket = null;
    private boolean connected = false;
    InputStream inputStream = null;
    private OutputStream outputStream = null;
    private PrintWriter writer = null;

    private Thread readerThread = null;
    private Thread timerThread = null;

    private GCallBack callBack;

    /**
     * Checked by the timer loop on each cycle; set only in onDestroy.
     */
    volatile boolean stopRequested = false;

    /**
     * Holds -1 until the first reply is parsed.
     */
    private volatile int temperature = -1;

    private synchronized void setTemperature(int temp) {
        this.temperature = temp;
    }

    public int getTemperature() {
        return this.temperature;
    }

    private GPicQuality picQuality = null;

    public void setCallBack(GCallBack back) {
        callBack = back;
    }

    public enum Command {

        /**
         * Request the timer writes to the socket on each cycle; parseContent reads replies under
         * key "1".
         */
        GETTEMP("{\"10\": \"1\"}");

        private String command;

        Command(String command) {
            this.command = command;
        }

        public String getContent() {
            return command;
        }
    }

    /**
     * Stores the integer string under key "1" as the temperature, so {"1": "42"} sets 42. Bad JSON
     * or a missing key is only logged, while a non-numeric value throws NumberFormatException to
     * the caller.
     */
    final void parseContent(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            try {
                int data = Integer.parseInt(jsonObject.getString("1"));
                setTemperature(data);
            } catch (JSONException e) {
                Logger2.log(tag, "parseContent: get temp exception.");
            }
        } catch (JSONException ex) {
            Logger2.log(tag, "parseContent: exception.");
        }
    }

    public void sendData(String content) {
        try {
            // Writes raw UTF-8 bytes with no delimiter; a write failure is only logged, so the
            // timer keeps running.
            outputStream.write(content.getBytes("UTF-8"));
        } catch (IOException ex) {
            Logger2.log(tag, "sendDataToLocalSocketServer: exception.");
        }
    }

    private void connectLocalSocket() {
        socket = new LocalSocket();
        try {
            LocalSocketAddress address = new LocalSocketAddress("perfsdkmon");
            socket.connect(address);
            connected = socket.isConnected();
        } catch (IOException ex) {
            connected = false;
            Logger2.log(tag, "connectLocalSocket: exception.");
        }
        // This block runs even when the connect above failed. The buffer sizes are in bytes, and
        // any IOException here also clears connected, which keeps both threads from starting.
        try {
            socket.setReceiveBufferSize(500000);
            socket.setSendBufferSize(500000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            writer = new PrintWriter(outputStream, true);
        } catch (IOException ex) {
            connected = false;
            Logger2.log(tag, "connectLocalSocket: get io exception.");
        }
    }

    private void startTimer() {
        if (connected) {
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!stopRequested) {
                            // 定时器事件 请求温度
                            SystemClock.sleep(5000L);
                            sendData(Command.GETTEMP.getContent());
                        }
                    } catch (Throwable t) {
                        Logger2.log(tag, "run: startLocalSocketClientTimer exception.");
                    }
                }
            });
            timerThread.start();
        }
    }

    private void startReader() {
        if (connected) {
            readerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    try {
                        // Each read of up to 1024 bytes is decoded and parsed as one whole reply;
                        // any Throwable ends the thread and is only logged.
                        while (-1 != len) {
                            len = inputStream.read(buffer);
                            String recv = new String(buffer, 0, len, "UTF-8");
                            parseContent(recv);
                        }
                    } catch (Throwable t) {
                        Logger2.log(tag, "run: IOException.");
                    }
                }
            });
            readerThread.start();
        }
    }

    public class LocalBinder extends Binder {

        /**
         * Returns the running service itself, so an in-process client can call setCallBack,
         * sendData and getTemperature on it directly.
         */
        public VivoService getService() {
            return VivoService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectLocalSocket();
        startReader();
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer loop, and closing the socket ends the reader's blocked read.
        stopRequested = true;
        try {
            socket.close();
        } catch (IOException ex) {
            Logger2.log(tag, "onDestroy: close exception.");
        }
    }
}
