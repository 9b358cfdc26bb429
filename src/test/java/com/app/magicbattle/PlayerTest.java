/*
 * Tests the battle character's arithmetic: damage with a chance bonus and guard, guts, capped
 * healing, revival, MP spending and strength buffs, each on fresh characters from member.
 */
package com.app.magicbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerTest {

    /**
     * Only HP, MP and defence vary; the other constructor arguments stay fixed.
     */
    static player member(int hp, int mp, int defence) {
        return new player("プレイヤー", hp, mp, 50, defence, 2, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void hitsDealStrengthPlusAChanceBonusLessGuardedDefence() {
        // The bonus is random, so 50 runs sample it: attack 30 less defence 10 gives 20, plus 0,
        // 10 or 20.
        for (int i = 0; i < 50; i++) {
            player target = member(1000, 0, 10);
            target.ATK(30, 0);
            int damage = target.getLOG();
            assertTrue(damage == 20 || damage == 30 || damage == 40);
            assertEquals(1000 - damage, target.getHP());
        }
        player guarded = member(1000, 0, 10);
        // With guard set, an 80 hit is expected to miss entirely.
        guarded.setGard(10);
        guarded.ATK(80, 0);
        assertEquals(1000, guarded.getHP());
        assertEquals(1, guarded.getLOG_miss());
        assertEquals(0, guarded.getLOG());
    }

    @Test
    public void aFatalHitLeavesOneHpOnlyWithGuts() {
        player target = member(10, 0, 0);
        target.ATK(500, 0);
        assertEquals(0, target.getHP());
        target = member(10, 0, 0);
        // Guts 1 leaves 1 HP after the same 500 hit; clear() resets guts.
        target.setGuts(1);
        target.ATK(500, 0);
        assertEquals(1, target.getHP());
        target.clear();
        assertEquals(0, target.getGuts());
    }

    @Test
    public void healingIsCappedAndSkipsTheFallen() {
        player hurt = member(300, 30, 0);
        // 290 plus 200 caps at 300, logging only the 10 restored.
        hurt.setHP(290);
        hurt.Recovery1(200);
        assertEquals(300, hurt.getHP());
        assertEquals(10, hurt.getLOG_recovery());
        hurt.setHP(0);
        hurt.Recovery1(200);
        assertEquals(0, hurt.getHP());
    }

    @Test
    public void reviveOnlyRaisesTheFallenWithHalfHpAndFullMp() {
        player fallen = member(75, 30, 0);
        fallen.setHP(0);
        fallen.setMP(0);
        // Half of 75 is 37 by integer division.
        fallen.Resurrection();
        assertEquals(37, fallen.getHP());
        assertEquals(30, fallen.getMP());
        assertEquals(1, fallen.getAttack());
        fallen.setHP(10);
        fallen.Resurrection();
        assertEquals(10, fallen.getHP());
    }

    @Test
    public void mpIsSpentOnlyWhenThereIsEnough() {
        player caster = member(100, 15, 0);
        // 20 exceeds the 15 held, so nothing is spent.
        caster.magic_consumption(20);
        assertEquals(15, caster.getMP());
        caster.magic_consumption(10);
        assertEquals(5, caster.getMP());
    }

    @Test
    public void strengthGrowsByAddingAndDoublesWithTheBuff() {
        player caster = member(100, 0, 0);
        // 110 is (50 + 5) x 2, 50 being member's fixed fourth argument.
        caster.setSTR(5);
        caster.setSTRbuff(2);
        assertEquals(110, caster.getSTR());
    }
}
