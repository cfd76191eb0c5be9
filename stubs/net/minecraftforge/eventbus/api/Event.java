// Stand-in for Forge 47 (host), not the real class: an event posted on a bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
