// Stand-in for the game's class of that name (Minecraft 1.20.1): the entities by id and the players.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level {
    private final Map<Integer, Entity> entities = new HashMap<>();
    private final List<Player> players = new ArrayList<>();

    public Entity m_6815_(int id) { return entities.get(id); }

    public void addFreshEntity(Entity entity) {
        entities.put(entity.m_19879_(), entity);
        if (entity instanceof Player player) players.add(player);
    }

    public List<Player> players() { return players; }
}
