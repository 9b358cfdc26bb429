/*
 * Shows the player's saved best turn counts per level and coin count, turns them into a total
 * score, and picks a rank image and bonus rows from that score. onCreate does all the loading and
 * scoring once, and the score field it leaves behind then gates x3_button. Background music
 * follows the activity lifecycle: it starts on resume, pauses on pause and is released on destroy.
 * Short effects come from a SoundPool loaded in onCreate. The frag flag is shared by the tap
 * handlers and the back key so that leaving for MainActivity happens at most once.
 */
package com.app.magicbattle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Record extends AppCompatActivity {

    SoundPool mSoundPool;
    /**
     * Holds the ids SoundPool.load returns, in the order glass1, cursor7, cat; each play call
     * indexes into it by that order.
     */
    int[] mSoundResId = new int[3];
    /**
     * Built up in onCreate; it stays 0 until then, so x3_button does nothing before scoring.
     */
    int score=0;
    /**
     * 0 means input is accepted; b0 and the back key set it to 1 and leave it set because the
     * activity is finishing, so a second tap cannot start MainActivity again.
     */
    int frag=0;
    int currentApiVersion = Build.VERSION.SDK_INT;

    // Immersive full-screen flags
    final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        // Load animations.
        View FadeLay=findViewById(R.id.ppap);
        Animation FadeInAnim = AnimationUtils.loadAnimation(this, R.anim.title_screen4);
        FadeLay.startAnimation(FadeInAnim);



        // メディアプレイヤーのインスタンスを作成
        mMediaPlayer = MediaPlayer.create(this, R.raw.bgm_record2);
        // The player is created here but only started in onResume, which runs after onCreate, so
        // it is never null there.
        mMediaPlayer.setLooping(true); // ループ再生する場合

        // AdMobの設定
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // 広告のロード
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);




        // Immersive flags are applied from KitKat on; the listener re-applies them whenever the
        // system bars come back, which shows up as the FULLSCREEN bit clearing.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(flags);
                            }
                        }
                    });
        }


        //SE再生準備
        int resId[] ={R.raw.glass1, R.raw.cursor7, R.raw.cat};

        // At most two effects play at the same time.
        mSoundPool = new SoundPool(2,AudioManager.STREAM_MUSIC,0);
        for(int i=0;i<3;i++){
            mSoundResId[i] = mSoundPool.load(this,resId[i],1);
        }

        SharedPreferences data=getSharedPreferences("DATA", Context.MODE_PRIVATE);//アプリ内変数をロード

        // Every key defaults to 0, which the display below treats as no record and prints as a
        // dash.
        int T1=data.getInt("T1",0);
        int T2=data.getInt("T2",0);
        int T3=data.getInt("T3",0);
        int T4=data.getInt("T4",0);
        int T5=data.getInt("T5",0);
        int coin=data.getInt("coin",0);
        int T6=data.getInt("T6",0);
        int T7=data.getInt("T7",0);
        // Order matters: index 5 is the coin count, so T6 and T7 sit at indices 6 and 7.
        int[] Tx2={T1,T2,T3,T4,T5,coin,T6,T7};

        //noinspection SpellCheckingInspection
        ((TextView)findViewById(R.id.T1)).setText("Level 1     "+Tx2[0]+" ターン");
        // Each row first prints the stored turn count, then overwrites it with a dash when the
        // count is 0.
        if(Tx2[0]==0){
            //noinspection SpellCheckingInspection
            ((TextView)findViewById(R.id.T1)).setText("Level 1     -  ターン");
        }
        //noinspection SpellCheckingInspection
        ((TextView)findViewById(R.id.T2)).setText("Level 2     "+Tx2[1]+" ターン");
        if(Tx2[1]==0){
            //noinspection SpellCheckingInspection
            ((TextView)findViewById(R.id.T2)).setText("Level 2     -  ターン");
        }
        //noinspection SpellCheckingInspection
        ((TextView)findViewById(R.id.T3)).setText("Level 3     "+Tx2[2]+" ターン");
        if(Tx2[2]==0){
            //noinspection SpellCheckingInspection
            ((TextView)findViewById(R.id.T3)).setText("Level 3     -  ターン");
        }
        //noinspection SpellCheckingInspection
        ((TextView)findViewById(R.id.T4)).setText("Level 4     "+Tx2[3]+" ターン");
        if(Tx2[3]==0){
            //noinspection SpellCheckingInspection
            ((TextView)findViewById(R.id.T4)).setText("Level 4     -  ターン");
        }
        ((TextView)findViewById(R.id.T5)).setText("Level 5     "+Tx2[4]+" ターン");
        if(Tx2[4]==0){
            //noinspection SpellCheckingInspection
            ((TextView)findViewById(R.id.T5)).setText("Level 5     -  ターン");
        }
        //noinspection SpellCheckingInspection
        ((TextView)findViewById(R.id.coin_text)).setText("COIN         "+Tx2[5]+" / 50");

        // The Level 6 row and its points appear only for counts 1 to 6; each turn under 7 is worth
        // one point, so 3 turns gives 4.
        if((7>Tx2[6])&&(Tx2[6]>0)){
            //noinspection SpellCheckingInspection
            ((TextView)findViewById(R.id.T6)).setText("Level 6     "+Tx2[6]+" ターン");
            if(Tx2[6]==0){
                //noinspection SpellCheckingInspection
                ((TextView)findViewById(R.id.T6)).setText("Level 6     -  ターン");
            }
            score +=7-Tx2[6];
        }

        // Levels 1 to 4 score 20 minus the turn count when it is between 1 and 19; for example 5
        // turns adds 15, while 0 or 20 and above adds nothing.
        for(int i=0;4>i;i++){
            if((20>Tx2[i])&&(Tx2[i]>0)){
                score +=20-Tx2[i];
            }
        }
        // Level 5 accepts 1 to 24 turns and scores 24 minus the count, so 10 turns adds 14.
        if((25>Tx2[4])&&(Tx2[4]>0)){
            score +=24-Tx2[4];
        }
        // Integer division gives one point per 5 coins plus one per 10, so 50 coins adds 10 + 5 =
        // 15 and 7 coins adds 1.
        score += Tx2[5]/5+Tx2[5]/10;

        // Rank tiers: above 99 also shows the special image with win1, 95 to 99 shows win1, 85 to
        // 94 win2, 75 to 84 win3 and 65 to 74 win4; 64 or less leaves the layout's own images.
        if(score>99){
            ((ImageView)findViewById(R.id.special)).setImageResource(R.drawable.sp1);
            ((ImageView)findViewById(R.id.TF)).setImageResource(R.drawable.win1);
        }else if(score>94){
            ((ImageView)findViewById(R.id.TF)).setImageResource(R.drawable.win1);
        }else if(score>84){
            ((ImageView)findViewById(R.id.TF)).setImageResource(R.drawable.win2);
        }else if(score>74){
            ((ImageView)findViewById(R.id.TF)).setImageResource(R.drawable.win3);
        }else if(score>64){
            ((ImageView)findViewById(R.id.TF)).setImageResource(R.drawable.win4);
        }

        // The Level 7 row is revealed only above 99, and its points are added after the rank image
        // was chosen, so they affect only the thank-you check and the printed score.
        if(score>99){
            ((TextView)findViewById(R.id.T7)).setText("Level 7     "+Tx2[7]+" ターン");
            //noinspection SpellCheckingInspection
            if(Tx2[7]==0){
                //noinspection SpellCheckingInspection
                ((TextView)findViewById(R.id.T7)).setText("Level 7     -  ターン");
            }
            if((20>Tx2[7])&&(Tx2[7]>0)){
                score +=20-Tx2[7];
            }
        }


        // Both tests must hold, so the message and image appear only for a final score of 110 or
        // more.
        if((score >89)&&(score >109)){
            //noinspection SpellCheckingInspection
            ((TextView)findViewById(R.id.THANK)).setText("Thank you for playing !");
            ((ImageView)findViewById(R.id.starxx)).setImageResource(R.drawable.faia);

        }

        ((TextView)findViewById(R.id.score)).setText(score+"");

    }

    /**
     * Click handler that plays the cursor sound and returns to the title screen, with frag
     * blocking repeat taps.
     */
    public void b0(View v) {
        if(frag==0){
            frag=1;
            mSoundPool.play(mSoundResId[1], 1.0f, 1.0f, 0, 0, 1.0f);
            title_change();
        }
    }

    /**
     * frag is set and cleared within the same call, so it does not block later taps.
     */
    public void neko_button(View v) {
        if(frag==0){
            frag=1;

            // SE再生
            mSoundPool.play(mSoundResId[2], 1.0F, 1.0F, 0, 0, 1.0F);

            frag=0;
        }

    }

    MediaPlayer mMediaPlayer;
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again on each return to the foreground, using a smaller flag
        // set than the one built in onCreate.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );


        mMediaPlayer.start();
    }
    @Override
    protected void onPause() {
        super.onPause();

        // 音楽再生を一時停止する
        mMediaPlayer.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // リソースを破棄する
        mMediaPlayer.release();
        // Both players are released only here, so they stay usable across pause and resume.
        mSoundPool.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only while frag is 0, and the event is still passed on to the superclass
        // afterward.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(frag==0)) {
            frag=1;
            title_change();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void x3_button(View v){

        // Works only at scores that earned a rank image (above 64) and plays the glass sound; frag
        // is reset right away, so it can be tapped repeatedly.
        if((score >64)&&(frag==0)){
            frag=1;

            // SE再生
            mSoundPool.play(mSoundResId[0], 1.0F, 1.0F, 0, 0, 1.0F);

            frag=0;
        }
    }


    private void title_change () {

        // Calling finish after startActivity removes this screen from the back stack, so going
        // back from the title does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
