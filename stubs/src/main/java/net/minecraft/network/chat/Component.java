// Stand-in for Minecraft's Component: chat text, kept as its translation key and arguments.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(null, new Object[] {text});
    }

    static MutableComponent empty() {
        return literal("");
    }

    String getString();

    default FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(this);
    }
}
