/*
 * Runs the title and stage-select screen of a battle game. On creation it reads a battle result
 * passed in through the launching Intent, records it in the "DATA" shared preferences with save,
 * and then load reads those preferences back to unlock stage icons, mark fast clears, compute a
 * score and show an attack level. Touch handlers guarded by the frag flag pick a stage, play a
 * sound and, after a delay, start the Battle activity with the chosen stage number; the record
 * button opens the Record activity instead. Music follows the activity lifecycle, and the sound
 * pool built in onCreate is used by every handler that plays a sound.
 */
package com.app.magicbattle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate, started in onResume, paused in onPause and released in onDestroy.
     */
    MediaPlayer mMediaPlayer;
    SoundPool mSoundPool;
    /**
     * Holds the IDs returned by SoundPool.load, in the order of soundId in onCreate: index 1 plays
     * for the back key and record, 2 for coin, 0 for katana, 3 for the x buttons and 4 for stage
     * selection.
     */
    int[] mSoundResId = new int[5];
    /**
     * frag is a touch lock: while it is 1, every handler that checks it ignores taps. It starts at
     * 1 and onCreate clears it after 800 ms. sel_N is the stage number sent to Battle. BP1, TURN1
     * and COIN1 hold the stage, turn count and coins passed in the Intent. coin and score are
     * refilled by load.
     */
    int frag=1,sel_N=1,BP1=0,TURN1=0,COIN1=0,coin=0,score=0,turn1,turn2,turn3,turn4,turn5,turn6,turn7;
    /**
     * ppcnt counts the stages that load marks as fast clears. load sets x1..x7 to 1 for those
     * stages, which enables the matching x button sound. plus is the stored ATKPLUS value added to
     * the attack level.
     */
    int escape=0,plus=0,ppcnt=0,x1=0,x2=0,x3=0,x4=0,x5=0,x6=0,x7=0;
    /**
     * check1..check5 mirror the stored flags M1..M5, and each unlocks the next stage icon in ic.
     * check6 and check7 are set by load when the boss and victory icons unlock.
     */
    int check1=0,check2=0,check3=0,check4=0,check5=0,check6=0,check7=0;
    int currentApiVersion = Build.VERSION.SDK_INT;
    /**
     * Immersive sticky full screen: the layout extends under the system bars and both bars are
     * hidden.
     */
    final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    //**************************************************************************
    //**********************    キーが押される       *****************************
    //**************************************************************************
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //戻るキーが押された時に音が鳴るようにする
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The sound plays and the key is still passed on to the default handling.
            mSoundPool.play(mSoundResId[1], 1.0f, 1.0f, 0, 0, 1.0f);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Animation anim= AnimationUtils.loadAnimation(this, R.anim.title_screen);
        findViewById(R.id.ppap).startAnimation(anim);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

//////******************   全画面表示・ボタン消す    ************
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the flags are applied once here.
            getWindow().getDecorView().setSystemUiVisibility(flags);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                // When the bars come back, the FULLSCREEN bit is cleared, so the
                                // same flags are applied again to return to full screen.
                                decorView.setSystemUiVisibility(flags);
                            }
                        }
                    });
        }

//////**********************  音楽  **************************************
        mMediaPlayer = MediaPlayer.create(this, R.raw.kh3);
        // Playback itself starts only in onResume.
        mMediaPlayer.setLooping(true);

////**********************   効果音    *********************************************
        int[] soundId={R.raw.magic_mag,R.raw.cursor7,R.raw.coin,R.raw.key,R.raw.decision26};
        // Up to 3 sounds can play at once. The five samples are loaded into the pool in the loop
        // below.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        for(int f=0;f<5;f++) {
            // 読み込み
            mSoundResId[f] = mSoundPool.load(this, soundId[f], 1);
        }

