/*
 * Checks the title screen: how it turns the saved progress in the DATA SharedPreferences into
 * coins, attack level, score, stage icons, stars and hints. It also checks how a battle result
 * handed back in the Intent extras is saved, and how the stage, record and other buttons respond.
 * The static helpers here read and write that store and read a screen's text, pictures and played
 * sounds; BattleTest imports them too. Screens open through Play, so the Robolectric host setup
 * runs first.
 */
package com.app.magicbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric gives each test fresh preferences, so every test starts with an empty store.
     */
    static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE);
    }

    /**
     * Takes key and value pairs. Each value must be an Integer, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static void save(Object... keysAndValues) {
        SharedPreferences.Editor editor = data().edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        // commit writes at once, so the screen opened next reads these values.
        editor.commit();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The resource that an ImageView shows, or 0 for none. */
    static int picture(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        // getCreatedFromResId is the shadow's record of the resource the drawable was loaded from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static boolean played(Activity activity, int sound) {
        // Picks the SoundPool of whichever of the three screens is given; any other activity fails
        // the cast to Record.
        return shadowOf(activity instanceof MainActivity ? ((MainActivity) activity).mSoundPool
                : activity instanceof Battle ? ((Battle) activity).mSoundPool
                : ((Record) activity).mSoundPool).wasResourcePlayed(sound);
    }

    static MainActivity title(Intent intent) throws Exception {
        return (MainActivity) Play.open(intent).get();
    }

    static MainActivity title() throws Exception {
        return title(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void theLauncherOpensTheTitleWithNoProgressAndTheHints() throws Exception {
        Activity activity = Play.open(Play.launcher()).get();
        assertTrue(activity instanceof MainActivity);
        // With nothing saved there are zero coins, attack level 0, score 0, and only the first
        // stage icon shows.
        assertEquals("× 0", text(activity, R.id.coin_text));
        assertEquals("Attack Lv.0", text(activity, R.id.LV));
        assertEquals("0", text(activity, R.id.rate));
        assertEquals(activity.getString(R.string.title1), text(activity, R.id.text_memo1));
        assertEquals(activity.getString(R.string.title2), text(activity, R.id.text_memo2));
        assertEquals(R.drawable.kin, picture(activity, R.id.ic1));
        for (int icon : new int[] {R.id.ic2, R.id.ic3, R.id.ic4, R.id.ic5, R.id.ic6, R.id.ic9}) {
            assertEquals(0, picture(activity, icon));
        }
        assertEquals(0, picture(activity, R.id.d1));
    }

    @Test
    public void savedProgressUnlocksStagesStarsAndBadges() throws Exception {
        // Stages 1-4 in 2 turns add 18 each, stage 5 in 4 adds 20, stage 6 in 3 adds 4, 50 coins
        // add 15: 111, so victory opens and its 12 turns add 8.
        save("coin", 50, "ATKPLUS", 7, "M1", 1, "M2", 1, "M3", 1, "M4", 1, "M5", 1,
                "T1", 2, "T2", 2, "T3", 2, "T4", 2, "T5", 4, "T6", 3, "T7", 12);
        MainActivity activity = title();
        // The score is 111 + 8 = 119, and the attack level comes out at 20.
        assertEquals("119", text(activity, R.id.rate));
        assertEquals("Attack Lv.20", text(activity, R.id.LV));
        for (int icon : new int[] {R.id.ic2, R.id.ic3, R.id.ic4, R.id.ic5, R.id.ic6, R.id.ic9}) {
            assertEquals(R.drawable.kin, picture(activity, icon));
        }
        // Both hints go blank once the coin and score thresholds are passed.
        assertEquals("", text(activity, R.id.text_coin));
        assertEquals("", text(activity, R.id.text_score));
        for (int star : new int[] {R.id.d1, R.id.d2, R.id.d3, R.id.d4, R.id.d5}) {
            assertEquals(R.drawable.kirakira, picture(activity, star));
        }
        // Stars show for M1 to M5 only. d6 has none because M6 is unsaved, and d9 none because
        // victory was not won.
        assertEquals(0, picture(activity, R.id.d6));
        assertEquals(0, picture(activity, R.id.d9));
        assertEquals(R.drawable.max, picture(activity, R.id.d7));
        // d8 gets its picture only after the clock moves on.
        Play.idle(170);
        assertEquals(R.drawable.max, picture(activity, R.id.d8));
        assertEquals("", text(activity, R.id.text_memo1));
    }

    @Test
    public void bossNeedsMoreThan34CoinsAndVictoryAScoreAbove99() throws Exception {
        save("coin", 34, "M1", 1, "M2", 1, "M3", 1, "M4", 1, "M5", 1, "T1", 1, "T2", 1, "T3", 1, "T4", 1);
        MainActivity activity = title();
        // 4 x 19 + 34/5 + 34/10 = 85: no victory, and the attack level gets 2 from the score.
        assertEquals("85", text(activity, R.id.rate));
        // 34 coins give 34 / 5 = 6 toward the attack level.
        assertEquals("Attack Lv.8", text(activity, R.id.LV));
        // With 34 coins and a score of 85, the boss icon ic6 and the victory icon ic9 stay hidden
        // and their hints show.
        assertEquals(R.drawable.kin, picture(activity, R.id.ic5));
        assertEquals(0, picture(activity, R.id.ic6));
        assertEquals(0, picture(activity, R.id.ic9));
        assertFalse(text(activity, R.id.text_coin).isEmpty());
        assertFalse(text(activity, R.id.text_score).isEmpty());
        // Tapping the hidden icons after the start period starts nothing.
        Play.idle(900);
        activity.findViewById(R.id.ic6).performClick();
        activity.findViewById(R.id.ic9).performClick();
        Play.idle(1300);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scoreCountsOnlyTurnsInsideEachStagesWindow() throws Exception {
        // Stage 1 at 20 and stage 6 at 7 are outside; stage 5 at 24 adds 0; 9 coins add 1.
        save("coin", 9, "T1", 20, "T2", 19, "T5", 24, "T6", 7);
        assertEquals("2", text(title(), R.id.rate));
        // Clearing the store starts the second case empty.
        data().edit().clear().commit();
        save("T5", 1, "T6", 6);
        // Stage 5 in 1 turn and stage 6 in 6 turns score 24 between them.
        assertEquals("24", text(title(), R.id.rate));
    }

    @Test
    public void pickingAStageOpensItsBattleAfterTheStartLock() throws Exception {
        save("M1", 1);
        // Built by hand rather than through Play.open, so host() is called here to set up the same
        // media info.
        Play.host();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // A tap straight after opening is ignored: no sound plays, and no battle starts even 1300
        // ms later.
        activity.findViewById(R.id.ic2).performClick();
        Play.idle(1300);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(played(activity, R.raw.decision26));

        activity.findViewById(R.id.ic3).performClick();
        // After the start lock, ic2 plays the decision sound and shows loading, and the battle
        // opens between 1100 and 1200 ms later with DATA 2.
        activity.findViewById(R.id.ic2).performClick();
        assertTrue(played(activity, R.raw.decision26));
        assertEquals(R.drawable.loading, picture(activity, R.id.loading));
        Play.idle(1100);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Play.idle(100);
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(Battle.class.getName(), battle.getComponent().getClassName());
        assertEquals(2, battle.getIntExtra("DATA", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBattleResultIsSavedAndShown() throws Exception {
        // The level 4 result in 6 turns adds 4 coins to the saved 3, giving 7. It sets M4 and T4
        // and resets score to 0.
        save("coin", 3, "score", 7);
        Intent result = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("WIN", 4).putExtra("WIN_turn", 6).putExtra("WIN_coin", 4);
        MainActivity activity = title(result);
        assertEquals("× 7", text(activity, R.id.coin_text));
        // ic5 shows because M4 is now saved.
        assertEquals(R.drawable.kin, picture(activity, R.id.ic5));
        assertEquals(1, data().getInt("M4", 0));
        assertEquals(6, data().getInt("T4", 0));
        assertEquals(0, data().getInt("score", -1));
    }

    @Test
    public void savingCapsCoinsAndKeepsTheBestTurns() throws Exception {
        save("coin", 48, "T1", 5);
        title(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("WIN", 1).putExtra("WIN_turn", 7).putExtra("WIN_coin", 5));
        // 48 + 5 is capped at 50, and the slower 7-turn win keeps the best T1 of 5.
        assertEquals(50, data().getInt("coin", 0));
        assertEquals(5, data().getInt("T1", 0));
        title(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("WIN", 6).putExtra("WIN_turn", 2).putExtra("WIN_coin", 3));
        // A level 6 win saves T6 but no M6, and coins stay at the cap.
        assertEquals(50, data().getInt("coin", 0));
        assertEquals(2, data().getInt("T6", 0));
        assertEquals(0, data().getInt("M6", 0));
    }

    @Test
    public void noResultSavesNothing() throws Exception {
        title();
        // Opening the title with no result writes nothing to the store.
        assertTrue(data().getAll().isEmpty());
    }

    @Test
    public void recordButtonOpensTheRecord() throws Exception {
        MainActivity activity = title();
        // After 800 ms the record button opens Record, finishes the title and plays cursor7.
        Play.idle(800);
        activity.record(null);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(Record.class.getName(), record.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(played(activity, R.raw.cursor7));
    }

    @Test
    public void soundsAndMusic() throws Exception {
        save("T2", 3);
        ActivityController<? extends Activity> controller = Play.open(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity activity = (MainActivity) controller.get();
        assertTrue(activity.mMediaPlayer.isLooping());
        assertTrue(activity.mMediaPlayer.isPlaying());
        // With T1 unsaved, x1 and x2 play no key sound. Once T1 is saved and load() rereads the
        // data, x1 plays it.
        Play.idle(800);
        activity.x1_button(null);
        activity.x2_button(null);
        assertFalse(played(activity, R.raw.key));
        save("T1", 4);
        activity.load();
        activity.x1_button(null);
        assertTrue(played(activity, R.raw.key));
        activity.coin_button(null);
        assertTrue(played(activity, R.raw.coin));
        activity.katana_button(null);
        assertTrue(played(activity, R.raw.magic_mag));
        // Back on the title plays cursor7.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(played(activity, R.raw.cursor7));
        controller.pause();
        assertFalse(activity.mMediaPlayer.isPlaying());
        controller.resume();
        assertTrue(activity.mMediaPlayer.isPlaying());
    }
}
