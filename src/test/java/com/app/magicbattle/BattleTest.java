/*
 * Drives Battle screens under Robolectric and checks each command, enemy move and ending against
 * what the screen shows and the party array P. In P, indexes 1 to 3 are the members and 4 is the
 * enemy. Most tests start through battle(level), which launches the screen with the level in the
 * DATA extra and runs the clock past the opening. act then taps a member and a command and waits
 * for the result. Other tests set HP, MP, guard or charge by hand and call Enemy_Step, End_Step2
 * or Start_Step to force one phase of a round. Helpers from MainActivityTest read views, sounds
 * and saved data, and Play moves the clock.
 */
package com.app.magicbattle;

import static com.app.magicbattle.MainActivityTest.data;
import static com.app.magicbattle.Play.idle;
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
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    /**
     * ARGB text colours that color() reads back: pink for damage, low HP or empty MP, cyan for a
     * miss, green for healing and white for a plain number.
     */
    static final int PINK = 0xFFff4081, CYAN = 0xFF00ddff, GREEN = 0xFF99cc00, WHITE = 0xFFFFFFFF;

    /**
     * Set by each battle() call, so it always holds the latest screen; tests use it to pause,
     * resume or destroy that screen.
     */
    ActivityController<? extends Activity> controller;

    /** Opens a battle as the title does and lets the first round start. */
    Battle battle(int level) throws Exception {
        // Play.open runs the host setup first, then builds the activity that the Intent names and
        // puts it through setup, as a launch from the title would.
        controller = Play.open(new Intent(RuntimeEnvironment.getApplication(), Battle.class).putExtra("DATA", level));
        // The turn label is still blank right after setup and reads turn 1 only after 2700 ms, so
        // 2720 ms leaves the first round open for input.
        idle(2720);
        return (Battle) controller.get();
    }

    /** Picks a member and gives a command, as the taps do. */
    static void act(Battle battle, int member, int command) {
        // Each idle runs the work the previous step posted before the next tap is made.
        idle(20);
        // Index 0 is a filler so that members 1 to 3 map straight to their views; member must be
        // 1, 2 or 3.
        battle.findViewById(new int[] {0, R.id.player1, R.id.player2, R.id.player3}[member]).performClick();
        idle(20);
        // Commands 1 to 3 call com1 to com3, and any other value, 4 included, calls com4. Across
        // these tests com1 is attack, com2 is guard, and com3 and com4 are each member's two
        // spells.
        switch (command) {
            case 1: battle.com1(null); break;
            case 2: battle.com2(null); break;
            case 3: battle.com3(null); break;
            default: battle.com4(null); break;
        }
        // Gives the command's damage numbers and HP labels time to update before the assertions
        // read them.
        idle(120);
    }

    static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Reads an HP label as an int, so it fails with NumberFormatException on text such as miss.
     */
    static int hp(Activity activity, int id) {
        return Integer.parseInt(text(activity, id));
    }

    @Test
    public void eachLevelSetsUpItsEnemyStageAndMusic() throws Exception {
        // Per-level expectations, indexed by level minus one: the enemy's starting HP, its
        // strength, its picture and the background.
        int[] hp = {1000, 1500, 650, 1050, 2000, 150, 1600};
        int[] strength = {80, 95, 80, 170, 110, 9989, 77};
        int[] enemy = {R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7};
        int[] stage = {R.drawable.back8, R.drawable.back11, R.drawable.back10, R.drawable.back7, R.drawable.back6,
                R.drawable.back_f2, R.drawable.back_sp};
        for (int level = 1; level <= 7; level++) {
            Battle battle = battle(level);
            assertEquals("Level " + level, battle.P[4].getNAME());
            assertEquals(hp[level - 1], hp(battle, R.id.hp4));
            assertEquals(strength[level - 1], battle.P[4].getSTR());
            assertEquals(enemy[level - 1], picture(battle, R.id.player4));
            assertEquals(stage[level - 1], picture(battle, R.id.backG));
            // Only level 7 plays bgm_sp; every other level plays bgm_dk.
            assertEquals(DataSource.toDataSource("android.resource://com.app.magicbattle/"
                    + (level == 7 ? R.raw.bgm_sp : R.raw.bgm_dk)), shadowOf(battle.mMediaPlayer).getDataSource());
            // Each level's screen is ended before the next one is built.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void thePartyIsStrengthenedAndTheFirstRoundStarts() throws Exception {
        // 23 coins give 4, ATKPLUS 2, and a saved score of 80 gives 2.
        save("coin", 23, "ATKPLUS", 2, "score", 80);
        controller = Play.open(new Intent(RuntimeEnvironment.getApplication(), Battle.class).putExtra("DATA", 1));
        Battle battle = (Battle) controller.get();
        // The bonus of 4 + 2 + 2 = 8 goes to every member, giving 68, 58 and 48.
        assertEquals(68, battle.P[1].getSTR());
        assertEquals(58, battle.P[2].getSTR());
        assertEquals(48, battle.P[3].getSTR());
        assertEquals("300", text(battle, R.id.hp1));
        assertEquals("50", text(battle, R.id.mp3max));
        // The label stays blank through the opening. After 2700 ms it reads turn 1, and member 1's
        // attack flag is 1, so it may act.
        assertEquals("", text(battle, R.id.turn));
        idle(2700);
        assertEquals(battle.getString(R.string.turn) + " 1", text(battle, R.id.turn));
        assertEquals(1, battle.P[1].getAttack());
    }

    @Test
    public void onlyALivingMemberWhoHasNotActedCanBePicked() throws Exception {
        Battle battle = battle(1);
        // Selecting a member sets sel and relabels the command buttons with its own spells: Magnet
        // and Drain for member 1, Revive for member 3.
        battle.findViewById(R.id.player1).performClick();
        assertEquals(1, battle.sel);
        assertEquals(battle.getString(R.string.player_1), text(battle, R.id.textA));
        assertEquals(battle.getString(R.string.magnet), text(battle, R.id.com3));
        assertEquals(battle.getString(R.string.drain), text(battle, R.id.com4));
        idle(20);
        battle.findViewById(R.id.player3).performClick();
        assertEquals(battle.getString(R.string.Revive), text(battle, R.id.com4));
        idle(20);
        // A click on a dead member is ignored, and sel stays on member 3.
        battle.P[2].setHP(0);
        battle.findViewById(R.id.player2).performClick();
        assertEquals(3, battle.sel);
        // Once member 1 has acted, clicking it leaves no member selected.
        act(battle, 1, 1);
        battle.findViewById(R.id.player1).performClick();
        assertEquals(0, battle.sel);
    }

    @Test
    public void attackHitsForStrengthAndBonusLessDefenceOrMisses() throws Exception {
        Battle battle = battle(1);
        act(battle, 1, 1);
        // The level 1 enemy starts at 1000 HP, so the damage is read off its label. Three values
        // 10 apart are allowed.
        int damage = 1000 - hp(battle, R.id.hp4);
        assertTrue(damage == 40 || damage == 50 || damage == 60);
        assertEquals(String.valueOf(damage), text(battle, R.id.dm4));
        assertEquals(PINK, color(battle, R.id.dm4));
        assertEquals(battle.getString(R.string.P_ATK), text(battle, R.id.waza1));
        // Acting clears the member's attack flag, and the prompt goes back to choosing a member.
        assertEquals(0, battle.P[1].getAttack());
        assertEquals(battle.getString(R.string.player_sel), text(battle, R.id.textA));

        // At level 6 member 1's attack misses: HP stays at 150, and the label reads miss in cyan.
        battle = battle(6);
        act(battle, 1, 1);
        assertEquals("150", text(battle, R.id.hp4));
        assertEquals("miss", text(battle, R.id.dm4));
        assertEquals(CYAN, color(battle, R.id.dm4));
    }

    @Test
    public void guardLastsUntilTheNextRound() throws Exception {
        Battle battle = battle(1);
        // Guard sets member 1's guard value to 10.
        act(battle, 1, 2);
        assertEquals(10, battle.P[1].getGard());
        assertEquals(battle.getString(R.string.P_GUARD), text(battle, R.id.waza1));
        assertTrue(played(battle, R.raw.gard));
        // Once all three members have acted, the enemy moves and turn 2 begins within a second. By
        // then guard is back to 1.
        act(battle, 2, 2);
        act(battle, 3, 2);
        idle(1000);
        assertEquals(battle.getString(R.string.turn) + " 2", text(battle, R.id.turn));
        assertEquals(1, battle.P[1].getGard());
    }

    @Test
    public void magnetHealAndEndure() throws Exception {
        Battle battle = battle(1);
        // Member 3 is hurt so the heal has room: 100 + 100 = 200.
        battle.P[3].setHP(100);
        // Member 1's Magnet sets its wide guard flag and leaves 20 MP on its label, down from 30.
        act(battle, 1, 3);
        assertEquals(1, battle.P[1].getWideGard());
        assertEquals("20", text(battle, R.id.mp1));
        assertEquals(battle.getString(R.string.P_MAGIC), text(battle, R.id.waza1));
        // Member 2's com3 heals member 3 by 100, shown in green, and leaves member 2 with 30 MP.
        act(battle, 2, 3);
        assertEquals(200, battle.P[3].getHP());
        assertEquals("100", text(battle, R.id.dm3));
        assertEquals(GREEN, color(battle, R.id.dm3));
        assertEquals(30, battle.P[2].getMP());
        // With member 1 dead, member 3's com3 gives guts to members 2 and 3 only, and leaves
        // member 3 with 40 MP.
        battle.P[1].setHP(0);
        act(battle, 3, 3);
        assertEquals(0, battle.P[1].getGuts());
        assertEquals(1, battle.P[2].getGuts());
        assertEquals(1, battle.P[3].getGuts());
        assertEquals(40, battle.P[3].getMP());
    }

    @Test
    public void drainEnhanceAndRevive() throws Exception {
        Battle battle = battle(1);
        // Drain hits for 160 to 180, and member 1 goes from 100 to 160 HP. Its MP falls from 30 to
        // 10, so Drain costs 20.
        battle.P[1].setHP(100);
        act(battle, 1, 4);
        int damage = 1000 - battle.P[4].getHP();
        assertTrue(damage == 160 || damage == 170 || damage == 180);
        assertEquals(160, battle.P[1].getHP());
        assertEquals(10, battle.P[1].getMP());
        // Member 2's com4 sets the strength buff of members 1 and 3 to 2, and member 1's strength
        // then reads 120.
        act(battle, 2, 4);
        assertEquals(2, battle.P[1].getSTRbuff());
        assertEquals(2, battle.P[3].getSTRbuff());
        assertEquals(120, battle.P[1].getSTR());
        assertEquals(20, battle.P[2].getMP());
        // Member 3's Revive brings dead member 2 back at 125 HP with 40 MP, and member 2 may act
        // again this round.
        battle.P[2].setHP(0);
        act(battle, 3, 4);
        assertEquals(125, battle.P[2].getHP());
        assertEquals(40, battle.P[2].getMP());
        assertEquals(1, battle.P[2].getAttack());
        assertEquals(30, battle.P[3].getMP());
    }

    @Test
    public void tooLittleMpCancelsTheSpell() throws Exception {
        Battle battle = battle(1);
        // 15 MP is below Drain's cost of 20. The cancel sound plays, no MP is spent, and member 1
        // stays selected and able to act.
        battle.P[1].setMP(15);
        act(battle, 1, 4);
        assertTrue(played(battle, R.raw.cancel6));
        assertEquals(15, battle.P[1].getMP());
        assertEquals(1, battle.sel);
        assertEquals(1, battle.P[1].getAttack());
        assertEquals(1000, battle.P[4].getHP());
        // With member 1 still selected, Magnet goes through and spends 10 of the 15 MP.
        battle.com3(null);
        idle(120);
        assertEquals(5, battle.P[1].getMP());
    }

    @Test
    public void chargedEnemyReleasesOnTheWholeParty() throws Exception {
        Battle battle = battle(1);
        // A charge of 1 makes the enemy's next move the E_ATK5 release on the whole party, after
        // which the charge is 0.
        battle.P[4].setcharge(1);
        battle.P[3].setHP(0);
        // Enemy_Step runs the enemy's move at once, and End_Step2 refreshes the labels, without
        // waiting for the members to act.
        battle.Enemy_Step();
        battle.End_Step2();
        assertEquals(battle.getString(R.string.E_ATK5), text(battle, R.id.waza1));
        assertEquals(0, battle.P[4].getcharge());
        // Doubled strength 160, plus 0, 10 or 20, less defence 10.
        for (int member = 1; member <= 2; member++) {
            int damage = battle.P[member].getHPmax() - battle.P[member].getHP();
            assertTrue(damage == 150 || damage == 160 || damage == 170);
        }
        // Dead member 3 is left at 0 HP.
        assertEquals(0, battle.P[3].getHP());
        assertTrue(played(battle, R.raw.punch_high2));

        // Calling ATK_WINDOW(0, 4) directly sets the charge back to 1 and shows E_ATK6.
        battle.ATK_WINDOW(0, 4);
        assertEquals(1, battle.P[4].getcharge());
        assertEquals(battle.getString(R.string.E_ATK6), text(battle, R.id.waza1));
    }

    @Test
    public void level6HitsEveryoneOnOddTurnsAndChargesOnEvenOnes() throws Exception {
        Battle battle = battle(6);
        // A guard of 10 does not spare member 1 from this hit.
        battle.P[1].setGard(10);
        battle.Enemy_Step();
        battle.End_Step2();
        assertEquals(battle.getString(R.string.E_ATK3), text(battle, R.id.waza1));
        assertEquals(0, battle.P[1].getHP());
        assertEquals(0, battle.P[2].getHP());
        // Member 3 at full HP holds on with guts.
        assertEquals(1, battle.P[3].getHP());
        // A taiha marker shows for a downed member: it is opaque for member 1 and hidden for
        // member 3, who is still standing.
        assertEquals(1f, battle.findViewById(R.id.taiha1).getAlpha(), 0);
        assertEquals(0f, battle.findViewById(R.id.taiha3).getAlpha(), 0);
        assertEquals(PINK, color(battle, R.id.hp3));

        // On an even turn the level 6 enemy charges with E_ATK6, and member 3 keeps its 1 HP.
        battle.turn = 2;
        battle.Enemy_Step();
        assertEquals(battle.getString(R.string.E_ATK6), text(battle, R.id.waza1));
        assertEquals(1, battle.P[3].getHP());
    }

    @Test
    public void level7ActsTwiceWithIceOnItsSecondAction() throws Exception {
        Battle battle = battle(7);
        for (int member = 1; member <= 3; member++) {
            // Clearing every attack flag marks all members as having acted before the enemy's
            // step.
            battle.P[member].setAttack(0);
        }
        battle.Enemy_Step();
        battle.End_Step2();
        battle.Start_Step();
        // Right after Start_Step the turn is still 1 and no member may act. Within a second the
        // enemy's second action, E_ATK4, has run, and the turn is 2.
        assertEquals(1, battle.turn);
        assertEquals(0, battle.P[1].getAttack());
        idle(1000);
        assertEquals(battle.getString(R.string.E_ATK4), text(battle, R.id.waza1));
        assertEquals(2, battle.turn);
        assertEquals(2, battle.sp2);
    }

    @Test
    public void iceFreezesForARoundUnlessGuarding() throws Exception {
        Battle battle = battle(3);
        for (int member = 1; member <= 3; member++) {
            battle.P[member].setAttack(0);
        }
        // Member 1 has wide guard only, and member 2 also has guard 10. With sp2 at 3, the enemy's
        // step freezes members.
        battle.P[1].setWideGard(1);
        battle.P[2].setGard(10);
        battle.sp2 = 3;
        battle.Enemy_Step();
        // Member 1 is frozen: ice is 1 and koori1 shows at 0.8 alpha.
        assertEquals(1, battle.P[1].getice());
        assertEquals(0.8f, battle.findViewById(R.id.koori1).getAlpha(), 0.001);
        // In the next round the frozen member 1 cannot act, but the guarding member 2 can.
        battle.Start_Step();
        assertEquals(0, battle.P[1].getAttack());
        assertEquals(1, battle.P[2].getAttack());
        // A round later the freeze is gone: member 1 may act again and koori1 is hidden.
        battle.Start_Step();
        assertEquals(1, battle.P[1].getAttack());
        assertEquals(0f, battle.findViewById(R.id.koori1).getAlpha(), 0);

        // With wide guard and guard 10 set again, member 2 is not frozen by a second ice.
        battle.P[2].setWideGard(1);
        battle.P[2].setGard(10);
        battle.sp2 = 3;
        battle.Enemy_Step();
        assertEquals(0, battle.P[2].getice());
    }

    @Test
    public void partyNumbersAndColours() throws Exception {
        Battle battle = battle(1);
        // End_Step2 shows the logged 30 in pink for member 1 and the logged miss in cyan for
        // member 2.
        battle.P[1].setLOG(30);
        battle.P[1].setHP(50);
        battle.P[2].setLOG_miss(1);
        battle.P[2].setHP(51);
        battle.P[2].setMP(0);
        battle.P[3].setHP(0);
        battle.End_Step2();
        assertEquals("30", text(battle, R.id.dm1));
        assertEquals(PINK, color(battle, R.id.dm1));
        assertEquals("miss", text(battle, R.id.dm2));
        assertEquals(CYAN, color(battle, R.id.dm2));
        // At 50 HP member 1's label is pink, while member 2 at 51 stays white. Member 2's 0 MP is
        // pink too.
        assertEquals(PINK, color(battle, R.id.hp1));
        assertEquals(WHITE, color(battle, R.id.hp2));
        assertEquals(PINK, color(battle, R.id.mp2));
        assertEquals(1f, battle.findViewById(R.id.taiha3).getAlpha(), 0);
        assertEquals(0f, battle.findViewById(R.id.taiha1).getAlpha(), 0);
    }

    @Test
    public void aWinPaysItsCoinsAndTheTitleSavesIt() throws Exception {
        Battle battle = battle(1);
        // With the enemy on 1 HP, the first attack wins, and level 1 pays 1 coin.
        battle.P[4].setHP(1);
        act(battle, 1, 1);
        assertEquals("WIN", text(battle, R.id.Battle_text1));
        assertEquals("1 coin Get !", text(battle, R.id.CCT));
        assertEquals(R.drawable.coin, picture(battle, R.id.CC));
        assertEquals("super play !", text(battle, R.id.MMT));
        // The music stops on the win and stays stopped through a pause and a resume.
        assertFalse(battle.mMediaPlayer.isPlaying());
        controller.pause().resume();
        assertFalse(battle.mMediaPlayer.isPlaying());
        assertTrue(played(battle, R.raw.fanfare1));
        // A tap before the result is ready starts nothing. After 4500 ms the touch prompt shows,
        // and a tap goes to the title.
        battle.findViewById(R.id.ppap2).performClick();
        assertNull(shadowOf(battle).getNextStartedActivity());
        idle(4500);
        assertEquals("- touch -", text(battle, R.id.Battle_text2));
        battle.findViewById(R.id.ppap2).performClick();
        Intent title = shadowOf(battle).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), title.getComponent().getClassName());
        // The title receives the level won, the turns taken and the coins earned in WIN, WIN_turn
        // and WIN_coin.
        assertEquals(1, title.getIntExtra("WIN", 0));
        assertEquals(1, title.getIntExtra("WIN_turn", 0));
        assertEquals(1, title.getIntExtra("WIN_coin", 0));
        assertTrue(battle.isFinishing());
        // Opening the title with that Intent saves the result as coin, M1 and T1.
        Play.open(title);
        assertEquals(1, data().getInt("coin", 0));
        assertEquals(1, data().getInt("M1", 0));
        assertEquals(1, data().getInt("T1", 0));
    }

    /** A level 1 battle in which the last living member, on 1 HP, has just attacked. */
    Battle lastMemberAttacks() throws Exception {
        Battle battle = battle(1);
        // Members 2 and 3 are dead and done, so member 1's attack ends the party's moves and the
        // enemy acts next.
        for (int member = 2; member <= 3; member++) {
            battle.P[member].setHP(0);
            battle.P[member].setAttack(0);
        }
        battle.P[1].setHP(1);
        battle.P[1].setWideGard(1);
        act(battle, 1, 1);
        return battle;
    }

    @Test
    public void losingEveryMemberEndsTheGame() throws Exception {
        Battle battle = lastMemberAttacks();
        // Within a second the enemy takes member 1's last HP, and Game Over shows.
        idle(1000);
        assertEquals("Game Over", text(battle, R.id.Battle_text1));
        assertTrue(played(battle, R.raw.gameover2));
        idle(4500);
        battle.findViewById(R.id.ppap2).performClick();
        Intent title = shadowOf(battle).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), title.getComponent().getClassName());
        // The default of -1 tells a WIN of 0, meaning a loss, apart from a missing extra.
        assertEquals(0, title.getIntExtra("WIN", -1));

        // The enemy's turn still wipes the party after the screen has been destroyed.
        battle = lastMemberAttacks();
        // In ASSERT mode the shadow player fails on any call made in an invalid state, so this
        // half passes only if the enemy step after destroy uses the player validly or not at all.
        shadowOf(battle.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        controller.pause().stop().destroy();
        idle(1000);
    }

    @Test
    public void escapeOrBackReturnsToTheTitle() throws Exception {
        Battle battle = battle(2);
        // Escaping mid-battle opens the title with no WIN extra.
        battle.escape_button(null);
        Intent title = shadowOf(battle).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), title.getComponent().getClassName());
        assertFalse(title.hasExtra("WIN"));

        battle = battle(2);
        battle.P[4].setHP(1);
        act(battle, 1, 1);
        // After a win escape starts nothing. Back then goes to the title with level 2's result and
        // its 2 coins.
        battle.escape_button(null);
        assertNull(shadowOf(battle).getNextStartedActivity());
        battle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        title = shadowOf(battle).getNextStartedActivity();
        assertEquals(2, title.getIntExtra("WIN", 0));
        assertEquals(2, title.getIntExtra("WIN_coin", 0));
    }

    @Test
    public void theRewardOfferRaisesTheAttackLevelOnce() throws Exception {
        // With PP saved as 1, a win shows the offer picture and its text.
        save("PP", 1);
        Battle battle = battle(1);
        battle.P[4].setHP(1);
        act(battle, 1, 1);
        assertEquals(R.drawable.pp, picture(battle, R.id.pp));
        assertEquals(battle.getString(R.string.AD1), text(battle, R.id.ppTX));
        // The first tap raises ATKPLUS to 1 and clears the offer. A second tap leaves ATKPLUS at
        // 1.
        battle.findViewById(R.id.pp).performClick();
        assertEquals(1, data().getInt("ATKPLUS", 0));
        assertEquals(0, picture(battle, R.id.pp));
        assertEquals("", text(battle, R.id.ppTX));
        battle.findViewById(R.id.pp).performClick();
        assertEquals(1, data().getInt("ATKPLUS", 0));

        // A later win in the same data shows no offer picture.
        battle = battle(1);
        battle.P[4].setHP(1);
        act(battle, 1, 1);
        assertEquals(0, picture(battle, R.id.pp));
    }

    @Test
    public void musicFollowsTheScreen() throws Exception {
        Battle battle = battle(1);
        // The battle music loops and follows the screen: pause stops it and resume starts it
        // again.
        assertTrue(battle.mMediaPlayer.isLooping());
        assertTrue(battle.mMediaPlayer.isPlaying());
        controller.pause();
        assertFalse(battle.mMediaPlayer.isPlaying());
        controller.resume();
        assertTrue(battle.mMediaPlayer.isPlaying());
    }
}
