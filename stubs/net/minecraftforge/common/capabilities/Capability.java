// Stand-in for Forge 47 (host), not the real class: a kind of capability that an object may offer.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
