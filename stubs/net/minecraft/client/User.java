// Stand-in for the game's class of that name (Minecraft 1.20.1): the signed-in user.
package net.minecraft.client;

public record User(String name) {
    public String m_92546_() { return name; }
}
