// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open menu, shift-click merging and the server-to-client slot sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    @Nullable private final MenuType<?> menuType;
    // The same menu on the client, set by ServerPlayer.openMenu; broadcasts copy the slots into it.
    @Nullable public AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    private ItemStack carried = ItemStack.EMPTY;

    public MenuType<?> getType() { return menuType; }
    public ItemStack getCarried() { return carried; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    public Slot getSlot(int index) { return slots.get(index); }
    public void slotsChanged(Container container) {}
    public void removed(Player player) {}
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    // 27 main slots (inventory 9-35) in three rows, then the hotbar (0-8) 58 pixels below the first row.
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, 9 + col + row * 9, left + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }

    // The host's click: PICKUP takes the slot's stack onto the cursor; QUICK_MOVE shift-clicks, again while the same item comes back.
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = slots.get(slotId);
        if (!slot.hasItem() || !slot.mayPickup(player)) return;
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && slot.getItem().getItem() == moved.getItem()) moved = quickMoveStack(player, slotId);
        } else if (carried.isEmpty()) {
            carried = slot.remove(slot.getItem().getCount());
            slot.onTake(player, carried);
        }
        broadcastChanges();
    }

    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < Math.min(slots.size(), remote.slots.size()); i++) remote.slots.get(i).set(slots.get(i).getItem().copy());
    }

    public void broadcastFullState() { broadcastChanges(); }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
    }

    // Tops up equal stacks in the range first, then puts the rest into the first empty slot that takes it.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.getItem();
                if (here.isEmpty() || !ItemStack.isSameItemSameComponents(stack, here)) continue;
                int room = slot.getMaxStackSize(here) - here.getCount();
                if (room <= 0) continue;
                int count = Math.min(room, stack.getCount());
                here.grow(count);
                stack.shrink(count);
                slot.setChanged();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (slot.hasItem() || !slot.mayPlace(stack)) continue;
            slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            slot.setChanged();
            moved = true;
            break;
        }
        return moved;
    }
}
