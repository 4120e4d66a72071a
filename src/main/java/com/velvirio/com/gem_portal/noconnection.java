/*
 * Offline screen that lets the user retry the connection. A swipe-to-refresh or a call to oncbtn
 * hides the message texts and the button and shows a loading GIF; chkStatuss then decides. If
 * Wi-Fi or mobile data is connected, it opens the portal and finishes. Otherwise it restores the
 * messages and button, hides the GIF, shows a toast and stops the refresh spinner. The button path
 * delays its check through the Handler, which onDestroy clears.
 */
package com.velvirio.com.gem_portal;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

public class noconnection extends AppCompatActivity {

    ProgressBar pb;
    Button btn;
    TextView tv1,tv2,tv3,tv4,tv5,tv6;
    Toast toast;
    GifImageView gv;
    ConstraintLayout constraintLayout;
    SwipeRefreshLayout refresh;
    Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noconnection);

        gv=findViewById(R.id.gv);
        // The GIF stays hidden until a retry starts.
        gv.setVisibility(View.GONE);
        checkstatus();
           refresh= findViewById(R.id.Refresh);


        constraintLayout = findViewById(R.id.linearLayout);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv6 = findViewById(R.id.tv6);
        btn = findViewById(R.id.btn);

        // Tapping the layout only runs checkstatus, which reads the two network states without
        // changing any view or starting any screen.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("","abc");
                checkstatus();
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);

                gv.setVisibility(View.VISIBLE);

                btn.setVisibility(View.GONE);
                // mybut is set and then replaced by mybutton within the same main-thread call,
                // with chkStatuss running in between.
                btn.setBackgroundResource(R.drawable.mybut);
                   chkStatuss();


                    btn.setBackgroundResource(R.drawable.mybutton);




            }

        });


    }

public void oncbtn(View view){

    tv1.setVisibility(View.GONE);
    tv2.setVisibility(View.GONE);
    tv3.setVisibility(View.GONE);
    tv6.setVisibility(View.GONE);

    gv.setVisibility(View.VISIBLE);

    btn.setVisibility(View.GONE);
    btn.setBackgroundResource(R.drawable.mybut);

    // The button path waits 3000 ms before checking, so the GIF stays visible for three seconds;
    // if the screen is destroyed first, onDestroy drops this task.
    handler.postDelayed(new Runnable() {
        @Override
        public void run() {

            // The button's normal background is restored before the check, so it is in place when
            // the button becomes visible again on failure.
            btn.setBackgroundResource(R.drawable.mybutton);
            chkStatuss();




        }
    }, 3000);

}

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void chkStatuss() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo data = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifi != null && wifi.isConnected()) || (data != null && data.isConnected()))
        {

            startActivity(new Intent(this, gemportal.class));


            finish();
            // The spinner is stopped in both branches, otherwise a swipe that reached here would
            // keep it spinning.
            refresh.setRefreshing(false);

        }
        else
        {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv6.setVisibility(View.VISIBLE);

            gv.setVisibility(View.GONE);

            btn.setVisibility(View.VISIBLE);

            // The toast appears after every failed retry, whether it came from the swipe or from
            // the button.
            Toast.makeText(this, "couldn't refresh feed", Toast.LENGTH_LONG).show();
            refresh.setRefreshing(false);

        }
    }





    /**
     * Reads the Wi-Fi and mobile NetworkInfo and discards both, so calling it leaves the screen
     * unchanged.
     */
    public void checkstatus() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

}
