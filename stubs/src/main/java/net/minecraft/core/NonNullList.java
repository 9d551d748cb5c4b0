// Stand-in for Minecraft's NonNullList: a fixed-size list whose slots start at a default value.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        @SuppressWarnings("unchecked")
        E[] values = (E[]) new Object[size];
        Arrays.fill(values, defaultValue);
        return new NonNullList<>(Arrays.asList(values));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        // A null value is accepted here, unlike Minecraft, which rejects null.
        return list.set(index, value);
    }

    @Override
    public int size() {
        return list.size();
    }
}