//////**********************   load()     *****************************
        Intent intent = getIntent();
        // Each extra defaults to 0 when the activity starts without a battle result, so BP1 stays
        // 0 and nothing is saved.
        BP1 = intent.getIntExtra("WIN", 0);
        TURN1 = intent.getIntExtra("WIN_turn", 0);
        COIN1 = intent.getIntExtra("WIN_coin", 0);
        escape = intent.getIntExtra("escape", 0);

        // This first load fills turn1..turn7, ppcnt and score, which save then compares against
        // and stores.
        load();

        if (BP1>0){
            // For example, WIN=2 and WIN_turn=5 set M2 to 1, and set T2 to 5 if 5 is below the
            // loaded turn2 (default 40). BP1 is then reset and load runs again so the screen shows
            // the saved values.
            save(BP1,TURN1);
            BP1=0;
            load();
        }

        //        コイン数2枚未満　ヒント表示
        if (coin<2){
            ((TextView)findViewById(R.id.text_memo1)).setText(R.string.title1);
            ((TextView)findViewById(R.id.text_memo2)).setText(R.string.title2);
            // The same animation object is started on both hint texts, so they animate together.
            Animation anim2= AnimationUtils.loadAnimation(this, R.anim.title2);
            findViewById(R.id.text_memo1).startAnimation(anim2);
            findViewById(R.id.text_memo2).startAnimation(anim2);
        }
        Animation anim3= AnimationUtils.loadAnimation(this, R.anim.title);
        findViewById(R.id.title_touch).startAnimation(anim3);

//////*******************   tap_disable    *******************************
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //遅延時に処理したい内容を記述
                frag=0;
            }
        }, 800);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        mMediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // リソースを解放する。
        mMediaPlayer.release();
        // リソースを解放する。
        mSoundPool.release();
    }


