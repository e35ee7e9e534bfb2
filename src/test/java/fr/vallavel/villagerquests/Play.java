package fr.vallavel.villagerquests;

import example.Host;

import fr.vallavel.villagerquests.network.CompleteQuestPacket;
import fr.vallavel.villagerquests.quest.QuestManager;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Ce que le joueur fait dans les tests, joué par l'hôte de l'exemple.
 */
final class Play {
    static Host host() throws Exception {
        return new Host("Alex");
    }

    /** Fait apparaître un villageois et rend son id d'entité. */
    static int spawn(Host host, String profession) {
        String out = host.run("villager " + profession);
        return Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1).trim());
    }

    /** Clic droit sur le villageois puis bouton « Quête » : rend l'écran affiché. */
    static String openDialog(Host host, int villager) {
        host.run("interact " + villager);
        return host.run("click Quête");
    }

    /** Un villageois de ce métier propose sa quête et le joueur l'accepte ; rend l'id du villageois. */
    static int accept(Host host, String profession) {
        int villager = spawn(host, profession);
        openDialog(host, villager);
        host.run("click Oui");
        return villager;
    }

    /** Le client demande à rendre la quête de ce villageois ; rend ce que le joueur voit. */
    static String turnIn(Host host, int villager) {
        VillagerQuests.NETWORK.sendToServer(new CompleteQuestPacket(host.level.m_6815_(villager).m_20148_(), villager));
        return host.run("screen");
    }

    static QuestManager.PlayerVillagerQuestData data(Host host, int villager) {
        return QuestManager.getOrCreateQuestData(host.player.m_20148_(), host.level.m_6815_(villager).m_20148_().toString(), null);
    }

    static int count(Host host, Item item) {
        int count = 0;
        for (ItemStack stack : host.player.m_150109_().f_35974_) {
            if (stack.m_41720_() == item) count += stack.m_41613_();
        }
        return count;
    }
}
