// Stand-in for NeoForge's ResourceHandler: indexed storage of a resource that moves amounts in transactions.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.Transaction;

public interface ResourceHandler<T> {
    int size();
    T getResource(int index);
    int getAmountAsInt(int index);
    int getCapacityAsInt(int index, T resource);
    int insert(int index, T resource, int amount, Transaction transaction);
    int extract(int index, T resource, int amount, Transaction transaction);
}
