/*
 * Runs a reward screen where the user earns points by watching ads and, after a set number of
 * views, can claim a dollar bonus. Reward amounts and the break length come from a listener on the
 * Firebase Realtime Database root, while the user's counters live in the "ObbeTra" preferences,
 * loaded in onResume and written back when a timer finishes. A watch click shows a StartApp ad and
 * a dialog; its collect button opens an AppLovin interstitial whose display starts a 40-second
 * countdown that adds points and one view. Past the view limit the click reveals the bonus panel,
 * whose button runs a 2-minute countdown that credits the dollar bonus and records a wait-until
 * time. Both countdowns share the countDownTimer field and the isrunning flag, which onBackPressed
 * checks.
 */
package com.obbetra.obbetra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

public class WatchVideo extends AppCompatActivity {
    private LinearLayout getbonus,watchads;
    String key;
    TextView tv_getbonus,tv_dollar,tv_watchads,tv_watchcount,tv_point;
    ImageView backbtn;
    CountDownTimer countDownTimer;
   private LinearLayout layoutforbonus;
    /**
     * 0/1 flags mirrored from preferences: install_completed blocks a second bonus,
     * watchads_completed keeps the bonus panel visible.
     */
    int install_completed,watchads_completed;
    private AppLovinAd loadedAd;
    ValueEventListener databaseListener;
    /**
     * In-memory copies loaded in onResume; countdown() increments them on finish and writes them
     * back.
     */
    int point,watchadscount;


    double pointcount;
    float dollarcount;
    String refercode;
    /**
     * Filled by the database listener; until the first snapshot arrives they keep their default 0.
     */
    float dollar_for_install,point_for_reference;
    int watch_video_point;
    /**
     * Length of the pause in hours, read from the database and used by waitforwatch.
     */
    long break_time;


    /**
     * Set on each tick of either countdown and cleared when it finishes.
     */
    boolean isrunning=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        getbonus=findViewById(R.id.getbonus);
        watchads=findViewById(R.id.watchads);
        tv_watchads=findViewById(R.id.tv_watchads);
        tv_getbonus=findViewById(R.id.tv_getbonus);
        tv_watchcount=findViewById(R.id.tv_watchcount);
        backbtn=findViewById(R.id.backbtn);
        layoutforbonus=findViewById(R.id.layoutforbonus);
        tv_dollar=findViewById(R.id.tv_dollar);
        tv_point=findViewById(R.id.tv_point);







        databaseListener=FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String dollar_for_install1=""+snapshot.child("dollar_for_install").getValue();
                String watch_video_point1=""+snapshot.child("watch_video_point").getValue();
                // Both values must be numeric in the database: the "" prefix turns a missing child
                // into "null", and the parse calls reject that with a NumberFormatException.
                watch_video_point=Integer.parseInt(watch_video_point1);
                // The cast expects a whole number, which the Realtime Database returns as Long.
                break_time=(Long) snapshot.child("break_time").getValue();
                dollar_for_install=Float.parseFloat(dollar_for_install1);


