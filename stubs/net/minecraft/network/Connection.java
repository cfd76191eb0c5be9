// Stand-in for Minecraft 1.20.1 (host), not the real class: a network connection (none here).
package net.minecraft.network;

public class Connection {
}
