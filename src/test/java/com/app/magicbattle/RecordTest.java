/*
 * Robolectric tests of the record screen: per-level turns, coins out of 50, score, rank picture,
 * the extras of a full record, back navigation, sounds and looping music. Each test saves counts
 * through MainActivityTest.save before opening the screen, which reads them when created.
 */
package com.app.magicbattle;

import static com.app.magicbattle.MainActivityTest.picture;
import static com.app.magicbattle.MainActivityTest.played;
import static com.app.magicbattle.MainActivityTest.save;
import static com.app.magicbattle.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle, as
     * soundsAndMusic does with pause.
     */
    static ActivityController<? extends Activity> open() throws Exception {
        return Play.open(new Intent(RuntimeEnvironment.getApplication(), Record.class));
    }

    /** A record whose score is 57 from levels 1-3 in one turn, plus 0-19 from level 4. */
    static Record withScore(int score) throws Exception {
        // Clears stored data first so counts saved earlier in the same test do not add to the
        // score.
        MainActivityTest.data().edit().clear().commit();
        // Level 4 at 77 - score turns must add score - 57: withScore(65) saves 12 turns, expected
        // to add 8.
        save("T1", 1, "T2", 1, "T3", 1, "T4", 77 - score);
        return (Record) open().get();
    }

    @Test
    public void anEmptyRecordShowsDashes() throws Exception {
        // With nothing saved, levels show dashes, level 7 is blank and no rank picture is set.
        Record record = (Record) open().get();
        assertEquals("Level 1     -  ターン", text(record, R.id.T1));
        assertEquals("Level 5     -  ターン", text(record, R.id.T5));
        assertEquals("Level 6     -  ターン", text(record, R.id.T6));
        assertEquals("", text(record, R.id.T7));
        assertEquals("COIN         0 / 50", text(record, R.id.coin_text));
        assertEquals("0", text(record, R.id.score));
        assertEquals(0, picture(record, R.id.TF));
        assertEquals("", text(record, R.id.THANK));
    }

    @Test
    public void aFullRecordShowsTurnsRankLevel7AndThanks() throws Exception {
        // 4 x 18 + 20 + 4 + 15 = 111 before the level 7 row adds 8.
        save("coin", 50, "T1", 2, "T2", 2, "T3", 2, "T4", 2, "T5", 4, "T6", 3, "T7", 12);
        Record record = (Record) open().get();
        assertEquals("Level 1     2 ターン", text(record, R.id.T1));
        assertEquals("Level 6     3 ターン", text(record, R.id.T6));
        assertEquals("Level 7     12 ターン", text(record, R.id.T7));
        assertEquals("COIN         50 / 50", text(record, R.id.coin_text));
        assertEquals("119", text(record, R.id.score));
        // This full record also brings the special picture, thanks line and level 7 picture.
        assertEquals(R.drawable.win1, picture(record, R.id.TF));
        assertEquals(R.drawable.sp1, picture(record, R.id.special));
        assertEquals("Thank you for playing !", text(record, R.id.THANK));
        assertEquals(R.drawable.faia, picture(record, R.id.starxx));
    }

    @Test
    public void rankImagesFollowTheScore() throws Exception {
        // 64 shows no rank, 65 shows win4 and 75 win3, so the ranks start at 65.
        assertEquals(0, picture(withScore(64), R.id.TF));
        assertEquals(R.drawable.win4, picture(withScore(65), R.id.TF));
        assertEquals(R.drawable.win3, picture(withScore(75), R.id.TF));
        MainActivityTest.data().edit().clear().commit();
        // 76 from levels 1-4 in one turn; level 5 in 15 turns adds 9, in 5 adds 19.
        save("T1", 1, "T2", 1, "T3", 1, "T4", 1, "T5", 15);
        assertEquals(R.drawable.win2, picture((Record) open().get(), R.id.TF));
        // Saving only T5 overwrites that level and keeps the others, so the score becomes 76 + 19
        // = 95.
        save("T5", 5);
        Record record = (Record) open().get();
        assertEquals("95", text(record, R.id.score));
        assertEquals(R.drawable.win1, picture(record, R.id.TF));
        // Without coins or a level 7 count, the top rank still shows but no special picture or
        // level 7 row.
        assertEquals(0, picture(record, R.id.special));
        assertEquals("", text(record, R.id.T7));
    }

    @Test
    public void backButtonOrKeyReturnsToTheTitleOnce() throws Exception {
        Record record = (Record) open().get();
        // b0 is called directly with a null view; it starts the title, finishes and plays the
        // cursor sound.
        record.b0(null);
        Intent title = shadowOf(record).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), title.getComponent().getClassName());
        assertTrue(record.isFinishing());
        assertTrue(played(record, R.raw.cursor7));
        // Once finishing, the back key starts nothing more, so the return happens once.
        record.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(record).getNextStartedActivity());

        // On a fresh screen the back key alone also returns to the title.
        record = (Record) open().get();
        record.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundsAndMusic() throws Exception {
        // The cat sound plays even at 64, while the glass sound needs 65, the lowest ranked score.
        Record record = withScore(64);
        record.neko_button(null);
        assertTrue(played(record, R.raw.cat));
        record.x3_button(null);
        assertFalse(played(record, R.raw.glass1));
        record = withScore(65);
        record.x3_button(null);
        assertTrue(played(record, R.raw.glass1));

        // Music loops from opening and stops once the controller pauses the screen.
        ActivityController<? extends Activity> controller = open();
        record = (Record) controller.get();
        assertTrue(record.mMediaPlayer.isLooping());
        assertTrue(record.mMediaPlayer.isPlaying());
        controller.pause();
        assertFalse(record.mMediaPlayer.isPlaying());
    }
}