                // Referral reward is 10% of the video reward
                point_for_reference=(((float) watch_video_point /100)*10);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });




        // Preloads one AppLovin interstitial into loadedAd; DisplayInterstitialAd shows it if it
        // has arrived by then.
        AppLovinSdk.getInstance( WatchVideo.this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int code)
            {
            }
        } );



        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The range 0 to 10 allows 11 views, matching the "/11" counter text; once
                // watchadscount reaches 11 the click takes the else branch instead.
                if (watchadscount >=0 && watchadscount<=10) {


                    StartAppAd.showAd(getApplicationContext());
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(WatchVideo.this);
                    // The content view only supplies layout parameters for inflation; attachToRoot
                    // is false, so the dialog view is not added to the screen directly.
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                    TextView textView = dialogview.findViewById(R.id.wincointext);
                    Button pointcollect = dialogview.findViewById(R.id.collectid);


                    textView.setText("You Win " + watch_video_point + " point");


                    mbuilder.setView(dialogview);

                    AlertDialog alertDialog = mbuilder.create();
                    // A transparent window background lets the dialog layout's own shape show
                    // without the default frame.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alertDialog.show();
                    // Set after show(), the dialog can be closed only through the collect button.
                    alertDialog.setCancelable(false);


                    pointcollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialog.dismiss();
                            // No points are given here; they are added only when the countdown
                            // started by the ad's display finishes.
                            DisplayInterstitialAd();


                        }
                    });


                }else {


                    // Persisting the flag lets onResume show the bonus panel on later visits, not
                    // just now.
                    SharedPreferences.Editor editor=getSharedPreferences("ObbeTra",Context.MODE_PRIVATE).edit();
                    editor.putInt("watchads_completed",1);
                    editor.apply();

                    layoutforbonus.setVisibility(View.VISIBLE);

                }


            }
        });



        getbonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // install_completed becomes 1 on the first tick of the install countdown, so once
                // that countdown has started every later tap ends here.
                if (install_completed ==1){
                    MDToast.makeText(WatchVideo.this,"No more for now", MDToast.LENGTH_LONG).show();
                }else {
                    StartAppAd.showAd(getApplicationContext());

                    AlertDialog.Builder mbuilder= new AlertDialog.Builder(WatchVideo.this);
                    ViewGroup viewGroup =findViewById(android.R.id.content);
                    View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar,viewGroup,false);
                    TextView textView=dialogview.findViewById(R.id.wincointext);
                    Button pointcollect=dialogview.findViewById(R.id.collectid);




                    textView.setText("Collect your \n $ "+String.valueOf(dollar_for_install)+"  Bonus ! " );
                    pointcollect.setText("Get Bonus");

                    mbuilder.setView(dialogview);

                    AlertDialog alertDialog=mbuilder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alertDialog.show();
                    alertDialog.setCancelable(false);




                    pointcollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialog.dismiss();
                            DisplayInterstitialforInstall();



                        }
                    });

                    // This toast appears right away, alongside the bonus dialog.
                    MDToast.makeText(WatchVideo.this,"Now You have to Click the ads for getting Bonus", MDToast.LENGTH_LONG).show();


                }

            }
        });

    }

     /**
      * Shows another StartApp ad and starts the 2-minute install countdown at once; the bonus is
      * credited when the timer finishes, whatever the user does with the ad.
      */
     private void DisplayInterstitialforInstall(){

         StartAppAd.showAd(getApplicationContext());
         countdownForInstall();

     }





    /**
     * Uses the preloaded ad if one arrived, otherwise calls show() and leaves the SDK to fetch
     * one; loadedAd is cleared so a preloaded ad is shown at most once. The countdown starts only
     * when the display listener reports the ad on screen.
     */
    public void DisplayInterstitialAd() {

        final AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), WatchVideo.this);

        if (loadedAd != null) dialog.showAndRender( loadedAd ); else dialog.show();
        loadedAd = null;

        // Listeners are attached after the show call; adDisplayed is what starts the 40-second
        // reward countdown.
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {


                countdown();
            }

            @Override
            public void adHidden(AppLovinAd ad) {

            }
        });

        dialog.setAdLoadListener( new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {

            }
        } );
    }





    @Override
    protected void onResume() {
      // Counters are reread on each resume so values written by the countdowns are shown; "/11" is
      // the number of views allowed before the bonus panel.
      watchadscount=getSharedPreferences("ObbeTra",MODE_PRIVATE).getInt("watchadscount",0);
      tv_watchcount.setText(String.valueOf(watchadscount)+ "/11");

      point=getSharedPreferences("ObbeTra",MODE_PRIVATE).getInt("point",0);
      tv_point.setText(String.valueOf(point));

      watchads_completed=getSharedPreferences("ObbeTra",MODE_PRIVATE).getInt("watchads_completed",0);
        install_completed=getSharedPreferences("ObbeTra",MODE_PRIVATE).getInt("install_completed",0);
        dollarcount=getSharedPreferences("ObbeTra",MODE_PRIVATE).getFloat("dollarcount",0.0f);

        tv_dollar.setText("$ "+String.valueOf(dollarcount));



      // Panel visibility follows the persisted flag, so a completed view cycle keeps the bonus
      // option visible.
      if (watchads_completed==1){
            layoutforbonus.setVisibility(View.VISIBLE);

        }else{
            layoutforbonus.setVisibility(View.GONE);
        }


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {

        // A running countdown is cancelled so its onFinish, and the reward it writes, never fires;
        // leaving mid-countdown gives no reward. Both branches then return to MainActivity.
        if (isrunning==true){
            countDownTimer.cancel();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }




     void countdown() {

         // 40000 ms counted in 1000 ms steps; each tick shows the whole seconds left, e.g. l =
         // 38500 shows "38", and keeps the watch button disabled.
         countDownTimer = new CountDownTimer(40000, 1000) {
             @Override
             public void onTick(long l) {
                 String t=String.valueOf(l/1000);
                 tv_watchads.setText(t);

                 watchads.setEnabled(false);
                 watchads.setClickable(false);

                 isrunning=true;

             }

             @Override
             public void onFinish() {
                 isrunning=false;
                 tv_watchads.setText("WATCH ADS");
                 watchads.setEnabled(true);
                 watchads.setClickable(true);
                 // The view count and points rise only here, after the full 40 seconds; each value
                 // goes through its own editor and apply().
                 watchadscount=watchadscount+1;

                 point=point+watch_video_point;

                 SharedPreferences.Editor editor=getSharedPreferences("ObbeTra",Context.MODE_PRIVATE).edit();
                 editor.putInt("watchadscount",watchadscount);
                 editor.apply();


                 SharedPreferences.Editor editor1=getSharedPreferences("ObbeTra",Context.MODE_PRIVATE).edit();
                 editor1.putInt("point",point);
                 editor1.apply();

             }
         };
         countDownTimer.start();

     }

    void countdownForInstall() {

        // 120000 ms in 1-second steps; each tick turns milliseconds into minutes and seconds, e.g.
        // l = 95000 gives p = 95, min = 1, sec = 35, shown as "1 : 35". Seconds are not
        // zero-padded, so 65 seconds shows "1 : 5".
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {

                long p = (l / 1000);
                long sec = p % 60;
                long min = p / 60;
                String secs = String.valueOf(sec);
                String m = String.valueOf(min);
                String ts = m + " : " + secs;
                tv_getbonus.setText(ts);

                isrunning=true;

                // The watch button stays unclickable while the bonus countdown runs and is
                // re-enabled in onFinish.
                watchads.setFocusable(false);
                watchads.setClickable(false);


                // The bonus is marked used on the first tick, so even if the countdown is
                // cancelled the getbonus button refuses another try; later ticks rewrite the same
                // value.
                SharedPreferences.Editor editor=getSharedPreferences("ObbeTra",Context.MODE_PRIVATE).edit();
                editor.putInt("install_completed",1);
                editor.apply();
                install_completed=1;

            }


            @Override
            public void onFinish() {

                watchads.setFocusable(true);
                watchads.setClickable(true);

                // The wait-until time is stored before the dollar amount is credited.
                waitforwatch();

                isrunning=false;
                tv_getbonus.setText("Get Bonus");

                // dollar_for_install is added to the balance loaded in onResume, and the sum is
                // persisted below.
                dollarcount=dollarcount+dollar_for_install;

                SharedPreferences.Editor editor1=getSharedPreferences("ObbeTra",Context.MODE_PRIVATE).edit();
                editor1.putFloat("dollarcount",dollarcount);
                editor1.apply();






                MDToast.makeText(WatchVideo.this,"You got $ "+String.valueOf(dollar_for_install)+" as bonus successfully", MDToast.LENGTH_LONG).show();

            }
        }.start();
    }




    // Stores the time (break_time hours from now) until which watching is paused
    public void waitforwatch(){
        // break_time hours become milliseconds in long arithmetic: 2 hours gives 2*60*60*1000 =
        // 7,200,000 ms added to the current time.
        Long l=System.currentTimeMillis()+(break_time*60*60*1000);
        // The time is kept as text in a separate "watchtime" preferences file, not in "ObbeTra".
        SharedPreferences.Editor editor=getSharedPreferences("watchtime",Context.MODE_PRIVATE).edit();
        editor.putString("watchtime",l+"");
        // commit() writes synchronously, unlike the apply() calls used elsewhere in this class.
        editor.commit();
    }



}
