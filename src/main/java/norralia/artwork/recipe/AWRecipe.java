/*
 * Base for the mod's table recipes, holding the result plus the optional secondary items, fluid,
 * extra outputs, allowed tiers, experience and sound. The match helpers test an AWCraftingInput's
 * tier, secondary stacks and fluid, the parts beyond the grid. After a craft, getRemainingItems
 * gives crafting remainders laid out as nine secondary slots followed by the grid slots, and
 * playCraftSound sends the recipe's sound, or a per-table default, to players near the table.
 */
package norralia.artwork.recipe;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.network.AWPlayCraftSoundPayload;
import norralia.artwork.recipe.format.AWExperienceIngredient;
import norralia.artwork.recipe.format.AWItemStackTemplate;
import norralia.artwork.recipe.format.AWSizedIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import net.neoforged.neoforge.network.PacketDistributor;

public abstract class AWRecipe implements Recipe<AWCraftingInput> {
    protected final AWEnumType tableType;
    protected final ItemStackTemplate result;

    protected final List<AWSizedIngredient> secondary;
    protected final Optional<SizedFluidIngredient> fluid;
    protected final List<AWItemStackTemplate> extra;
    protected final List<Integer> availableTiers; // 为空时可使用所有层级

    protected final AWExperienceIngredient experience;
    protected final Optional<Holder<SoundEvent>> sound;

    protected AWRecipe(AWEnumType tableType, ItemStackTemplate result, List<AWSizedIngredient> secondary, Optional<SizedFluidIngredient> fluid, List<AWItemStackTemplate> extra,
                       List<Integer> availableTiers, AWExperienceIngredient experience, Optional<Holder<SoundEvent>> sound) {
        this.tableType = tableType;
        this.result = result;
        this.secondary = secondary;
        this.fluid = fluid;
        this.extra = extra;
        this.availableTiers = availableTiers;
        this.experience = experience;
        this.sound = sound;
    }

    public AWEnumType getTableType() {
        return tableType;
    }

    public ItemStackTemplate getResult() {
        return result;
    }

    public List<AWSizedIngredient> getSecondary() {
        return secondary;
    }

    public Optional<SizedFluidIngredient> getFluid() {
        return fluid;
    }

    public List<AWItemStackTemplate> getExtra() {
        return extra;
    }

    public List<Integer> getAvailableTiers() {
        return availableTiers;
    }

    public AWExperienceIngredient getExperience() {
        return experience;
    }

    public Optional<Holder<SoundEvent>> getSound() {
        return sound;
    }

    /**
     * Returns 9 + grid-size slots, where indices 0 to 8 hold remainders of the secondary stacks
     * and 9 onward those of the compacted grid, so a 1x1 grid gives 10 slots. The input must carry
     * at least nine secondary stacks or get throws, and slots with no remainder stay empty.
     */
    public NonNullList<ItemStack> getRemainingItems(AWCraftingInput inventory) {
        NonNullList<ItemStack> remains = NonNullList.withSize(9 + inventory.size(), ItemStack.EMPTY);
        var secondary = inventory.getSecondary();
        for (int i = 0; i < 9; i++) {
            var stack = secondary.get(i);
            var remain = stack.getCraftingRemainder();
            // A null remainder means the item leaves nothing behind, so the slot keeps
            // ItemStack.EMPTY.
            if (remain != null) {
                remains.set(i, remain.create());
            }
        }
        for (int i = 0; i < inventory.size(); i++) {
            var stack = inventory.getItem(i);
            var remain = stack.getCraftingRemainder();
            if (remain != null) {
                remains.set(9 + i, remain.create());
            }
        }
        return remains;
    }

    public void playCraftSound(ServerLevel level, BlockPos pos) {
        // Uses the recipe's own sound when set; otherwise it wraps the table type's default event
        // as a holder, so the payload always carries a holder.
        Holder<SoundEvent> soundHolder = sound.orElseGet(() -> BuiltInRegistries.SOUND_EVENT.wrapAsHolder(getDefaultSoundForType(tableType)));
        // Sent to players within 16 blocks of the block centre, and the null player means nobody
        // is excluded.
        PacketDistributor.sendToPlayersNear(level, null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 16.0, new AWPlayCraftSoundPayload(pos, soundHolder));
    }

