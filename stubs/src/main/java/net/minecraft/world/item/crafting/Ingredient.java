// Stand-in for Minecraft's Ingredient, so the mod builds and runs here.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

// Accepted items, given as stacks (kept with their data, as listed and sent) or item tags (tags are
// read at each test, so a reload that rebinds them is seen). JSON: {"item": id}, {"tag": id}, or a list of those.
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private static final Codec<Either<ItemStack, TagKey<Item>>> VALUE_CODEC = Codec.either(
            BuiltInRegistries.ITEM.byNameCodec().<ItemStack>xmap(item -> new ItemStack(item), ItemStack::getItem).fieldOf("item").codec(),
            ResourceLocation.CODEC.fieldOf("tag").codec().xmap(id -> TagKey.create(Registries.ITEM, id), TagKey::location));
    public static final Codec<Ingredient> CODEC = codec(true);
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);
    // Sent as the list of matching stacks, so tags arrive resolved.
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list())
            .map(l -> of(l.stream()), i -> Arrays.asList(i.getItems()));

    private final List<Either<ItemStack, TagKey<Item>>> values;

    private Ingredient(List<Either<ItemStack, TagKey<Item>>> values) { this.values = values; }

    private static Codec<Ingredient> codec(boolean allowEmpty) {
        return Codec.either(VALUE_CODEC.listOf(), VALUE_CODEC).xmap(e -> e.map(Ingredient::fromValues, v -> new Ingredient(List.of(v))),
                i -> i.values.size() == 1 ? Either.<List<Either<ItemStack, TagKey<Item>>>, Either<ItemStack, TagKey<Item>>>right(i.values.get(0))
                        : Either.<List<Either<ItemStack, TagKey<Item>>>, Either<ItemStack, TagKey<Item>>>left(i.values))
                .validate(i -> i.isEmpty() && !allowEmpty ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(i));
    }

    private static Ingredient fromValues(List<Either<ItemStack, TagKey<Item>>> values) { return values.isEmpty() ? EMPTY : new Ingredient(List.copyOf(values)); }
    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new)); }
    public static Ingredient of(ItemStack... stacks) { return of(Arrays.stream(stacks)); }
    public static Ingredient of(Stream<ItemStack> stacks) { return fromValues(stacks.filter(s -> !s.isEmpty()).<Either<ItemStack, TagKey<Item>>>map(Either::left).toList()); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(Either.right(tag))); }

    public ItemStack[] getItems() {
        List<ItemStack> list = new ArrayList<>();
        for (Either<ItemStack, TagKey<Item>> v : values) {
            v.left().ifPresent(stack -> list.add(stack.copy()));
            v.right().ifPresent(tag -> BuiltInRegistries.ITEM.getTagOrEmpty(tag).forEach(h -> list.add(new ItemStack(h.value()))));
        }
        return list.toArray(new ItemStack[0]);
    }

    // Matches by item, as the real host does; the empty ingredient matches only an empty stack.
    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        return Arrays.stream(getItems()).anyMatch(s -> s.is(stack.getItem()));
    }

    public boolean isEmpty() { return values.isEmpty(); }
    public boolean isSimple() { return true; }
}
