/*
 * Builds two Units and checks their fields: hp, armor and buy price grow by a factor of 1.2 cubed,
 * truncated (50 gives 86, 10 gives 17, 20 gives 34), while the other values come from the tables
 * unchanged.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitTest {

    @Test
    public void unitsGrowTwentyPercentALevelFromTheirTables() {
        Unit unit = new Unit(1, 2, 3, 4, 0);
        assertEquals(86, unit.hp);          // 50 * 1.2^3 = 86.4
        assertEquals(86, unit.hpScaled);
        assertEquals(17, unit.armor);       // 10 * 1.2^3 = 17.28
        assertEquals(34, unit.buyPrice);    // 20 * 1.2^3 = 34.56
        assertEquals(50, unit.cost);        // these do not grow
        assertEquals(25, unit.attackSpeed);
        assertEquals(20, unit.attackDamage);
        assertEquals(20, unit.maxMana);
        assertEquals(40, unit.maxLife);
        assertEquals(20, unit.hitWidth);
        assertEquals(40, unit.hitHeight);

        Unit last = new Unit(15, 0, 0, 1, 1);
        assertEquals(200, last.hp);
        assertEquals(14, last.skillId);
        assertEquals(60, last.hitWidth);
        assertEquals(40, last.hitHeight);
        assertEquals(0, last.stars);
    }
}
