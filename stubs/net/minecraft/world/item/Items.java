// Stand-in for the game's class of that name (Minecraft 1.20.1): the vanilla items the mod names,
// each registered as minecraft:<path>. Which item each run-time name is can't be checked here.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /** The item of an empty stack; not in the registry. */
    public static final Item AIR = new Item("air");
    public static final Item f_41856_ = register("stone");
    public static final Item f_41867_ = register("kelp");
    public static final Item f_41870_ = register("white_wool");
    public static final Item f_41877_ = register("gray_wool");
    public static final Item f_41905_ = register("cobblestone");
    public static final Item f_41935_ = register("brown_wool");
    public static final Item f_41938_ = register("black_wool");
    public static final Item f_42046_ = register("pumpkin");
    public static final Item f_42276_ = register("dirt");
    public static final Item f_42329_ = register("wheat_seeds");
    public static final Item f_42355_ = register("string");
    public static final Item f_42383_ = register("iron_sword");
    public static final Item f_42384_ = register("iron_shovel");
    public static final Item f_42385_ = register("iron_pickaxe");
    public static final Item f_42386_ = register("iron_axe");
    public static final Item f_42398_ = register("stick");
    public static final Item f_42402_ = register("feather");
    public static final Item f_42405_ = register("wheat");
    public static final Item f_42406_ = register("bread");
    public static final Item f_42407_ = register("saddle");
    public static final Item f_42410_ = register("apple");
    public static final Item f_42413_ = register("coal");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42416_ = register("iron_ingot");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item f_42451_ = register("redstone");
    public static final Item f_42454_ = register("leather");
    public static final Item f_42463_ = register("leather_chestplate");
    public static final Item f_42468_ = register("iron_chestplate");
    public static final Item f_42469_ = register("iron_leggings");
    public static final Item f_42484_ = register("flint");
    public static final Item f_42485_ = register("porkchop");
    public static final Item f_42486_ = register("cooked_porkchop");
    public static final Item f_42516_ = register("paper");
    public static final Item f_42517_ = register("book");
    public static final Item f_42522_ = register("compass");
    public static final Item f_42525_ = register("glowstone_dust");
    public static final Item f_42526_ = register("cod");
    public static final Item f_42527_ = register("salmon");
    public static final Item f_42528_ = register("tropical_fish");
    public static final Item f_42529_ = register("pufferfish");
    public static final Item f_42530_ = register("cooked_cod");
    public static final Item f_42531_ = register("cooked_salmon");
    public static final Item f_42532_ = register("ink_sac");
    public static final Item f_42534_ = register("glass_bottle");
    public static final Item f_42575_ = register("melon_slice");
    public static final Item f_42579_ = register("beef");
    public static final Item f_42580_ = register("cooked_beef");
    public static final Item f_42581_ = register("chicken");
    public static final Item f_42583_ = register("rotten_flesh");
    public static final Item f_42594_ = register("clay_ball");
    public static final Item f_42612_ = register("lapis_lazuli");
    public static final Item f_42616_ = register("emerald");
    public static final Item f_42619_ = register("carrot");
    public static final Item f_42620_ = register("potato");
    public static final Item f_42649_ = register("rabbit_hide");
    public static final Item f_42658_ = register("mutton");
    public static final Item f_42659_ = register("cooked_mutton");
    public static final Item f_42676_ = register("map");
    public static final Item f_42692_ = register("quartz");
    public static final Item f_42697_ = register("rabbit");
    public static final Item f_42732_ = register("beetroot");

    /**
     * Only the items listed here are registered, and air is left out, while the game registers
     * every vanilla item, air among them. So an id saved for any other item finds nothing when
     * read back through ItemStack.
     */
    private static Item register(String path) {
        Item item = new Item(path);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