//******************************************************************************
//-----------------------   データをロードする    ------------------------------
//******************************************************************************
    public void load() {

//////***************** 変数初期化　プレパラート数  ****************************
        ppcnt=0;
        // ppcnt is reset first so each call recounts the marks. Missing keys fall back to 0 coins
        // and turn records of 40 (20 for T6), which never pass any fast-clear threshold below, so
        // an unplayed stage is never marked.
        SharedPreferences data = getSharedPreferences("DATA", MODE_PRIVATE);
        coin = data.getInt("coin", 0);
        ((TextView) findViewById(R.id.coin_text)).setText("× " + coin);
        // save caps coin at 50, so 50 is the maximum and shows the max image with a sparkle.
        if (coin==50){
            ((ImageView) findViewById(R.id.d7)).setImageResource(R.drawable.max);
            Animation anim4= AnimationUtils.loadAnimation(this, R.anim.kirakira);
            findViewById(R.id.d7).startAnimation(anim4);
        }

        //        ターン数
        turn1 = data.getInt("T1", 40);
        turn2 = data.getInt("T2", 40);
        turn3 = data.getInt("T3", 40);
        turn4 = data.getInt("T4", 40);
        turn5 = data.getInt("T5", 40);
        turn6 = data.getInt("T6", 20);
        turn7 = data.getInt("T7", 40);
        plus= data.getInt("ATKPLUS", 0);

//////**************   読み込み    ***************************************
//        stage1
        ((ImageView) findViewById(R.id.ic1)).setImageResource(R.drawable.kin);
        // Stage 1 is always unlocked, and its mark needs a record under 5 turns. Each later stage
        // unlocks only when the previous stage's M flag is 1. The mark thresholds are under 6
        // turns for stage2, under 4 for stage3 and stage4, and under 10 for stage5.
        if (turn1 < 5) {
            ((ImageView) findViewById(R.id.d1)).setImageResource(R.drawable.kirakira);
            x1 = 1;
            ppcnt+=1;
        }
//        stage2
        check1 = data.getInt("M1", 0);
        if (check1==1){
            ((ImageView) findViewById(R.id.ic2)).setImageResource(R.drawable.kin);
            if (turn2 < 6) {
                ((ImageView) findViewById(R.id.d2)).setImageResource(R.drawable.kirakira);
                x2=1;
                ppcnt+=1;
            }
        }
//        stage3
        check2 = data.getInt("M2", 0);
        if (check2==1){
            ((ImageView) findViewById(R.id.ic3)).setImageResource(R.drawable.kin);
            if (turn3 < 4) {
                ((ImageView) findViewById(R.id.d3)).setImageResource(R.drawable.kirakira);
                x3=1;
                ppcnt+=1;
            }
        }
//        stage4
        check3 = data.getInt("M3", 0);
        if (check3==1){
            ((ImageView) findViewById(R.id.ic4)).setImageResource(R.drawable.kin);
            if (turn4 < 4) {
                 ((ImageView) findViewById(R.id.d4)).setImageResource(R.drawable.kirakira);
                x4=1;
                ppcnt+=1;
            }
        }
//        stageHitokiri
        check4 = data.getInt("M4", 0);
        if (check4==1){
            ((ImageView) findViewById(R.id.ic5)).setImageResource(R.drawable.kin);
            if (turn5 < 10) {
                ((ImageView) findViewById(R.id.d5)).setImageResource(R.drawable.kirakira);
                x5=1;
                ppcnt+=1;
            }
        }
//        stageBoss
        check5 = data.getInt("M5", 0);
        // score is computed here, after turn1..turn6 and coin are read, because the victory check
        // below depends on it.
        score();
        // The boss icon needs both the M5 flag and more than 34 coins. For example, coin 35 with
        // M5=1 unlocks it and sets check6 so that ic accepts the tap. Its mark needs under 3
        // turns.
        if (check5==1&&coin>34) {
            ((ImageView) findViewById(R.id.ic6)).setImageResource(R.drawable.kin);
            ((TextView) findViewById(R.id.text_coin)).setText("");
            check6=1;
            if (turn6 < 3) {
                ((ImageView) findViewById(R.id.d6)).setImageResource(R.drawable.kirakira);
                x6=1;
                ppcnt+=1;
            }
        }
//        victory
        if (score>99) {
            ((ImageView) findViewById(R.id.ic9)).setImageResource(R.drawable.kin);
            ((TextView) findViewById(R.id.text_score)).setText("");
            check7=1;
            if (20 > turn7 && turn7 > 0) {
                score = score + 20 - turn7;
            }
            // The victory mark needs a record under 11 turns.
            if (turn7 < 11) {
                ((ImageView) findViewById(R.id.d9)).setImageResource(R.drawable.kirakira);
                x7=1;
                ppcnt+=1;
            }
        }

//////**************   LV UP   ******************************************
        //コイン数とスコアで攻撃力が上がる
        int hope1=0;
        // The later ifs overwrite the earlier ones: a score of 60-74 gives 1, 75-89 gives 2 and 90
        // or more gives 3.
        if (score>59){ hope1=1;}
        if (score>74){ hope1=2;}
        if (score>89){ hope1=3;}

        ((TextView)findViewById(R.id.LV)).setText("Attack Lv."+(coin/5+plus+hope1));
        // The level is coin/5 + plus + hope1. For example, 50 coins give 10 and a score of 92
        // gives 3, so a plus of 7 makes exactly 20 and max_disp runs after 170 ms. Only exactly 20
        // triggers it.
        if  (coin/5+plus+hope1==20) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //遅延時に処理したい内容を記述
                    max_disp();
                }
            }, 170);
        }
        ((TextView)findViewById(R.id.rate)).setText(""+score);
    }

