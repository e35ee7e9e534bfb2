/*
 * Describes each villager profession as an enum constant holding a lowercase id, a list of
 * requested item stacks, a list of reward stacks and an experience amount, all fixed when the
 * class loads. The id ties the pieces together: fromString matches text against it, and
 * getDisplayName and the quest sentence methods build text keys from it. getRandomType picks a
 * profession uniformly, and getRandomQuestSentenceComponent picks one of ten numbered sentence
 * keys for that profession. The getters hand out the same list and stack objects on every call, so
 * callers share that state.
 */
package fr.vallavel.villagerquests.villager;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum VillagerType {
    /**
     * Each constant passes, in order, its id, the stacks it asks for (built without a count), the
     * reward stacks with explicit counts, and the experience amount; FARMER is also the fallback
     * that fromString returns.
     */
    FARMER("farmer", Arrays.asList(
        new ItemStack(Items.f_42405_), 
        new ItemStack(Items.f_42620_), 
        new ItemStack(Items.f_42619_), 
        new ItemStack(Items.f_42732_),
        new ItemStack(Items.f_42046_),
        new ItemStack(Items.f_42575_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 2),
        new ItemStack(Items.f_42406_, 5),
        new ItemStack(Items.f_42410_, 3)
    ), 10),
    FISHERMAN("fisherman", Arrays.asList(
        new ItemStack(Items.f_42526_), 
        new ItemStack(Items.f_42527_), 
        new ItemStack(Items.f_42528_), 
        new ItemStack(Items.f_42529_),
        new ItemStack(Items.f_41867_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 3),
        new ItemStack(Items.f_42530_, 8),
        new ItemStack(Items.f_42531_, 8)
    ), 15),
    SHEPHERD("shepherd", Arrays.asList(
        new ItemStack(Items.f_41870_), 
        new ItemStack(Items.f_41938_), 
        new ItemStack(Items.f_41877_), 
        new ItemStack(Items.f_41935_),
        new ItemStack(Items.f_42658_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 2),
        new ItemStack(Items.f_41870_, 16),
        new ItemStack(Items.f_42659_, 6)
    ), 12),
    BUTCHER("butcher", Arrays.asList(
        new ItemStack(Items.f_42579_), 
        new ItemStack(Items.f_42485_), 
        new ItemStack(Items.f_42658_), 
        new ItemStack(Items.f_42697_),
        new ItemStack(Items.f_42581_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 4),
        new ItemStack(Items.f_42580_, 8),
        new ItemStack(Items.f_42486_, 8)
    ), 20),
    LIBRARIAN("librarian", Arrays.asList(
        new ItemStack(Items.f_42516_), 
        new ItemStack(Items.f_42517_), 
        new ItemStack(Items.f_42532_), 
        new ItemStack(Items.f_42402_),
        new ItemStack(Items.f_42454_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 3),
        new ItemStack(Items.f_42517_, 3),
        new ItemStack(Items.f_42612_, 2)
    ), 18),
    CARTOGRAPHER("cartographer", Arrays.asList(
        new ItemStack(Items.f_42516_), 
        new ItemStack(Items.f_42522_), 
        new ItemStack(Items.f_42676_), 
        new ItemStack(Items.f_42532_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 3),
        new ItemStack(Items.f_42676_, 2),
        new ItemStack(Items.f_42522_, 1)
    ), 15),
    CLERIC("cleric", Arrays.asList(
        new ItemStack(Items.f_42583_), 
        new ItemStack(Items.f_42417_), 
        new ItemStack(Items.f_42451_), 
        new ItemStack(Items.f_42534_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 3),
        new ItemStack(Items.f_42612_, 3),
        new ItemStack(Items.f_42525_, 8)
    ), 16),
    ARMORER("armorer", Arrays.asList(
        new ItemStack(Items.f_42416_), 
        new ItemStack(Items.f_42413_), 
        new ItemStack(Items.f_42415_), 
        new ItemStack(Items.f_42616_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 4),
        new ItemStack(Items.f_42468_, 1),
        new ItemStack(Items.f_42469_, 1)
    ), 25),
    WEAPONSMITH("weaponsmith", Arrays.asList(
        new ItemStack(Items.f_42416_), 
        new ItemStack(Items.f_42413_), 
        new ItemStack(Items.f_42484_), 
        new ItemStack(Items.f_42398_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 4),
        new ItemStack(Items.f_42383_, 1),
        new ItemStack(Items.f_42386_, 1)
    ), 25),
    TOOLSMITH("toolsmith", Arrays.asList(
        new ItemStack(Items.f_42416_), 
        new ItemStack(Items.f_42413_), 
        new ItemStack(Items.f_42398_), 
        new ItemStack(Items.f_42484_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 3),
        new ItemStack(Items.f_42385_, 1),
        new ItemStack(Items.f_42384_, 1)
    ), 20),
    MASON("mason", Arrays.asList(
        new ItemStack(Items.f_41905_), 
        new ItemStack(Items.f_42594_), 
        new ItemStack(Items.f_41856_), 
        new ItemStack(Items.f_42692_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 2),
        new ItemStack(Items.f_41905_, 64),
        new ItemStack(Items.f_41856_, 32)
    ), 12),
    LEATHERWORKER("leatherworker", Arrays.asList(
        new ItemStack(Items.f_42454_), 
        new ItemStack(Items.f_42649_), 
        new ItemStack(Items.f_42355_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 2),
        new ItemStack(Items.f_42407_, 1),
        new ItemStack(Items.f_42463_, 1)
    ), 15),
    /**
     * NITWIT lists two rewards where every other constant lists three, so code reading rewards
     * must not assume a fixed count.
     */
    NITWIT("nitwit", Arrays.asList(
        new ItemStack(Items.f_42329_), 
        new ItemStack(Items.f_41905_), 
        new ItemStack(Items.f_42276_)
    ), Arrays.asList(
        new ItemStack(Items.f_42616_, 1),
        new ItemStack(Items.f_42406_, 2)
    ), 5);

    /**
     * Must stay lowercase: fromString lowercases its input before comparing, so an id with
     * capitals could never match.
     */
    private final String id;
    private final List<ItemStack> requestedItems;
    private final List<ItemStack> rewards;
    private final int experienceReward;

    /**
     * Keeps the given lists as they are, with no copy, so each constant owns the fixed-size lists
     * built by Arrays.asList above.
     */
    VillagerType(String id, List<ItemStack> requestedItems, List<ItemStack> rewards, int experienceReward) {
        this.id = id;
        this.requestedItems = requestedItems;
        this.rewards = rewards;
        this.experienceReward = experienceReward;
    }

    public String getId() {
        return id;
    }

    public Component getDisplayName() {
        return Component.m_237115_("villagerquests.profession." + id);
    }

    /**
     * Returns the shared list itself; adding or removing throws UnsupportedOperationException
     * because Arrays.asList lists are fixed-size, and changing a stack in it changes it for every
     * later caller.
     */
    public List<ItemStack> getRequestedItems() {
        return requestedItems;
    }

    public List<ItemStack> getRewards() {
        return rewards;
    }

    public int getExperienceReward() {
        return experienceReward;
    }

    /**
     * Compares the lowercased text against each id in declaration order, so "Fisherman" gives
     * FISHERMAN, while an unknown id such as "baker" gives FARMER; null input throws
     * NullPointerException at toLowerCase.
     */
    public static VillagerType fromString(String type) {
        for (VillagerType villagerType : values()) {
            if (villagerType.getId().equals(type.toLowerCase())) {
                return villagerType;
            }
        }
        return FARMER; // Type par défaut
    }

    public static VillagerType getRandomType() {
        VillagerType[] types = values();
        // Math.random() lies in [0, 1), so with 13 constants the product is below 13 and
        // truncation yields 0 to 12, e.g. 0.999 × 13 = 12.987 → 12, NITWIT; the index can never
        // equal the length.
        return types[(int)(Math.random() * types.length)];
    }

    /**
     * Renvoie une phrase de quête aléatoire pour ce métier, basée sur le fichier de lang.
     * @param itemName Nom de l'objet à afficher dans la phrase
     * @param amount Quantité à afficher dans la phrase
     */
    public Component getRandomQuestSentenceComponent(String itemName, int amount) {
        // A new generator is created on every call rather than kept between calls.
        Random random = new Random();
        String keyBase = "villagerquests.quest." + this.id + ".";
        // nextInt(10) yields 0 to 9, so for FARMER with idx 7 the key is
        // "villagerquests.quest.farmer.7"; any of the ten numbered keys per id can be chosen.
        int maxPhrases = 10;
        int idx = random.nextInt(maxPhrases);
        String key = keyBase + idx;
        // Passes the amount first and the item name second, so the sentence text must place its
        // arguments in that order.
        return Component.m_237110_(key, amount, itemName);
    }

    /**
     * Renvoie une phrase de quête aléatoire (String)
     */
    public String getRandomQuestSentence(String itemName, int amount) {
        // Builds the component as above and flattens it to a plain String, so each call draws a
        // new random sentence index.
        return getRandomQuestSentenceComponent(itemName, amount).getString();
    }
}
