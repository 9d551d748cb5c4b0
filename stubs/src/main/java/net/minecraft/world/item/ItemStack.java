// Stand-in for Minecraft's ItemStack: an item, a count and a damage value (the one component kept here).
package net.minecraft.world.item;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private int damage;
    public ItemStack(ItemLike item) {
        this(item, 1);
    }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }
    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }
    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }
    public int getCount() {
        return isEmpty() ? 0 : count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void grow(int amount) {
        setCount(count + amount);
    }
    public void shrink(int amount) {
        grow(-amount);
    }
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }
    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.setCount(Math.min(amount, getCount()));
        shrink(part.getCount());
        return part;
    }
    public int getMaxStackSize() {
        return getItem().maxStackSize;
    }
    public boolean isDamageableItem() {
        return getItem().maxDamage > 0;
    }
    public int getMaxDamage() {
        return getItem().maxDamage;
    }
    public int getDamageValue() {
        return damage;
    }
    public void setDamageValue(int damage) {
        // Only negative values are raised to zero; Minecraft also lowers a value above the maximum
        // damage to that maximum.
        this.damage = Math.max(0, damage);
    }
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        if (!isDamageableItem() || (player != null && player.hasInfiniteMaterials())) return;
        // Adds the amount as given; Minecraft first lets enchantments such as Unbreaking reduce
        // it.
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            damage = 0;
            onBreak.accept(broken);
        }
    }
    public ItemStackTemplate getCraftingRemainder() {
        Item remainder = getItem().craftingRemainder;
        return remainder == null ? null : new ItemStackTemplate(remainder, 1);
    }
    public void onCraftedBy(Player player, int amount) {
        // The amount is ignored here; Minecraft uses it for the player's crafted-item statistic.
        getItem().onCraftedBy(this, player);
    }
    public boolean isItemEnabled(FeatureFlagSet enabledFeatures) {
        // Every item counts as enabled whatever the flags; Minecraft checks the features the item
        // requires.
        return true;
    }
    public Component getHoverName() {
        return getItem().getName(this);
    }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() || a.damage == b.damage);
    }
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }
    public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!matches(a.get(i), b.get(i))) return false;
        }
        return true;
    }
    public static int hashStackList(List<ItemStack> list) {
        int hash = 0;
        for (ItemStack stack : list) {
            hash = hash * 31 + (stack.isEmpty() ? 0 : Objects.hash(stack.item, stack.damage, stack.count));
        }
        return hash;
    }
    public String toString() {
        return getCount() + " " + getItem();
    }
}
