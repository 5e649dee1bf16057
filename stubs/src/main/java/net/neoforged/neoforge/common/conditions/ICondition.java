// Stand-in for NeoForge's ICondition, so the mod builds and runs here.
package net.neoforged.neoforge.common.conditions;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A load condition for data; the context gives the tags of the reload in progress. */
public interface ICondition {
    boolean test(IContext context);

    interface IContext {
        /** Every tag of the given registry, by tag id, as loaded by the current reload. */
        <T> Map<ResourceLocation, Collection<Holder<T>>> getAllTags(ResourceKey<? extends Registry<T>> registry);

        /** The entries of one tag; empty when the tag is unknown or empty. */
        default <T> Collection<Holder<T>> getTag(TagKey<T> key) {
            return getAllTags(key.registry()).getOrDefault(key.location(), Set.of());
        }
    }
}
