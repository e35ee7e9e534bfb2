// Stand-in for Forge's class of that name: what is posted on an event bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
