// Stand-in for DataFixerUpper's Type, so the mod builds and runs here.
package com.mojang.datafixers.types;

/** A data-fixer type; block entity types take one (the mod passes null), nothing reads it here. */
public abstract class Type<A> {
}