//******************************************************************************
//-------------------------------- データ保存 ---------------------------------
//******************************************************************************
    public void save(int num,int turn){
        // coin is read again from storage, not taken from the field. Once stored coins reach 50
        // nothing is added; otherwise the battle's coins are added and capped, so 48 stored plus 5
        // won becomes 50.
        SharedPreferences data =getSharedPreferences("DATA", MODE_PRIVATE);
        coin = data.getInt("coin", 0);
        SharedPreferences.Editor editor = data.edit();
        //コイン50枚未満なら保存
        if (coin < 50) {
            coin += COIN1;
            if (coin>50){
                coin=50;
            }
            editor.putInt("coin",coin);
        }
        // PP and score are stored as the fields stand when save is called, which onCreate sets by
        // the load call just before it.
        editor.putInt("PP",ppcnt);
        editor.putInt("score",score);
        // Stages 1-5 set their clear flag M1..M5, which unlocks the next stage in load; stages 6
        // and 7 set no flag. Each case stores the turn count only when it beats the record loaded
        // in turn1..turn7. A num outside 1-7 changes only coin, PP and score.
        switch (num) {
            case 1: editor.putInt("M1", 1);
                if (turn<turn1){
                    editor.putInt("T1", turn); } break;
            case 2: editor.putInt("M2", 1);
                if (turn<turn2){
                    editor.putInt("T2", turn); } break;
            case 3: editor.putInt("M3", 1);
                if (turn<turn3){
                    editor.putInt("T3", turn); } break;
            case 4: editor.putInt("M4", 1);
                if (turn<turn4){
                    editor.putInt("T4", turn); } break;
            case 5: editor.putInt("M5", 1);
                if (turn<turn5){
                    editor.putInt("T5", turn); } break;
            case 6: if (turn<turn6){
                editor.putInt("T6", turn); } break;
            case 7: if (turn<turn7){
                editor.putInt("T7", turn); } break;
        }
        // commit writes synchronously, so the load that follows in onCreate reads the new values.
        editor.commit();
    }

    //プレパラート最大アニメ
    public void max_disp(){
        ((ImageView) findViewById(R.id.d8)).setImageResource(R.drawable.max);
        // Called from load when the attack level is exactly 20.
        Animation anim4= AnimationUtils.loadAnimation(this, R.anim.kirakira);
        findViewById(R.id.d8).startAnimation(anim4);
    }

