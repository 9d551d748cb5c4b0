// Stand-in for NeoForge's Transaction: handlers enlist a snapshot on their first change; commit keeps the changes, close without commit rolls them back.
package net.neoforged.neoforge.transfer.transaction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Transaction implements AutoCloseable {
    public interface Participant {
        void commit();
        void rollback();
    }
    private final Map<Object, Participant> journal = new LinkedHashMap<>();
    private boolean committed;
    private Transaction() {
    }
    public static Transaction openRoot() {
        return new Transaction();
    }
    public void enlist(Object owner, Supplier<Participant> snapshot) {
        journal.computeIfAbsent(owner, o -> snapshot.get());
    }
    public void commit() {
        committed = true;
        journal.values().forEach(Participant::commit);
        journal.clear();
    }
    public void close() {
        if (!committed) journal.values().forEach(Participant::rollback);
        journal.clear();
    }
}
