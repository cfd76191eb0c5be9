// Stand-in for Mojang's DataFixerUpper (host library), not the real class: a data type for fixers.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