//**********************************************************************************************************************************
//***************   頭文字アイコンをタッチでステージ選択し、ボタンでバトル画面に移動    ****************************************
//**********************************************************************************************************************************
    public void ic(View view) {
        // Taps count only while frag is 0, and setting it to 1 locks out further taps during the
        // transition. Stage 1 needs no unlock; stages 2-5 need check1..check4, the boss needs
        // check6 and victory (ic9) needs check7. A tap on a locked icon does nothing and leaves
        // frag at 0.
        if (frag == 0) {
            switch (view.getId()) {
                case R.id.ic1:
                    frag = 1;
                    mSoundPool.play(mSoundResId[4], 1.0f, 1.0f, 0, 0, 1.0f);
                    // sel_N maps each icon to the stage number sent to Battle; ic9 sends 7.
                    sel_N = 1;
                    title_touch();
                    break;
                case R.id.ic2:
                    if (check1 == 1) {
                        frag = 1;
                        mSoundPool.play(mSoundResId[4], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel_N = 2;
                        title_touch();
                    }
                    break;
                case R.id.ic3:
                    if (check2 == 1) {
                        frag = 1;
                        mSoundPool.play(mSoundResId[4], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel_N = 3;
                        title_touch();
                    }
                    break;
                case R.id.ic4:
                    if (check3 == 1) {
                        frag = 1;
                        mSoundPool.play(mSoundResId[4], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel_N = 4;
                        title_touch();
                    }
                    break;
                case R.id.ic5:
                    if (check4 == 1) {
                        frag = 1;
                        mSoundPool.play(mSoundResId[4], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel_N = 5;
                        title_touch();
                    }
                    break;
                case R.id.ic6:
                    if (check6 == 1) {
                        frag = 1;
                        mSoundPool.play(mSoundResId[4], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel_N = 6;
                        title_touch();
                    }
                    break;
                case R.id.ic9:
                    if (check7 == 1) {
                        frag = 1;
                        mSoundPool.play(mSoundResId[4], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel_N = 7;
                        title_touch();
                    }
                    break;
            }
        }
    }

    public void title_touch() {
        // Plays the screen transition and the loading animation while the delay below runs.
        Animation anim5= AnimationUtils.loadAnimation(this, R.anim.trans);
        findViewById(R.id.ppap).startAnimation(anim5);
        ((ImageView) findViewById(R.id.loading)).setImageResource(R.drawable.loading);
        Animation anim6= AnimationUtils.loadAnimation(this, R.anim.loading);
        findViewById(R.id.loading).startAnimation(anim6);

//       ★  1200ミリ秒後にバトル画面へ移動  ★★★★★★★★★★★★★
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frag==1) {
                    battle_change();
                }
            }
        }, 1200);
    }
    private void battle_change(){
        // The chosen stage is passed under the key DATA.
        Intent intent = new Intent(this, Battle.class);
        intent.putExtra("DATA", sel_N);
        startActivity(intent);
        // finish closes this screen so it does not stay beneath the battle.
        finish();
        frag=0;
    }

//**********************************************************************************************************************************
//*************************************************   以下タッチイベント    ********************************************************
//**********************************************************************************************************************************
    public void record(View view) {
        // Locks taps, then sends every stored turn record and the coin count to Record. Here
        // missing turn keys default to 0, unlike the 40 used by load.
        if (frag == 0) {
            frag=1;
            mSoundPool.play(mSoundResId[1], 1.0f, 1.0f, 0, 0, 1.0f);
            findViewById(R.id.ppap).setAlpha(1);
            SharedPreferences data = getSharedPreferences("DATA", MODE_PRIVATE);
            Intent intent = new Intent(this, Record.class);
            intent.putExtra("T1", data.getInt("T1", 0));
            intent.putExtra("T2", data.getInt("T2", 0));
            intent.putExtra("T3", data.getInt("T3", 0));
            intent.putExtra("T4", data.getInt("T4", 0));
            intent.putExtra("T5", data.getInt("T5", 0));
            intent.putExtra("T6", data.getInt("T6", 0));
            intent.putExtra("T7", data.getInt("T7", 0));
            intent.putExtra("coin", data.getInt("coin", 0));
            startActivity(intent);
            // This screen closes once Record has been started.
            finish();
        }
    }

    public void coin_button(View view) {
        // frag is set and cleared within the same call, so it locks nothing; the button only plays
        // the coin sound while taps are unlocked.
        if (frag == 0) {
            frag = 1;
            mSoundPool.play(mSoundResId[2], 1.0f, 1.0f, 0, 0, 1.0f);
            frag = 0;
        }
    }

    public void katana_button(View view) {
        if (frag == 0) {
            frag = 1;
            // Same pattern as coin_button, with sound index 0.
            mSoundPool.play(mSoundResId[0], 1.0f, 1.0f, 0, 0, 1.0f);
            frag = 0;
        }
    }


    /**
     * Each x button plays the key sound only for a stage that load marked. x9_button checks x7,
     * the victory mark.
     */
    public void x1_button(View view) {
        if (frag == 0) {
            if (x1==1) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
    public void x2_button(View view) {
        if (frag == 0) {
            if (x2==1) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
    public void x3_button(View view) {
        if (frag == 0) {
            if (x3==1) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
    public void x4_button(View view) {
        if (frag == 0) {
            if (x4==1) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
    public void x5_button(View view) {
        if (frag == 0) {
            if (x5==1) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
    public void x6_button(View view) {
        if (frag == 0) {
            if (x6==1) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
    public void x9_button(View view) {
        if (frag == 0) {
            if (x7==1) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }


    //レーティング関係
public void score(){

        // Recomputes score from scratch. p indexes 0-4 hold stages 1-5, index 5 holds coin and
        // index 6 holds turn6. Stage 5 adds 24 minus its turns for records of 1-24, and coins add
        // coin/5 plus coin/10, so 50 coins add 10+5=15.
        score=0;
        int[] p={turn1,turn2,turn3,turn4,turn5,coin,turn6};

//////**************   脱出No.6のボーナス   *************************
        if (7> turn6 && turn6>0){
            score=score+7-p[6];
        }

//////**************   脱出No.1~4のボーナス   *************************
        for(int n=0;n<4;n++) {
            if (20> p[n] && p[n]>0) {
                score = score + 20-p[n];
            }
        }
//////**************   脱出No.5のボーナス   *************************
        if (25> p[4] && p[4]>0){ score=score+24-p[4]; }
//////**************   コイン所持数　　／５　      *******************
        score=score+p[5]/5+p[5]/10;

    }
}
