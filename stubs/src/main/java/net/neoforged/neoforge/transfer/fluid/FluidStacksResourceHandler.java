// Stand-in for NeoForge's FluidStacksResourceHandler: fluid tanks of one capacity, changed in transactions.
package net.neoforged.neoforge.transfer.fluid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class FluidStacksResourceHandler implements ResourceHandler<FluidResource> {
    protected NonNullList<FluidStack> stacks;
    protected int capacity;
    public FluidStacksResourceHandler(int size, int capacity) {
        this.stacks = NonNullList.withSize(size, FluidStack.EMPTY);
        this.capacity = capacity;
    }
    public int size() {
        return stacks.size();
    }
    public FluidResource getResource(int index) {
        return FluidResource.of(stacks.get(index).getFluid());
    }
    public int getAmountAsInt(int index) {
        return stacks.get(index).getAmount();
    }
    public int getCapacityAsInt(int index, FluidResource resource) {
        return capacity;
    }
    public int insert(int index, FluidResource resource, int amount, Transaction transaction) {
        FluidStack current = stacks.get(index);
        // An empty resource or an amount of zero or less gives 0 here, as in extract below,
        // whereas NeoForge throws for an empty resource or a negative amount.
        if (resource.isEmpty() || amount <= 0 || !(current.isEmpty() || current.getFluid() == resource.getFluid())) return 0;
        int moved = Math.min(amount, capacity - current.getAmount());
        if (moved > 0) set(index, resource.toStack(current.getAmount() + moved), transaction);
        return Math.max(moved, 0);
    }
    public int extract(int index, FluidResource resource, int amount, Transaction transaction) {
        FluidStack current = stacks.get(index);
        if (resource.isEmpty() || amount <= 0 || current.getFluid() != resource.getFluid()) return 0;
        int moved = Math.min(amount, current.getAmount());
        set(index, resource.toStack(current.getAmount() - moved), transaction);
        return moved;
    }
    private void set(int index, FluidStack stack, Transaction transaction) {
        transaction.enlist(this, () -> new Transaction.Participant() {
            final List<FluidStack> before = new ArrayList<>(stacks);
            public void commit() {
                for (int i = 0; i < before.size(); i++) {
                    if (!FluidStack.matches(before.get(i), stacks.get(i))) onContentsChanged(i, before.get(i));
                }
            }
            public void rollback() {
                for (int i = 0; i < before.size(); i++) stacks.set(i, before.get(i));
            }
        });
        stacks.set(index, stack.isEmpty() ? FluidStack.EMPTY : stack);
    }
    protected void onContentsChanged(int index, FluidStack previousContents) {
    }
    public void serialize(ValueOutput output) {
        for (int i = 0; i < stacks.size(); i++) {
            ValueOutput tank = output.child("Tank" + i);
            tank.putString("id", BuiltInRegistries.FLUID.getKey(stacks.get(i).getFluid()).toString());
            tank.putInt("amount", stacks.get(i).getAmount());
        }
    }
    public void deserialize(ValueInput input) {
        for (int i = 0; i < stacks.size(); i++) {
            stacks.set(i, input.child("Tank" + i).map(tank -> new FluidStack(BuiltInRegistries.FLUID.getValue(Identifier.parse(tank.getStringOr("id", "minecraft:empty"))), tank.getIntOr("amount", 0))).orElse(FluidStack.EMPTY));
        }
    }
}
