/*
 * Splash entry screen that decides where the app goes first. On creation it looks at the Wi-Fi
 * adapter and, if the adapter exists but is off, asks the system to switch it on. It then posts a
 * delayed task on its Handler; after SPLASH_TIME_OUT the task checks whether Wi-Fi or mobile data
 * is connected. If either is, it opens the portal screen, otherwise the no-connection screen, and
 * it finishes itself in both cases. onDestroy clears the Handler so the routing cannot run once
 * the splash is gone.
 */
package com.velvirio.com.gem_portal;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    TextView text1;
    TextView tv;


public TextView getTv(){
    return tv;
}

    public static final int timeout=500;
    public static final int lower=1;
    public static final int upper=225;
    static final String subnet="192.168.1.";
     int  progress=0;

    /**
     * Delay in milliseconds before chkStatuss runs; 3000 keeps the splash on screen for three
     * seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    ArrayList<String> ipList;
    ArrayAdapter <String> adapter;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted here
     * run on the UI thread, where startActivity and finish are called.
     */
    Handler handler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
       tv=findViewById(R.id.tv);
        text1=findViewById(R.id.text);
        text1.setVisibility(View.INVISIBLE);


        WifiManager wm=(WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null when the device offers no Wi-Fi service; in that case
        // the code only logs and startup continues.
        if (wm==null){
            Log.i("wifi Not ","Available");

        }
        else if(wm.isWifiEnabled()){

            Log.i("wifi is enabled","ok");
        }
        else{
            Log.i("wifi is disabled",wm.isWifiEnabled()+"");
            Log.i("wifi is disabled","Not Ok");
            // Reached only when the adapter exists but is switched off.
            EnableWiFi();
        }

        // after the splash delay, go on to the portal or the no-connection screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chkStatuss();


            }
        }, SPLASH_TIME_OUT);
        setPrg(progress);
        chkStatus();


    }
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the splash routing,
        // so a destroyed splash never starts another screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void chkStatus() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo data = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifi != null && wifi.isConnected()) || (data != null && data.isConnected()))
        {

        }
    }


    public void chkStatuss() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo data = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Either network type is enough. Each NetworkInfo can be null on a device without that
        // network, hence the null checks. For example, with Wi-Fi off and mobile connected, the
        // second half is true and the portal opens.
        if ((wifi != null && wifi.isConnected()) || (data != null && data.isConnected()))
        {
            startActivity(new Intent(this, gemportal.class));
            // Finishing takes the splash off the back stack, so Back from the next screen does not
            // return here.
            finish();



        }
        else
        {

            startActivity(new Intent(MainActivity.this, noconnection.class));
              finish();



        }
    }


    public void EnableWiFi() {
        // The catch covers a null manager from getSystemService; the failure is only logged and
        // onCreate carries on.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            WifiManager wifiManager=(WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        } catch(NullPointerException e){
            Log.i("print error",""+e);

        }
    }

    private void setProgressValue(ProgressBar progress) {
    }

    /**
     * Each call starts a new background thread that sleeps 1000 ms and then calls setPrg again
     * with progress raised by 30, so the values go 0, 30, 60 and so on; no view is touched.
     */
    private void setPrg(final int progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                setPrg(progress + 30);
            }
        }).start();
    }
}
