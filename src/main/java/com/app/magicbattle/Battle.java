/*
 * Runs one turn-based battle screen in which three party members fight one enemy whose stats, art
 * and music depend on the level number received in the launching Intent. The flow is a cycle of
 * steps: onCreate calls Battle_Expansion, then Start_Step after 2700 ms. The player taps a member
 * (player_CLICK) and then a command (com1 to com4). The command action calls End_Step1, which
 * starts Enemy_Step, End_Step2 and the next Start_Step once no member can still act. All steps
 * share the P array, the input lock frag and the end state end. End1 or End2 finish the battle,
 * and Game_Over or title_change return to MainActivity with the result extras.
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
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Random;

/**
 * Also acts as the rewarded-video listener, so an extra attack point granted by a finished video
 * is written to SharedPreferences by this screen.
 */
public class Battle extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Index 0 is never read by the battle code, indexes 1 to 3 are the party and index 4 is the
     * enemy slot, which Battle_Expansion replaces; loops over the party always run from 1 to 3.
     */
    player P[] = {new player("プレイヤー", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
            new player("プレイヤー", 300, 30, 60, 10, 1, 4, R.id.player1, R.id.mask1, R.id.effect1,
                    R.id.dm1, R.id.aa1, R.id.bb1, R.id.cc1, R.id.taiha1, R.id.koori1, R.id.dm1),
            new player("プレイヤー", 250, 40, 50, 10, 2, 5, R.id.player2, R.id.mask2, R.id.effect2,
                    R.id.dm2, R.id.aa2, R.id.bb2, R.id.cc2, R.id.taiha2, R.id.koori2, R.id.dm2),
            new player("プレイヤー", 200, 50, 40, 10, 3, 6, R.id.player3, R.id.mask3, R.id.effect3,
                    R.id.dm3, R.id.aa3, R.id.bb3, R.id.cc3, R.id.taiha3, R.id.koori3, R.id.dm3),
            new player("プレイヤー", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)};
    /**
     * Loaded only in End1 when an attack-bonus video is offered, and shown by pp_button.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Created per level in Battle_Expansion, started in onResume only while end is 0, and paused
     * when the battle ends or the screen pauses.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Released in onDestroy, on back and on escape; End1 and End2 can still call play on it after
     * a release.
     */
    SoundPool mSoundPool;
    int mSoundResId[] = new int[19];

    /**
     * Selected party member: 0 means none, 1 to 3 index into P; every command handler requires it
     * to be above 0.
     */
    int sel;
    /**
     * Incremented by Start_Step, except on the extra enemy turn of level 7; it is sent back as
     * WIN_turn and decides the super play badge.
     */
    int turn;
    /**
     * end is 0 while fighting, 1 while the result animates, 2 once a loss can be dismissed and 3
     * once a win can be dismissed. frag is an input lock (1 locked, 0 open) and starts locked, so
     * taps before the first Start_Step are ignored. sound_n chooses the next party hit sound in
     * LOG (0 default, 1 ice, 2 punch).
     */
    int end = 0, frag = 1, boss = 0, sound_n = 0;
    /**
     * sp is 1 only on level 6 and is passed to the enemy's ATK by skill 4. sp2 drives the level 7
     * double action. coinx is the coin reward, and pp is the stored value that ATKPLUS is compared
     * with to decide on offering a video.
     */
    int sp = 0, sp2 = 0, coinx = 0, pp = 0;
    /**
     * Attack bonus read from preferences; plus() raises it by one and stores it again.
     */
    int ATKPLUS = 0;
    /**
     * 0 means no video offer, 1 means offered and not yet shown, 2 means shown, so pp_button can
     * show the video only once.
     */
    int flagad = 0;

    //全画面
    int currentApiVersion = Build.VERSION.SDK_INT;
    /**
     * Level number from the Intent extra "DATA"; each switch in this class handles the values 1 to
     * 7.
     */
    int Sel_Player;
    /**
     * Used both for the first immersive setup and as the set of flags restored by the visibility
     * listener.
     */
    final int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle);

        //AdMob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //リワード広告
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is cleared again in onDestroy so the ad instance holds no callback into a
        // finished screen.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        //画面全体表示------------------------------------------------------------------
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            // Re-applies the full-screen flags whenever the system clears
            // SYSTEM_UI_FLAG_FULLSCREEN, for example after the user swipes the bars in.
            decorView.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(flags);
                            }
                        }
                    });
        }
        //---------------------------------------------------------------------------

        // SoundPoolの生成
        // This order defines the mSoundResId indexes used everywhere: 0 fanfare1, 2 gameover2, 3
        // dm1, 5 cursor7, 6 bt2, 7 cancel6, 8 gard, 9 miss, 10 magic_ice2, 11 punch_high2, 12–17
        // the magic sounds, 18 magic_charge1. Add new sounds at the end and raise the size of
        // mSoundResId with them.
        int[] resIds = {R.raw.fanfare1, R.raw.tin1, R.raw.gameover2, R.raw.dm1, R.raw.magic1, R.raw.cursor7, R.raw.bt2, R.raw.cancel6, R.raw.gard, R.raw.miss, R.raw.magic_ice2, R.raw.punch_high2, R.raw.magic_cure1, R.raw.magic_cure4, R.raw.magic_mag, R.raw.magic_kon, R.raw.magic_atk, R.raw.magic_cure2, R.raw.magic_charge1};
        // At most 5 streams play at once; each load returns a sound ID that is stored at the same
        // index as its resource in resIds.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        for (int idx = 0; idx < resIds.length; idx++) {
            mSoundResId[idx] = mSoundPool.load(Battle.this, resIds[idx], 1);
        }

        //難易度
        Battle_Expansion();

        //バトル開始
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Start_Step();
            }
        }, 2700);


    }

    /**
     * Prepares the battle from the Intent level and the saved progress: clears the result texts,
     * sets party strength, creates the enemy and music for the level, then resets the display
     * through Initialization.
     */
    private void Battle_Expansion() {

        ((TextView) Battle.this.findViewById(R.id.CCT)).setText("");
        ((TextView) Battle.this.findViewById(R.id.MMT)).setText("");
        ((TextView) Battle.this.findViewById(R.id.Battle_text2)).setText("");


        Intent intent = getIntent();//タイトル画面からのデータを受け取る。
        // The switch below sets P[4] and mMediaPlayer only for 1 to 7; for any other value
        // mMediaPlayer is still null when setLooping is called.
        Sel_Player = intent.getIntExtra("DATA", 0);
        SharedPreferences data = getSharedPreferences("DATA", Context.MODE_PRIVATE);
        int coin = data.getInt("coin", 0);
        ATKPLUS = data.getInt("ATKPLUS", 0);
        int sc = data.getInt("score", 0);
        int xp = 0;
        // Score bonus steps: above 59 gives 1, above 74 gives 2, above 89 gives 3; for example a
        // score of 80 passes the first two tests and ends at 2.
        if (sc > 59) {
            xp = 1;
        }
        if (sc > 74) {
            xp = 2;
        }
        if (sc > 89) {
            xp = 3;
        }
        // The same value goes to all three members: with 23 coins, ATKPLUS 2 and a score of 80,
        // the value is 23 / 5 + 2 + 2 = 4 + 2 + 2 = 8 (integer division).
        P[1].setSTR(coin / 5 + ATKPLUS + xp);
        P[2].setSTR(coin / 5 + ATKPLUS + xp);
        P[3].setSTR(coin / 5 + ATKPLUS + xp);

        // Compared with ATKPLUS in End1; a video offer appears only while ATKPLUS is below this
        // stored value.
        pp = data.getInt("PP", 0);

        // Kept separately from Sel_Player and used by End1 to choose the coin reward and the super
        // play turn limit.
        boss = Sel_Player;
        switch (Sel_Player) {
            case 1:
                mMediaPlayer = MediaPlayer.create(Battle.this, R.raw.bgm_dk);
                P[4] = new player("Level 1", 1000, 0, 80, 20, 0, 0, R.id.player4, 0, R.id.effect4, R.id.dm4, 0, 0, 0, 0, 0, 0);
                ((ImageView) Battle.this.findViewById(P[4].getPlayer_id())).setImageResource(R.drawable.m1);
                ((ImageView) Battle.this.findViewById(R.id.backG)).setImageResource(R.drawable.back8);
                ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Level " + Sel_Player);
                break;

            case 2:
                mMediaPlayer = MediaPlayer.create(Battle.this, R.raw.bgm_dk);
                P[4] = new player("Level 2", 1500, 0, 95, 0, 0, 0, R.id.player4, 0, R.id.effect4, R.id.dm4, 0, 0, 0, 0, 0, 0);
                ((ImageView) Battle.this.findViewById(P[4].getPlayer_id())).setImageResource(R.drawable.m2);
                ((ImageView) Battle.this.findViewById(R.id.backG)).setImageResource(R.drawable.back11);
                ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Level " + Sel_Player);
                break;

            case 3:
                mMediaPlayer = MediaPlayer.create(Battle.this, R.raw.bgm_dk);
                P[4] = new player("Level 3", 650, 0, 80, 55, 0, 0, R.id.player4, 0, R.id.effect4, R.id.dm4, 0, 0, 0, 0, 0, 0);
                ((ImageView) Battle.this.findViewById(P[4].getPlayer_id())).setImageResource(R.drawable.m3);
                ((ImageView) Battle.this.findViewById(R.id.backG)).setImageResource(R.drawable.back10);
                ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Level " + Sel_Player);
                break;

            case 4:
                mMediaPlayer = MediaPlayer.create(Battle.this, R.raw.bgm_dk);
                P[4] = new player("Level 4", 1050, 0, 170, 15, 0, 0, R.id.player4, 0, R.id.effect4, R.id.dm4, 0, 0, 0, 0, 0, 0);
                ((ImageView) Battle.this.findViewById(P[4].getPlayer_id())).setImageResource(R.drawable.m4);
                ((ImageView) Battle.this.findViewById(R.id.backG)).setImageResource(R.drawable.back7);
                ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Level " + Sel_Player);
                ((TextView) Battle.this.findViewById(R.id.Battle_text2)).setText("");
                break;

            case 5:
                mMediaPlayer = MediaPlayer.create(Battle.this, R.raw.bgm_dk);
                P[4] = new player("Level 5", 2000, 0, 110, 20, 0, 0, R.id.player4, 0, R.id.effect4, R.id.dm4, 0, 0, 0, 0, 0, 0);
                ((ImageView) Battle.this.findViewById(P[4].getPlayer_id())).setImageResource(R.drawable.m5);
                ((ImageView) Battle.this.findViewById(R.id.backG)).setImageResource(R.drawable.back6);
                ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Level " + Sel_Player);
                break;

            case 6:
                // Turns on the extra argument that skill 4 passes to the enemy's ATK; it has no
                // effect on the other levels.
                sp = 1;
                mMediaPlayer = MediaPlayer.create(Battle.this, R.raw.bgm_dk);
                P[4] = new player("Level 6", 150, 0, 9989, 350, 0, 0, R.id.player4, 0, R.id.effect4, R.id.dm4, 0, 0, 0, 0, 0, 0);
                ((ImageView) Battle.this.findViewById(P[4].getPlayer_id())).setImageResource(R.drawable.m6);
                ((ImageView) Battle.this.findViewById(R.id.backG)).setImageResource(R.drawable.back_f2);
                ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Level " + Sel_Player);
                break;

            case 7:
                // Starts the level 7 cycle in Enemy_Step, which alternates a normal action with an
                // extra action of type 3 that does not count as a turn.
                sp2 = 1;
                mMediaPlayer = MediaPlayer.create(Battle.this, R.raw.bgm_sp);
                P[4] = new player("Level 7", 1600, 0, 77, 45, 0, 0, R.id.player4, 0, R.id.effect4, R.id.dm4, 0, 0, 0, 0, 0, 0);
                ((ImageView) Battle.this.findViewById(P[4].getPlayer_id())).setImageResource(R.drawable.m7);
                ((ImageView) Battle.this.findViewById(R.id.backG)).setImageResource(R.drawable.back_sp);
                ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Level " + Sel_Player);
                break;

        }

        // Loop only; start happens in onResume, which runs after onCreate, so music begins without
        // a separate start call here.
        mMediaPlayer.setLooping(true);//ループ設定

        // Runs after P[4] is replaced, because it writes the enemy's maximum HP into the display.
        Initialization();//戦闘準備

        //アニメーション
        View iv = Battle.this.findViewById(R.id.paper);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.transparent);
        iv.startAnimation(anim);
        ImageView iv2 = Battle.this.findViewById(R.id.player4);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.start);
        iv2.startAnimation(anim2);


    }

    //ATK攻撃
    public void com1(View v) {
        // Ignores the tap unless the battle is running, a member is selected and no other action
        // is still being processed.
        if (end == 0 && sel > 0 && frag == 0) {
            // Locks input until the action finishes; End_Step1 or Start_Step opens it again
            // through frag_time.
            frag = 1;
            mSoundPool.play(mSoundResId[6], 1.0f, 1.0f, 0, 0, 1.0f);
            // The 100 ms delay lets the button sound play before the attack banner and animations
            // start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ATK_BUTTON();
                }
            }, 100);
        }
    }

    /**
     * Basic attack: damages the enemy with the selected member's strength, spends that member's
     * action and removes their strength buff.
     */
    private void ATK_BUTTON() {
        ATK_WINDOW(1, 0);
        findViewById(P[sel].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.attack_a));
        findViewById(P[sel].getMask_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.attack_a));
        // The buff is reset only after this call, so the strength read for this hit is taken while
        // the buff is still set.
        P[4].ATK(P[sel].getSTR(), 0);
        P[sel].setAttack(0);
        if (P[sel].getSTRbuff() > 1) {
            P[sel].setSTRbuff(1);
            findViewById(P[sel].getaa_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_off));
        }


        // Must come last: End_Step1 resets sel to 0, so any P[sel] use after it would address slot
        // 0.
        End_Step1();
    }

    //GARD防御
    public void com2(View v) {
        if (end == 0 && sel > 0 && frag == 0) {
            frag = 1;
            mSoundPool.play(mSoundResId[6], 1.0f, 1.0f, 0, 0, 1.0f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GARD_BUTTON();
                }
            }, 100);
        }
    }

    private void GARD_BUTTON() {
        // Checked again because sel can change in the 100 ms between the tap and this delayed
        // call.
        if (sel > 0) {
            mSoundPool.play(mSoundResId[8], 1.0f, 1.0f, 0, 0, 1.0f);
            ATK_WINDOW(1, 1);
            findViewById(P[sel].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.finish));
            // Raising gard from its base value of 1 also protects the member from the enemy's
            // freezing magic, which freezes only targets whose gard is exactly 1.
            P[sel].setGard(10);
            P[sel].setAttack(0);
            findViewById(P[sel].getbb_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_on));
            End_Step1();
        }

    }

    //MAGIC1魔法①
    public void com3(View v) {
        if (end == 0 && sel > 0 && frag == 0) {
            frag = 1;
            // The cost is checked here but paid in MAGIC1_BUTTON, so a member needs at least 10 MP
            // for the first spell and 20 for the second.
            if (P[sel].getMP() >= 10) {
                mSoundPool.play(mSoundResId[6], 1.0f, 1.0f, 0, 0, 1.0f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MAGIC1_BUTTON();
                    }
                }, 100);

            } else {
                mSoundPool.play(mSoundResId[7], 1.0f, 1.0f, 0, 0, 1.0f);
                // With too little MP, the tap only plays the cancel sound and reopens input; the
                // member keeps their action and stays selected.
                frag_time();
            }
        }
    }

    /**
     * Pays 10 MP, shows the magic banner and runs the member's first spell number through Magic
     * before spending their action.
     */
    private void MAGIC1_BUTTON() {
        P[sel].magic_consumption(10);
        ATK_WINDOW(1, 2);
        // Which spell runs depends on the number the member returns; player_CLICK labels the
        // buttons for each member separately.
        Magic(P[sel].getMG1());
        P[sel].setAttack(0);
        End_Step1();
    }

    //MAGIC2魔法②
    public void com4(View v) {
        if (end == 0 && sel > 0 && frag == 0) {
            frag = 1;
            if (P[sel].getMP() >= 20) {
                mSoundPool.play(mSoundResId[6], 1.0f, 1.0f, 0, 0, 1.0f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MAGIC2_BUTTON();
                    }
                }, 100);
            } else {
                mSoundPool.play(mSoundResId[7], 1.0f, 1.0f, 0, 0, 1.0f);
                frag_time();
            }
        }
    }

    /**
     * Same as MAGIC1_BUTTON but costs 20 MP and uses the member's second spell number.
     */
    private void MAGIC2_BUTTON() {
        P[sel].magic_consumption(20);
        ATK_WINDOW(1, 2);
        Magic(P[sel].getMG2());
        P[sel].setAttack(0);
        End_Step1();
    }

    /**
     * Result screen tap handler. It works only after End1 or End2 has set end to 2 or 3 and End3
     * has opened input, that is about 4.5 s after the battle ends.
     */
    public void Game_Over(View v) {
        if (end > 1 && frag == 0) {
            frag = 1;

            //戻るボタンを押さないときだけ-----------------------------------------------------------------------
            View iv2 = Battle.this.findViewById(R.id.ppap2);
            Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.title_screen2);
            iv2.startAnimation(anim2);
            // The sound pool is released here as well as in onDestroy, which runs after finish().
            mSoundPool.release();
            Intent intent = new Intent(this, MainActivity.class);
            // end is 3 only after a win, so only a win sends the level, turn count and coins; a
            // loss sends zeros in all three extras.
            if (end > 2) {
                intent.putExtra("WIN", Sel_Player);
                intent.putExtra("WIN_turn", turn);
                intent.putExtra("WIN_coin", coinx);
            } else {
                intent.putExtra("WIN", 0);
                intent.putExtra("WIN_turn", 0);
                intent.putExtra("WIN_coin", 0);
            }
            startActivity(intent);
            finish();

        }
    }

    //Battle---------------------------------------------------------------------

    public void Start_Step() {
        // After End1 or End2 has set end, pending delayed steps that reach this method do nothing.
        if (end == 0) {//戦闘終了判定

            //ターンの数を増やす
            if (sp2 != 3) {
                turn++;
                ((TextView) Battle.this.findViewById(R.id.turn)).setText(getString(R.string.turn) + " " + turn);
            }

            // Per member: hide the ice image once thawed, grant an action or count down the
            // freeze, fade guard and guts icons from the last turn, then clear the log.
            for (int idx = 1; idx < 4; idx++) {

                //ice終了------------------------------------------------------------------------------------------
                if (P[idx].getice() == 0) {
                    Battle.this.findViewById(P[idx].getice_id()).setAlpha(0.0f);
                }

                //行動可能にする---------------------------------------------------------------------------------------
                if (P[idx].getHP() > 0) {
                    // A frozen member (ice 1 or more) gets no action this turn; their counter
                    // drops by one, so ice 1 costs exactly one turn.
                    if (P[idx].getice() < 1) {//アイスモードは動かない
                        if (sp2 != 3) {
                            P[idx].setAttack(1);
                            findViewById(P[idx].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.a3));
                        }

                    } else {
                        P[idx].setice(P[idx].getice() - 1);

                    }
                }

                //GUTS/Gard技------GARDを解除--------------------------------------------------------------------
                if (turn > 0) {
                    if (P[idx].getGard() > 1) {
                        findViewById(P[idx].getbb_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_off));
                    }

                    if (P[idx].getGuts() > 0) {
                        findViewById(P[idx].getcc_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_off));
                    }
                }
                // Clearing the log here keeps the hit and recovery counters from showing again in
                // the next LOG call.
                P[idx].clear();//ログの内容（DAMAGE）を消す

            } //for文
            // Reset each turn, so the enemy's strength buff from AI 1 or a charge lasts only for
            // the enemy action that set it.
            P[4].setSTRbuff(1);

            //ターン送り：フラグ分け----------------------------------------------------------------------------

            if (P[1].getAttack() == 0 && P[2].getAttack() == 0 && P[3].getAttack() == 0) {
                End_Step1();
            } else {
                frag_time();
            }

        }//end分け・判定
    }

    /**
     * Selects a party member: the tap counts only if that member is alive, has an action left and
     * is not already selected; the command labels then show that member's spell names.
     */
    public void player_CLICK(View v) {
        // Each tap holds the lock for 15 ms, so quick repeated taps are dropped.
        if (end == 0 && frag == 0) {
            frag = 1;

            // A tap that fails the checks leaves the previous selection in place and only reopens
            // input.
            switch (v.getId()) {

                case R.id.player1:
                    if (sel != 1 && P[1].getHP() > 0 && P[1].getAttack() == 1) {
                        mSoundPool.play(mSoundResId[6], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel = 1;
                    }
                    break;

                case R.id.player2:
                    if (sel != 2 && P[2].getHP() > 0 && P[2].getAttack() == 1) {
                        mSoundPool.play(mSoundResId[6], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel = 2;
                    }
                    break;

                case R.id.player3:
                    if (sel != 3 && P[3].getHP() > 0 && P[3].getAttack() == 1) {
                        mSoundPool.play(mSoundResId[6], 1.0f, 1.0f, 0, 0, 1.0f);
                        sel = 3;
                    }
                    break;
            }

            if (sel > 0) {
                if (sel == 1) {
                    ((TextView) Battle.this.findViewById(R.id.textA)).setText(getString(R.string.player_1));
                    ((TextView) Battle.this.findViewById(R.id.com3)).setText(getString(R.string.magnet));
                    ((TextView) Battle.this.findViewById(R.id.com4)).setText(getString(R.string.drain));


                }
                if (sel == 2) {
                    ((TextView) Battle.this.findViewById(R.id.textA)).setText(getString(R.string.player_2));
                    ((TextView) Battle.this.findViewById(R.id.com3)).setText(getString(R.string.heal));
                    ((TextView) Battle.this.findViewById(R.id.com4)).setText(getString(R.string.enhance));

                }
                if (sel == 3) {
                    ((TextView) Battle.this.findViewById(R.id.textA)).setText(getString(R.string.player_3));
                    ((TextView) Battle.this.findViewById(R.id.com3)).setText(getString(R.string.endure));
                    ((TextView) Battle.this.findViewById(R.id.com4)).setText(getString(R.string.Revive));
                }
            }
            // Uses frag_timeP, which also reopens input after 15 ms.
            frag_timeP();

        }
    }

    /**
     * Runs after every party action and after a direct skip from Start_Step: updates the display,
     * checks the enemy's HP, then either waits for another member's command or starts the enemy's
     * action.
     */
    public void End_Step1() {//ターン送り（直接・間接飛び可）

        // Clearing sel forces a new member tap before each command, since the handlers require sel
        // above 0.
        sel = 0;
        ((TextView) Battle.this.findViewById(R.id.textA)).setText(getString(R.string.player_sel));
        ((TextView) Battle.this.findViewById(R.id.com3)).setText("");
        ((TextView) Battle.this.findViewById(R.id.com4)).setText("");

        Player_State_Set();//ステータス表示

        LOG(0);//データシート0読み込み

        HP_MP_Color_CHECK();//数値の色
        HP0_CHECK();//HP０画像を表示、他消す

        //敵HP０オーバー判定----------------------------------------------------------------------------------------------------------
        if (P[4].getHP() == 0) {
            End1();
            return;
        }


        //ターン送り：フラグ分け----------------------------------------------------------------------------
        if (P[1].getAttack() == 0 && P[2].getAttack() == 0 && P[3].getAttack() == 0) {

            // The enemy acts 900 ms later, then End_Step2 shows its damage; a full party wipe ends
            // with End2, otherwise the next turn starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Enemy_Step();
                    End_Step2();

                    //HPの判定--------------------------------------------------------------------------------------------
                    if (P[1].getHP() <= 0 && P[2].getHP() <= 0 && P[3].getHP() <= 0) {
                        End2();
                    } else {
                        Start_Step();
                    }
                }
            }, 900);
        } else {
            // Other members still have actions, so input opens for the next selection.
            frag_time();
        }

    }

    /**
     * Chooses the enemy's action (AI) and target (SEL), computes damage, updates charge and freeze
     * state, shows the banner and applies the hit. SEL 1 to 3 is one member, 4 is every living
     * member, 0 means no member was picked and 5 means no damage at all.
     */
    public void Enemy_Step() {

        Random rnd = new Random();
        //敵行動----------------------------------------------------------------------------------------------------------
        int AI = 0;
        // Turns 1 to 3 allow only actions 0 to 2; from turn 4 on, the charge action 3 and freezing
        // action 4 become possible.
        if (turn < 4) {
            AI = rnd.nextInt(3);//0-1-2
        } else {
            AI = rnd.nextInt(5);//0-1-2-3-4
        }
        // A charge started last action forces action 4 again, which this time delivers the hit;
        // levels 6 and 7 can still override it below.
        if (P[4].getcharge() == 1) {
            AI = 4;
        }//チャージフラグ確認

        int SEL = 0;
        // Level 6 alternates: even turns only show the charge banner and sound with no damage (SEL
        // 5), and odd turns hit every member (action 2).
        if (Sel_Player == 6) {
            if (turn % 2 == 0) {
                AI = 5;
            }
            if (turn % 2 == 0) {
                SEL = 5;
            }//選択プレイヤー決定
            if (turn % 2 != 0) {
                AI = 2;
            }

        }//LV6

        // Level 7 alternates an action with the extra action 3: cases 1 and 2 turn action 4 into 2
        // and set sp2 to 3, which makes Start_Step skip the turn count and party actions, so the
        // enemy acts again at once.
        if (sp2 != 0) {
            switch (sp2) {
                case 1:
                    if (AI == 4) {
                        AI = 2;
                    }
                    sp2 = 3;
                    break;
                case 2:
                    if (AI == 4) {
                        AI = 2;
                    }
                    sp2 = 3;
                    break;
                // The extra action always uses the freezing action 3, and sp2 goes to 2 so the
                // next action is a normal one again.
                case 3:
                    sp2 = 2;
                    AI = 3;
                    break;
                default:
                    break;
            }
        }//LV7


        // Stays 0 for actions 5 and for the first half of a charge, so nothing is dealt then.
        int damage_n = 0;
        int charge_n = 0;//チャージ開始：攻撃しない
        // Action meanings follow the code: 0 is a single hit, 1 a buffed single hit, 2 a hit on
        // all, 3 a weaker hit with a chance to freeze, 4 a charge followed next time by a buffed
        // hit on all, 5 a banner with no effect.
        switch (AI) {
            case 0:
                damage_n = P[4].getSTR();
                break;

            case 1:
                P[4].setSTRbuff(2);
                damage_n = P[4].getSTR();
                break;

            // SEL 4 is decided here, so the random target choice below is skipped.
            case 2:
                damage_n = P[4].getSTR();
                SEL = 4;
                break;

            // With strength 80 the hit is 30; on level 2 the cut is only 20, so 95 becomes 75.
            case 3:
                damage_n = P[4].getSTR() - 50;
                if (Sel_Player == 2) {
                    damage_n = P[4].getSTR() - 20;
                }
                sound_n = 1;
                break;

            // Both halves pick SEL 4. The first half turns into SEL 5 through charge_n further
            // down, so it deals no damage and only shows the warning mark; ATK_WINDOW then sets
            // charge to 1, and the forced second half uses the buffed strength and clears charge
            // again.
            case 4:

                if (P[4].getcharge() != 1) {//チャージ判定
                    SEL = 4;
                    charge_n = 1;
                    Battle.this.findViewById(R.id.bikkuri).setAlpha(1.0f);
                } else {
                    SEL = 4;
                    P[4].setSTRbuff(2);
                    damage_n = P[4].getSTR();
                    Battle.this.findViewById(R.id.bikkuri).setAlpha(0.0f);
                    sound_n = 2;
                }
                mSoundPool.play(mSoundResId[18], 1.0f, 1.0f, 0, 0, 1.0f);
                break;

            case 5:
                mSoundPool.play(mSoundResId[18], 1.0f, 1.0f, 0, 0, 1.0f);
                break;
        }//敵

        //敵行動
        //ランダム決定------------------------------------------------------------------------------------------------
        if (SEL == 0) {
            for (int i = 0; i < 20; i++) {
                Random r = new Random();
                if (r.nextInt(3) + 1 == 1 && P[1].getHP() > 0) {
                    SEL = 1;
                    break;
                }
                if (r.nextInt(3) + 1 == 2 && P[2].getHP() > 0) {
                    SEL = 2;
                    break;
                }
                if (r.nextInt(3) + 1 == 3 && P[3].getHP() > 0) {
                    SEL = 3;
                    break;
                }
            }
        }

        //構え・処理------------------------------------------------------------------------------------------------
        if (SEL != 5) {
            for (int i = 1; i < 4; i++) {
                if (P[i].getWideGard() == 1) {
                    SEL = i;
                }
            }
        }//don

        //魔法
        if (AI == 3 && SEL > 0) {
            Random rnd5 = new Random();
            int ice = rnd5.nextInt(2);
            // Levels 2 and 3 always freeze; the other levels use a 50 percent draw.
            if (Sel_Player == 2 || Sel_Player == 3) {
                ice = 1;
            }

            if (ice == 1 && P[SEL].getGard() == 1) {
                if (SEL == 1) {
                    Battle.this.findViewById(P[1].getice_id()).setAlpha(0.8f);
                }
                if (SEL == 2) {
                    Battle.this.findViewById(P[2].getice_id()).setAlpha(0.8f);
                }
                if (SEL == 3) {
                    Battle.this.findViewById(P[3].getice_id()).setAlpha(0.8f);
                }
                P[SEL].setice(1);
            }
        }//ice

        findViewById(P[4].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.a2));

        // Must run after the switch above, because ATK_WINDOW flips the charge flag that the
        // switch tests.
        ATK_WINDOW(0, AI);
        // The first half of a charge set SEL 4 but must not hit anyone, so it is moved to the
        // case-free value 5.
        if (charge_n == 1) {
            SEL = 5;
        }


        switch (SEL) {
            case 1:
                P[1].ATK(damage_n, 0);
                break;
            case 2:
                P[2].ATK(damage_n, 0);
                break;
            case 3:
                // Member 3 gets guts just before a hit of at least 200 while at exactly 200 HP;
                // the guts handling itself is inside the member class.
                if (P[3].getHP() == 200 && damage_n >= 200) {
                    P[3].setGuts(1);
                }
                P[3].ATK(damage_n, 0);
                break;

            case 4:
                if (P[1].getHP() > 0) {
                    P[1].ATK(damage_n, 0);
                }
                if (P[2].getHP() > 0) {
                    P[2].ATK(damage_n, 0);
                }
                if (P[3].getHP() > 0) {
                    if (P[3].getHP() == 200 && damage_n >= 200) {
                        P[3].setGuts(1);

                    }
                    P[3].ATK(damage_n, 0);

                }
                break;

        }
    }

    /**
     * Shows the results of the enemy's action: status numbers, party damage, misses and recoveries
     * through LOG(1), then HP and MP colors and knocked-out images.
     */
    public void End_Step2() {

        //状態表示
        Player_State_Set();

        //データシート１　読み込み
        LOG(1);

        HP_MP_Color_CHECK();//HP文字の色
        HP0_CHECK();//HP０画像を表示、他消す

    }


    /**
     * Resets counters and the end state, writes the maximum values, clears the damage and banner
     * texts and hides the status icons; it runs once from Battle_Expansion.
     */
    public void Initialization() {
        sel = 0;//選択
        turn = 0;//ターン
        end = 0;

        ((TextView) Battle.this.findViewById(R.id.hp1max)).setText("" + P[1].getHPmax());
        ((TextView) Battle.this.findViewById(R.id.hp2max)).setText("" + P[2].getHPmax());
        ((TextView) Battle.this.findViewById(R.id.hp3max)).setText("" + P[3].getHPmax());
        ((TextView) Battle.this.findViewById(R.id.mp1max)).setText("" + P[1].getMPmax());
        ((TextView) Battle.this.findViewById(R.id.mp2max)).setText("" + P[2].getMPmax());
        ((TextView) Battle.this.findViewById(R.id.mp3max)).setText("" + P[3].getMPmax());
        ((TextView) Battle.this.findViewById(R.id.hp4max)).setText("" + P[4].getHPmax());

        ((TextView) Battle.this.findViewById(R.id.dm1)).setText("");
        ((TextView) Battle.this.findViewById(R.id.dm2)).setText("");
        ((TextView) Battle.this.findViewById(R.id.dm3)).setText("");
        ((TextView) Battle.this.findViewById(R.id.dm4)).setText("");

        ((TextView) Battle.this.findViewById(R.id.textA)).setText(getString(R.string.player_sel));
        ((TextView) Battle.this.findViewById(R.id.com3)).setText("");
        ((TextView) Battle.this.findViewById(R.id.com4)).setText("");
        ((TextView) Battle.this.findViewById(R.id.waza1)).setText("");
        ((ImageView) Battle.this.findViewById(R.id.waza_back)).setImageDrawable(null);
        // The three status icons of each member (buff, guard, guts) start hidden through the
        // delete animation.
        for (int i = 1; i < 4; i++) {
            findViewById(P[i].getaa_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_delete));
            findViewById(P[i].getbb_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_delete));
            findViewById(P[i].getcc_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_delete));
        }

        Player_State_Set();//ステータス表示

    }//Initialization


    /**
     * Copies current HP and MP of the party and the enemy's HP into their text views; each step
     * calls it before LOG so numbers and damage pop-ups match.
     */
    public void Player_State_Set() {
        ((TextView) Battle.this.findViewById(R.id.hp1)).setText("" + P[1].getHP());
        ((TextView) Battle.this.findViewById(R.id.hp2)).setText("" + P[2].getHP());
        ((TextView) Battle.this.findViewById(R.id.hp3)).setText("" + P[3].getHP());
        ((TextView) Battle.this.findViewById(R.id.mp1)).setText("" + P[1].getMP());
        ((TextView) Battle.this.findViewById(R.id.mp2)).setText("" + P[2].getMP());
        ((TextView) Battle.this.findViewById(R.id.mp3)).setText("" + P[3].getMP());
        ((TextView) Battle.this.findViewById(R.id.hp4)).setText("" + P[4].getHP());
    }

    /**
     * Win sequence: stops the music, plays the fanfare, animates all fighters, sets the coin
     * reward and badges, may offer the attack-bonus video, then opens input after 4 s and allows
     * leaving after 4.5 s.
     */
    public void End1() {
        end = 1;//ここで止められる
        // A delayed step can end the battle after back has destroyed the screen and released
        // the player.
        if (!isDestroyed()) {
            mMediaPlayer.pause();
        }
        // A call after the pool was released (back or escape) only plays nothing.
        mSoundPool.play(mSoundResId[0], 0.8f, 0.8f, 0, 0, 1.0f);

        ImageView iv = Battle.this.findViewById(R.id.player4);
        Animation anim = AnimationUtils.loadAnimation(Battle.this, R.anim.damage3);
        iv.startAnimation(anim);

        // Clearing all actions stops any member who had not acted from being selected during the
        // win animation.
        P[1].setAttack(0);
        View iv1 = Battle.this.findViewById(R.id.player1);
        Animation anim1 = AnimationUtils.loadAnimation(Battle.this, R.anim.finish);
        iv1.startAnimation(anim1);
        P[2].setAttack(0);
        View iv2 = Battle.this.findViewById(R.id.player2);
        Animation anim2 = AnimationUtils.loadAnimation(Battle.this, R.anim.finish);
        iv2.startAnimation(anim2);
        P[3].setAttack(0);
        View iv3 = Battle.this.findViewById(R.id.player3);
        Animation anim3 = AnimationUtils.loadAnimation(Battle.this, R.anim.finish);
        iv3.startAnimation(anim3);


        View iv4 = Battle.this.findViewById(R.id.paper);
        Animation anim4 = AnimationUtils.loadAnimation(this, R.anim.appear);
        iv4.startAnimation(anim4);

        View iv5 = Battle.this.findViewById(R.id.CCT);
        Animation anim5 = AnimationUtils.loadAnimation(this, R.anim.appear);
        iv5.startAnimation(anim5);
        ImageView iv6 = Battle.this.findViewById(R.id.CC);
        Animation anim6 = AnimationUtils.loadAnimation(this, R.anim.appear);
        iv6.startAnimation(anim6);

        View iv7 = Battle.this.findViewById(R.id.Battle_text1);
        Animation anim7 = AnimationUtils.loadAnimation(this, R.anim.appear);
        iv7.startAnimation(anim7);

        Battle.this.findViewById(R.id.bikkuri).setAlpha(0.0f);
        ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("WIN");

        // Coins by level: levels 1 to 5 give their own number, level 6 gives 3 and level 7 gives 1
        // without text or coin image; coinx is also what makes title_change send the win extras.
        if (boss == 1) {
            ((TextView) Battle.this.findViewById(R.id.CCT)).setText("1 coin Get !");
            coinx = 1;
        }
        if (boss == 2) {
            ((TextView) Battle.this.findViewById(R.id.CCT)).setText("2 coin Get !");
            coinx = 2;
        }
        if (boss == 3) {
            ((TextView) Battle.this.findViewById(R.id.CCT)).setText("3 coin Get !");
            coinx = 3;
        }
        if (boss == 4) {
            ((TextView) Battle.this.findViewById(R.id.CCT)).setText("4 coin Get !");
            coinx = 4;
        }
        if (boss == 5) {
            ((TextView) Battle.this.findViewById(R.id.CCT)).setText("5 coin Get !");
            coinx = 5;
        }
        if (boss == 6) {
            ((TextView) Battle.this.findViewById(R.id.CCT)).setText("3 coin Get !");
            coinx = 3;
        }
        if (boss == 7) {
            coinx = 1;
        }
        if (boss != 7) {
            ((ImageView) Battle.this.findViewById(R.id.CC)).setImageResource(R.drawable.coin);
        }

        //-----------------------------------------------------
        if (boss == 1 && turn < 5) {
            ((ImageView) Battle.this.findViewById(R.id.MM)).setImageResource(R.drawable.kirakira);

            View iv9 = Battle.this.findViewById(R.id.MMT);
            Animation anim9 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv9.startAnimation(anim9);
            ImageView iv10 = Battle.this.findViewById(R.id.MM);
            Animation anim10 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv10.startAnimation(anim10);

            ((TextView) Battle.this.findViewById(R.id.MMT)).setText("super play !");

        }

        // Super play turn limits by level: under 5, 6, 4, 4, 10, 3 and 11 turns for levels 1 to 7,
        // so for example a level 1 win on turn 4 shows the badge and a win on turn 5 does not.
        if (boss == 2 && turn < 6) {
            ((ImageView) Battle.this.findViewById(R.id.MM)).setImageResource(R.drawable.kirakira);

            View iv9 = Battle.this.findViewById(R.id.MMT);
            Animation anim9 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv9.startAnimation(anim9);
            ImageView iv10 = Battle.this.findViewById(R.id.MM);
            Animation anim10 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv10.startAnimation(anim10);

            ((TextView) Battle.this.findViewById(R.id.MMT)).setText("super play !");

        }

        if (boss == 3 && turn < 4) {
            ((ImageView) Battle.this.findViewById(R.id.MM)).setImageResource(R.drawable.kirakira);

            View iv9 = Battle.this.findViewById(R.id.MMT);
            Animation anim9 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv9.startAnimation(anim9);
            ImageView iv10 = Battle.this.findViewById(R.id.MM);
            Animation anim10 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv10.startAnimation(anim10);

            ((TextView) Battle.this.findViewById(R.id.MMT)).setText("super play !");

        }

        if (boss == 4 && turn < 4) {
            ((ImageView) Battle.this.findViewById(R.id.MM)).setImageResource(R.drawable.kirakira);

            View iv9 = Battle.this.findViewById(R.id.MMT);
            Animation anim9 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv9.startAnimation(anim9);
            ImageView iv10 = Battle.this.findViewById(R.id.MM);
            Animation anim10 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv10.startAnimation(anim10);

            ((TextView) Battle.this.findViewById(R.id.MMT)).setText("super play !");

        }

        if (boss == 5 && turn < 10) {
            ((ImageView) Battle.this.findViewById(R.id.MM)).setImageResource(R.drawable.kirakira);

            View iv9 = Battle.this.findViewById(R.id.MMT);
            Animation anim9 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv9.startAnimation(anim9);
            ImageView iv10 = Battle.this.findViewById(R.id.MM);
            Animation anim10 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv10.startAnimation(anim10);

            ((TextView) Battle.this.findViewById(R.id.MMT)).setText("super play !");

        }

        if (boss == 6 && turn < 3) {
            ((ImageView) Battle.this.findViewById(R.id.MM)).setImageResource(R.drawable.kirakira);

            View iv9 = Battle.this.findViewById(R.id.MMT);
            Animation anim9 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv9.startAnimation(anim9);
            ImageView iv10 = Battle.this.findViewById(R.id.MM);
            Animation anim10 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv10.startAnimation(anim10);

            ((TextView) Battle.this.findViewById(R.id.MMT)).setText("super play !");

        }

        if (boss == 7 && turn < 11) {
            ((ImageView) Battle.this.findViewById(R.id.MM)).setImageResource(R.drawable.kirakira);

            View iv9 = Battle.this.findViewById(R.id.MMT);
            Animation anim9 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv9.startAnimation(anim9);
            ImageView iv10 = Battle.this.findViewById(R.id.MM);
            Animation anim10 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv10.startAnimation(anim10);

            ((TextView) Battle.this.findViewById(R.id.MMT)).setText("super play !");

        }

        //-----------------------------------------------------
        if (ATKPLUS < pp) {

            // The video starts loading as soon as the offer appears, so pp_button can show it once
            // isLoaded is true.
            loadRewardedVideoAd();
            ((ImageView) Battle.this.findViewById(R.id.pp)).setImageResource(R.drawable.pp);

            ImageView iv13 = Battle.this.findViewById(R.id.pp);
            Animation anim13 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv13.startAnimation(anim13);

            // Arms pp_button; the offer texts and image are cleared again in
            // onRewardedVideoAdClosed.
            flagad = 1;//広告
            ((TextView) Battle.this.findViewById(R.id.ppTX)).setText(R.string.AD1);
            View iv11 = Battle.this.findViewById(R.id.ppTX);
            Animation anim11 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv11.startAnimation(anim11);
            ((TextView) Battle.this.findViewById(R.id.ppTX2)).setText(R.string.AD2);
            View iv12 = Battle.this.findViewById(R.id.ppTX2);
            Animation anim12 = AnimationUtils.loadAnimation(this, R.anim.appear);
            iv12.startAnimation(anim12);
        }

        //## ゲーム終了　##########################################################
        // 勝ち-------------------------------------------------------------------------------------------
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                End3();
            }
        }, 4000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                end = 3;
            }
        }, 4500);
    }


    /**
     * Loss sequence: stops the music, plays the game over sound and shows the result; input opens
     * after 4 s and end becomes 2 after 4.5 s, so Game_Over then returns with zero results.
     */
    public void End2() {
        end = 1;//ここで止められる
        if (!isDestroyed()) {
            mMediaPlayer.pause();
        }
        mSoundPool.play(mSoundResId[2], 0.5f, 0.5f, 0, 0, 1.0f);
        View iv = Battle.this.findViewById(R.id.paper);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.appear);
        iv.startAnimation(anim);

        ((TextView) Battle.this.findViewById(R.id.Battle_text1)).setText("Game Over");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                End3();
            }
        }, 4000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                end = 2;
            }
        }, 4500);
    }

    /**
     * Shared final step of both endings: shows the touch prompt and opens the input lock for
     * Game_Over.
     */
    public void End3() {
        ((TextView) Battle.this.findViewById(R.id.Battle_text2)).setText("- touch -");
        View iv = Battle.this.findViewById(R.id.Battle_text2);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.title);
        iv.startAnimation(anim);
        frag = 0;//フラグ操作
    }

    /**
     * Colors HP pink at 50 or less and white above, and MP pink at 0 and white otherwise; for
     * example HP 51 stays white and HP 50 turns pink.
     */
    private void HP_MP_Color_CHECK() {

        if (P[1].getHP() > 50) {
            ((TextView) Battle.this.findViewById(R.id.hp1)).setTextColor(0xFFFFFFFF);
        }
        if (P[2].getHP() > 50) {
            ((TextView) Battle.this.findViewById(R.id.hp2)).setTextColor(0xFFFFFFFF);
        }
        if (P[3].getHP() > 50) {
            ((TextView) Battle.this.findViewById(R.id.hp3)).setTextColor(0xFFFFFFFF);
        }

        if (P[1].getHP() < 51) {
            ((TextView) Battle.this.findViewById(R.id.hp1)).setTextColor(0xFFff4081);
        } else {
            ((TextView) Battle.this.findViewById(R.id.hp1)).setTextColor(0xFFFFFFFF);
        }
        if (P[2].getHP() < 51) {
            ((TextView) Battle.this.findViewById(R.id.hp2)).setTextColor(0xFFff4081);
        } else {
            ((TextView) Battle.this.findViewById(R.id.hp2)).setTextColor(0xFFFFFFFF);
        }
        if (P[3].getHP() < 51) {
            ((TextView) Battle.this.findViewById(R.id.hp3)).setTextColor(0xFFff4081);
        } else {
            ((TextView) Battle.this.findViewById(R.id.hp3)).setTextColor(0xFFFFFFFF);
        }

        if (P[1].getMP() < 1) {
            ((TextView) Battle.this.findViewById(R.id.mp1)).setTextColor(0xFFff4081);
        } else {
            ((TextView) Battle.this.findViewById(R.id.mp1)).setTextColor(0xFFFFFFFF);
        }
        if (P[2].getMP() < 1) {
            ((TextView) Battle.this.findViewById(R.id.mp2)).setTextColor(0xFFff4081);
        } else {
            ((TextView) Battle.this.findViewById(R.id.mp2)).setTextColor(0xFFFFFFFF);
        }
        if (P[3].getMP() < 1) {
            ((TextView) Battle.this.findViewById(R.id.mp3)).setTextColor(0xFFff4081);
        } else {
            ((TextView) Battle.this.findViewById(R.id.mp3)).setTextColor(0xFFFFFFFF);
        }

    }

    /**
     * For each member at exactly 0 HP shows the knocked-out image and removes buff, guard and
     * freeze, so they do not return when the member is revived; living members have the image
     * hidden.
     */
    private void HP0_CHECK() {
        for (int i = 1; i < 4; i++) {
            if (P[i].getHP() == 0) {
                Battle.this.findViewById(P[i].gettaiha_id()).setAlpha(1.0f);

                //復活してしまうGARDを消す
                if (P[i].getSTRbuff() > 1) {
                    // The buff, guard and freeze values are reset as well as their icons, because
                    // a revived member would otherwise keep them.
                    P[i].setSTRbuff(1);
                    findViewById(P[i].getaa_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_off));
                }
                if (P[i].getGard() > 1) {
                    P[i].setGard(1);
                    findViewById(P[i].getbb_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_off));
                }

                if (P[i].getice() > 0) {
                    P[i].setice(0);
                    Battle.this.findViewById(P[i].getice_id()).setAlpha(0.0f);
                }

                // Runs only on a full party wipe; freeze was already cleared just above for every
                // member at 0 HP.
                if (P[1].getHP() == 0 && P[2].getHP() == 0 && P[3].getHP() == 0) {
                    P[i].setice(0);
                    Battle.this.findViewById(P[i].getice_id()).setAlpha(0.0f);
                }
            } else {
                Battle.this.findViewById(P[i].gettaiha_id()).setAlpha(0.0f);

            }
        }
    }

    /**
     * Performs a spell number from the member class for the selected member; 1 to 6 have effects
     * and any other value does nothing. waza tells whether the selected member plays the finish
     * animation at the end.
     */
    public void Magic(int SKILL) {

        boolean waza = true;
        switch (SKILL) {
            case 0:
                waza = false;
                break;

            // Skill 1 sets WideGard on the selected member, which makes Enemy_Step aim its attack
            // at that member.
            case 1:
                mSoundPool.play(mSoundResId[14], 1.0f, 1.0f, 0, 0, 1.0f);
                ((ImageView) Battle.this.findViewById(P[sel].getEffect_id())).setImageResource(R.drawable.don);
                findViewById(P[sel].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.nomu));
                P[sel].setWideGard(1);

                break;

            // Skill 2 heals 200 through Recovery1, and only members who are alive and below their
            // maximum.
            case 2:
                mSoundPool.play(mSoundResId[12], 1.0f, 1.0f, 0, 0, 1.0f);
                for (int x = 1; x < 4; x++) {
                    // Knocked-out members are left out, so this spell cannot revive; skill 6 does
                    // that.
                    if (P[x].getHP() > 0 && P[x].getHP() < P[x].getHPmax()) {
                        ((ImageView) Battle.this.findViewById(P[x].getEffect_id())).setImageResource(R.drawable.niku);
                        findViewById(P[x].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.niku_a));
                        P[x].Recovery1(200);
                    }
                }
                break;

            // Skill 3 gives guts to every living member and shows their guts icon, which
            // Start_Step fades on the following turn.
            case 3:
                mSoundPool.play(mSoundResId[15], 1.0f, 1.0f, 0, 0, 1.0f);
                for (int x = 1; x < 4; x++) {
                    if (P[x].getHP() > 0) {
                        ((ImageView) Battle.this.findViewById(P[x].getEffect_id())).setImageResource(R.drawable.kiai);
                        findViewById(P[x].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.kiai));
                        findViewById(P[x].getcc_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_on));
                        P[x].setGuts(1);
                    }
                }

                break;

            // Skill 4 hits the enemy for three times the member's strength and heals the member by
            // their strength, then clears their buff like a normal attack; with strength 30 the
            // hit is 90 and the heal 30.
            case 4:
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
                mSoundPool.play(mSoundResId[17], 1.0f, 1.0f, 0, 0, 1.0f);
                findViewById(P[sel].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.attack_a));
                findViewById(P[sel].getMask_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.attack_a));

                ((ImageView) Battle.this.findViewById(P[4].getEffect_id())).setImageResource(R.drawable.faia);
                findViewById(P[4].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.niku_a));
                ((ImageView) Battle.this.findViewById(P[1].getEffect_id())).setImageResource(R.drawable.niku);
                findViewById(P[1].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.niku_a));

                // sp is 1 only on level 6, so that level's enemy receives a different second
                // argument from this skill than the others.
                P[4].ATK(P[sel].getSTR() * 3, sp);

                // Called after the hit, while the buff is still set, so the healing uses the same
                // strength value as the damage.
                P[sel].Recovery1(P[sel].getSTR());
                if (P[sel].getSTRbuff() > 1) {
                    P[sel].setSTRbuff(1);
                    findViewById(P[sel].getaa_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_off));
                }
                waza = false;
                break;

            // Skill 5 sets the strength buff of 2 on every living member; ATK_BUTTON, skill 4 or
            // being knocked out removes it again.
            case 5:
                mSoundPool.play(mSoundResId[16], 1.0f, 1.0f, 0, 0, 1.0f);
                for (int x = 1; x < 4; x++) {
                    if (P[x].getHP() > 0) {
                        ((ImageView) Battle.this.findViewById(P[x].getEffect_id())).setImageResource(R.drawable.protein);
                        findViewById(P[x].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.nomu));
                        findViewById(P[x].getaa_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.icon_on));
                        P[x].setSTRbuff(2);
                    }
                }
                break;

            // Skill 6 revives every member with HP below 1 through Resurrection and plays their
            // ready animation.
            case 6:
                mSoundPool.play(mSoundResId[13], 1.0f, 1.0f, 0, 0, 1.0f);
                for (int x = 1; x < 4; x++) {
                    if (P[x].getHP() < 1) {
                        ((ImageView) Battle.this.findViewById(P[x].getEffect_id())).setImageResource(R.drawable.isi2);
                        findViewById(P[x].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.niku_a));
                        P[x].Resurrection();
                        findViewById(P[x].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.a3));
                    }
                    // This plays only the ready animation for frozen members; their ice counter is
                    // not changed here.
                    if (P[x].getice() > 0) {
                        findViewById(P[x].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.a3));
                    }
                }
                break;

            default:
                waza = false;
                break;
        }

        // Skills 0 and 4 and unknown numbers skip this, because skill 4 already plays the attack
        // animation.
        if (waza) {
            findViewById(P[sel].getPlayer_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.finish));
        }
    }

    /**
     * side 0 shows the enemy's damage or miss after a party action; 1 shows party damage or miss
     * after the enemy's action. Recovery is shown in both cases. Each counter shown is reset to 0
     * so it appears only once.
     */
    public void LOG(int side) {
        if (side == 1) {


            for (int i = 1; i < 4; i++) {

                //ダメージ
                if (P[i].getLOG() > 0) {
                    // Only the first damaged member gets the ice or punch sound, because sound_n
                    // is reset there; the other members hit by the same action get the normal hit
                    // sound.
                    if (sound_n == 1) {
                        mSoundPool.play(mSoundResId[10], 1.0f, 1.0f, 0, 0, 1.0f);
                        sound_n = 0;
                    } else if (sound_n == 2) {
                        mSoundPool.play(mSoundResId[11], 1.0f, 1.0f, 0, 0, 1.0f);
                        sound_n = 0;
                    } else {
                        mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    ((TextView) Battle.this.findViewById(P[i].getdm_id())).setTextColor(0xFFff4081);
                    ((TextView) Battle.this.findViewById(P[i].getDamage_id())).setText("" + P[i].getLOG());
                    findViewById(P[i].getDamage_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage4));
                    // Reset right after display so the same hit never shows twice.
                    P[i].setLOG(0);

                    ((ImageView) Battle.this.findViewById(P[i].getEffect_id())).setImageResource(R.drawable.surash);
                    findViewById(P[i].getEffect_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage1));
                }

                //ミス
                if (P[i].getLOG_miss() > 0) {
                    mSoundPool.play(mSoundResId[9], 1.0f, 1.0f, 0, 0, 1.0f);
                    ((TextView) Battle.this.findViewById(P[i].getdm_id())).setTextColor(0xFF00ddff);
                    ((TextView) Battle.this.findViewById(P[i].getDamage_id())).setText("miss");
                    findViewById(P[i].getDamage_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage4));
                    P[i].setLOG_miss(0);

                }

            }
        }

        // Enemy damage is read here after a party action, not in the enemy phase, so a party hit
        // shows before the next member acts.
        if (side == 0) {

            //ダメージ
            if (P[4].getLOG() > 0) {
                mSoundPool.play(mSoundResId[3], 1.0f, 1.0f, 0, 0, 1.0f);
                ((TextView) Battle.this.findViewById(R.id.dm4)).setTextColor(0xFFff4081);
                ((TextView) Battle.this.findViewById(P[4].getDamage_id())).setText("" + P[4].getLOG());
                findViewById(P[4].getDamage_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage4));
                P[4].setLOG(0);
            }

            //ミス
            if (P[4].getLOG_miss() > 0) {
                mSoundPool.play(mSoundResId[9], 1.0f, 1.0f, 0, 0, 1.0f);
                ((TextView) Battle.this.findViewById(R.id.dm4)).setTextColor(0xFF00ddff);
                ((TextView) Battle.this.findViewById(P[4].getDamage_id())).setText("miss");
                findViewById(P[4].getDamage_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage4));
                P[4].setLOG_miss(0);

            }


        }

        //共通 回復表示------------------------------------------
        for (int i = 1; i < 4; i++) {
            // Recovery is checked on both sides: healing from spells shows after a party action,
            // and recovery set during the enemy action shows in End_Step2.
            if (P[i].getLOG_recovery() > 0) {
                ((TextView) Battle.this.findViewById(P[i].getdm_id())).setTextColor(0xFF99cc00);
                ((TextView) Battle.this.findViewById(P[i].getDamage_id())).setText("" + P[i].getLOG_recovery());
                findViewById(P[i].getDamage_id()).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage4));
                P[i].setLOG_recovery(0);
            }
        }
    }

    /**
     * side 0 is the enemy banner, 1 the party banner.
     * word is the enemy AI value, or the party command (0 attack, 1 guard, 2 magic).
     */
    public void ATK_WINDOW(int side, int word) {
        //0enemy//1player
        if (side == 0) {
            ((ImageView) Battle.this.findViewById(R.id.waza_back)).setImageResource(R.drawable.button2);

            ImageView iv4 = Battle.this.findViewById(R.id.waza_back);
            Animation anim4 = AnimationUtils.loadAnimation(Battle.this, R.anim.damage5back);
            iv4.startAnimation(anim4);

            switch (word) {
                case 0:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.E_ATK1));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 1:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.E_ATK2));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 2:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.E_ATK3));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 3:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.E_ATK4));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 4:

                    // This branch runs after Enemy_Step has chosen its damage, so a flag of 0
                    // shows the charge start and sets it to 1, and a flag of 1 shows the charged
                    // hit and resets it to 0.
                    if (P[4].getcharge() == 1) {
                        ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.E_ATK5));
                        findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                        P[4].setcharge(0);

                    } else {
                        ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.E_ATK6));
                        findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                        P[4].setcharge(1);
                    }

                    break;
                case 5:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.E_ATK6));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
            }
        }

        if (side == 1) {
            ((ImageView) Battle.this.findViewById(R.id.waza_back)).setImageResource(R.drawable.button1);
            ImageView iv4 = Battle.this.findViewById(R.id.waza_back);
            Animation anim4 = AnimationUtils.loadAnimation(Battle.this, R.anim.damage5back);
            iv4.startAnimation(anim4);

            switch (word) {
                case 0:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.P_ATK));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 1:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.P_GUARD));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 2:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText(getString(R.string.P_MAGIC));
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 3:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText("");
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
                case 4:
                    ((TextView) Battle.this.findViewById(R.id.waza1)).setText("");
                    findViewById(R.id.waza1).startAnimation(AnimationUtils.loadAnimation(Battle.this, R.anim.damage5));
                    break;
            }

        }

    }

    /**
     * Reopens input 15 ms later; used after a member tap, while frag_time is used after commands
     * and turn changes.
     */
    public void frag_timeP() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frag = 0;//フラグ操作
            }
        }, 15);

    }

    /**
     * Opening with a delay instead of at once keeps a burst of taps from being handled several
     * times.
     */
    public void frag_time() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frag = 0;//フラグ操作
            }
        }, 15);

    }

    @Override
    protected void onResume() {
        super.onResume();


        // On each resume these flags replace the full-screen flags set in onCreate.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        //Focus
        if (end == 0) {
            // Music starts only while the battle runs, so resuming after the battle has ended
            // stays silent.
            mMediaPlayer.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //Focus_Out
        mMediaPlayer.pause();

    }

    @Override
    protected void onDestroy() {
        // Both players are released here; End1 and End2 check isDestroyed so they do not pause the
        // released MediaPlayer.
        super.onDestroy();
        //タスク消す
        mSoundPool.release();
        mMediaPlayer.release();
        mRewardedVideoAd.setRewardedVideoAdListener(null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; other keys go straight to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Released before leaving, so delayed steps that still run (such as End1) play
                // nothing.
                mSoundPool.release();
                //戻るボタンを押したとき**************************
                title_change();
                frag = 0;//フラグ操作

                break;
        }
        // The default handling for back runs after title_change has already called finish().
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the battle while it runs; the pool is released 200 ms later so the button sound can
     * still play.
     */
    public void escape_button(View v) {
        //逃げるボタンを押したとき**************************
        if (end == 0 && frag == 0) {
            frag = 1;

            mSoundPool.play(mSoundResId[5], 0.8f, 0.8f, 0, 0, 1.0f);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSoundPool.release();
                }
            }, 200);

            title_change();

        }
    }

    /**
     * Returns to MainActivity and closes this screen; win extras are sent only if End1 has set
     * coinx, so leaving during a fight sends none.
     */
    private void title_change() {
        Intent intent = new Intent(this, MainActivity.class);
        if (coinx > 0) {
            intent.putExtra("WIN", Sel_Player);
            intent.putExtra("WIN_turn", turn);
            intent.putExtra("WIN_coin", coinx);

        }
        startActivity(intent);
        finish();

    }

    /**
     * Raises the stored attack bonus by one; Battle_Expansion adds it to party strength in the
     * next battle.
     */
    public void plus() {
        SharedPreferences data = getSharedPreferences("DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();

        ATKPLUS = ATKPLUS + 1;
        editor.putInt("ATKPLUS", ATKPLUS);
        // commit writes synchronously, so the value is stored even if the screen closes right
        // after the video.
        editor.commit();

    }

    //広告-----------------------------------------------------------------------------


    private void loadRewardedVideoAd() {
        // Called from End1 only when the attack-bonus offer is shown.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * Shows the video once: it requires the offer (flagad 1) and a loaded video; otherwise the tap
     * does nothing and can be repeated.
     */
    public void pp_button(View v) {
        if (flagad == 1) {
            if (mRewardedVideoAd.isLoaded()) {
                mSoundPool.play(mSoundResId[5], 0.8f, 0.8f, 0, 0, 1.0f);
                mRewardedVideoAd.show();
                // Moving to 2 stops a second show for the same win.
                flagad = 2;
            }
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, "Attack Level 1UP!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Hides the offer image and texts once the video closes, whether or not it was watched to the
     * end.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        //非表示になる
        ((ImageView) Battle.this.findViewById(R.id.pp)).setImageResource(0);
        ((TextView) Battle.this.findViewById(R.id.ppTX)).setText("");
        ((TextView) Battle.this.findViewById(R.id.ppTX2)).setText("");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }


    @Override
    public void onRewardedVideoCompleted() {
        // The stored bonus grows as soon as the video finishes playing, independent of onRewarded.
        plus();
    }
}
