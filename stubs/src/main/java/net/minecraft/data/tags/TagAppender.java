// Stand-in for Minecraft's tag appender: collects the ids of the elements added to one tag.
package net.minecraft.data.tags;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public class TagAppender<E, T> {
    private final Function<E, Identifier> keyOf;
    final Set<Identifier> values = new LinkedHashSet<>();

    TagAppender(Function<E, Identifier> keyOf) {
        this.keyOf = keyOf;
    }

    public TagAppender<E, T> add(E element) {
        values.add(keyOf.apply(element));
        return this;
    }
}
