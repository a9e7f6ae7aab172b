/**
 * Builds a unit's combat and price stats from its type number x, which indexes per-type tables at
 * position x-1, so valid types run from 1 to 15. hitSizes stores a width and height pair for each
 * type. Mana and life come from the base arguments times 10, and life gets an extra 10. hp, armor,
 * magic resist and buy price are multiplied by 100 before being compounded by 6/5 for each level
 * above 1, and then divided back down, which keeps integer truncation out of the intermediate
 * steps. For example, type 2 at level 3 has hp 100, which becomes 10000, then 12000, then 14400,
 * giving 144. Its price of 40 becomes 4000, then 4800, then 5760, giving 57. Its armor of 20 ends
 * at 28.
 */
public class Unit {
   public int x;
   public int hp = 50;
   public int size = 30;
   public int hpScaled = 50;
   public int radius = 30;
   public int level = 1;
   public int armor = 0;
   public int magicResist = 0;
   public int cost = 0;
   public int attackSpeed = 0;
   public int maxMana = 0;
   public int maxLife = 0;
   public int hitWidth = 0;
   public int hitHeight = 0;
   public int slotCount;
   public int targetId = -1;
   public int pendingOrder = -1;
   public int owner = 0;
   public int skillId = 0;
   public int experience;
   public int bonus = 0;
   public boolean selected = false;
   public int gridIndex = 0;
   public int attackDamage = 0;
   public int moveTarget = 0;
   public int stars = 0;
   public int mana;
   public int life;
   public int rank;
   public int cooldown;
   public boolean isBoss = false;
   public int sellPrice = 0;
   public int buyPrice = 0;
   public int upgradeLevel = 0;
   public int kills = 0;
   public int turnCount = 0;
   public boolean shielded = false;
   public Missile lane;

   public Unit(int x, int manaBase, int lifeBase, int level, int owner) {
      this.x = x;
      this.owner = owner;
      this.mana = this.maxMana = manaBase * 10;
      this.life = this.maxLife = lifeBase * 10 + 10;
      this.experience = 0;
      this.slotCount = 4;
      int[] basePrices = new int[]{20, 40, 60, 40, 60, 20, 0, 500, 500, 500, 500, 1000, 3000, 0, 0};
      int[] costs = new int[]{50, 50, 100, 100, 100, 100, 100, 130, 130, 10, 10, 10, 0, 0, 0};
      int[] attackSpeeds = new int[]{25, 40, 40, 80, 80, 90, 10, 80, 50, 0, 0, 0, 0, 0, 0};
      int[] attackDamages = new int[]{20, 10, 20, 12, 30, 500, 10, 15, 10, 0, 0, 0, 0, 0, 0};
      int[] baseHp = new int[]{50, 100, 100, 100, 80, 50, 10, 500, 500, 500, 500, 1000, 3000, 5000, 200};
      int[] baseArmor = new int[]{10, 20, 10, 20, 20, 0, 20, 20, 20, 0, 0, 0, 0, 100, 0};
      int[] baseMagicResist = new int[]{0, 5, 10, 5, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
      int[] skillIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
      int[] hitSizes = new int[]{20, 40, 20, 40, 20, 40, 20, 40, 20, 40, 20, 40, 16, 16, 20, 40, 20, 40, 20, 40, 20, 40, 20, 40, 16, 16, 50, 60, 60, 40};
      int[] starCounts = new int[]{1, 1, 1, 2, 2, 2, 3, 2, 2, 2, 2, 2, 2, 2, 0};
      this.cost = costs[x - 1];
      this.attackSpeed = attackSpeeds[x - 1];
      this.attackDamage = attackDamages[x - 1];
      this.level = level;
      this.hpScaled = baseHp[x - 1] * 100;
      this.armor = baseArmor[x - 1] * 100;
      this.magicResist = baseMagicResist[x - 1] * 100;
      this.buyPrice = basePrices[x - 1] * 100;

      // Each level above the first adds 20 percent.
      for(int lvl = 1; lvl < level; ++lvl) {
         this.hpScaled = this.hpScaled * 6 / 5;
         this.armor = this.armor * 6 / 5;
         this.magicResist = this.magicResist * 6 / 5;
         this.buyPrice = this.buyPrice * 6 / 5;
      }

      this.hp = this.hpScaled /= 100;
      this.armor /= 100;
      this.magicResist /= 100;
      this.buyPrice /= 100;
      this.skillId = skillIds[x - 1];
      this.hitWidth = hitSizes[(x - 1) * 2];
      this.hitHeight = hitSizes[(x - 1) * 2 + 1];
      this.stars = starCounts[x - 1];
   }
}