    /**
     * An empty tier list accepts any tier; otherwise the tier's id must be listed, so a list of 1
     * and 2 rejects a tier whose id is 3.
     */
    public boolean matchTier(AWEnumTier tier) {
        return this.availableTiers.isEmpty() || this.availableTiers.contains(tier.getId());
    }

    /**
     * Checks the secondary requirements greedily against copies of the non-empty stacks, so the
     * caller's stacks are never changed. Each requirement consumes from the copies, and later
     * requirements see only what is left. For a count requirement of 3 against stacks of 2 and 4,
     * the first copy is emptied and the second shrinks to 3.
     */
    protected boolean matchSecondary(List<ItemStack> secondary) {
        if (this.secondary.isEmpty()) {
            return true;
        }
        List<ItemStack> availableItems = new ArrayList<>();
        for (var stack : secondary) {
            if (!stack.isEmpty()) {
                availableItems.add(stack.copy());
            }
        }
        // 优先匹配Ingredient要求
        for (var requirement : this.secondary) {
            int required = requirement.sizedIngredient().count();
            var ingredient = requirement.sizedIngredient().ingredient();
            int damage = requirement.damage();

            for (var stack : availableItems) {
                // Stop scanning once this requirement is met.
                if (required <= 0) {
                    break;
                }
                if (ingredient.test(stack)) {
                    // With a positive damage cost, a damageable item satisfies the whole
                    // requirement by itself if its remaining durability covers the cost. For
                    // example, max 250 with 240 damage leaves 10, which is enough for damage 10
                    // but not 11. One such item is then taken from the copy.
                    if (stack.isDamageableItem() && damage > 0) { // 将损坏度视为核心计量
                        int itemDurability = stack.getMaxDamage() - stack.getDamageValue();
                        if (itemDurability >= damage) {
                            stack.shrink(1);
                            required = 0;
                        }
                    } else { // 不可损坏物品，计入数值
                        int itemCount = stack.getCount();
                        if (itemCount >= required) {
                            stack.shrink(required);
                            required = 0;
                        } else {
                            required -= itemCount;
                            stack.setCount(0);
                        }
                    }
                }
            }

            if (required > 0) { // 可使用物品不足以合成此配方
                return false;
            }
        }
        return true;
    }

    protected boolean matchFluid(FluidStack fluid) {
        // A recipe without a fluid requirement accepts any fluid, including none.
        return this.fluid.map(f -> f.test(fluid)).orElse(true);
    }

    /**
     * Default sound per table type when a recipe names none; the tanner's constant is unwrapped
     * with value() because it is held as a holder.
     */
    private static SoundEvent getDefaultSoundForType(AWEnumType type) {
        return switch (type) {
            case TAILOR -> SoundEvents.SHEEP_SHEAR;
            case BLACKSMITH -> SoundEvents.ANVIL_USE;
            case JEWELER -> SoundEvents.AMETHYST_BLOCK_CHIME;
            case POTTER -> SoundEvents.DECORATED_POT_STEP;
            case CHEF -> SoundEvents.SMOKER_SMOKE;
            case SCRIBE -> SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT;
            case MASON -> SoundEvents.UI_STONECUTTER_TAKE_RESULT;
            case DESIGNER -> SoundEvents.UI_LOOM_TAKE_RESULT;
            case CHEMIST -> SoundEvents.BREWING_STAND_BREW;
            case ENGINEER -> SoundEvents.PISTON_EXTEND;
            case CARPENTER -> SoundEvents.AXE_STRIP;
            case MAGE -> SoundEvents.ENCHANTMENT_TABLE_USE;
            case BASIC -> SoundEvents.WOOD_HIT;
            case FARMER -> SoundEvents.COMPOSTER_READY;
            case TANNER -> SoundEvents.ARMOR_EQUIP_LEATHER.value();
        };
    }
}
