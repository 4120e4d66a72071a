/*
 * Shows the portal site in a WebView, with a GIF overlay that stays visible for the first two
 * seconds while the page loads. Connectivity is checked on every onResume and again when the
 * two-second task hides the GIF. If neither Wi-Fi nor mobile data is connected, the screen hands
 * over to the no-connection screen and finishes.
 */
package com.velvirio.com.gem_portal;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.droidsonroids.gif.GifImageView;

public class gemportal extends AppCompatActivity {

    WebView wv;
    GifImageView gv;
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gemportal);
        gv=findViewById(R.id.gv);
        gv.setVisibility(View.VISIBLE);

        wv = findViewById(R.id.wv);
        // A plain WebViewClient keeps link navigation inside this WebView rather than passing URLs
        // to another app.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled before the load so scripts on the first page can run.
        wv.loadUrl("https://portal.example");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gv.setVisibility(View.INVISIBLE);
                chkStatuss();


            }
        }, 2000);


    }


    @Override
    public void onResume() {super.onResume();
        // onResume also follows onCreate, so the first check happens at once, before the delayed
        // one.
        chkStatuss();}

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void chkStatuss() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo data = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // When connected nothing happens and the page stays loaded.
        if ((wifi != null && wifi.isConnected()) || (data != null && data.isConnected()))
        {

        }
        else
        {

            startActivity(new Intent(gemportal.this, noconnection.class));
            finish();



        }
    }

}
