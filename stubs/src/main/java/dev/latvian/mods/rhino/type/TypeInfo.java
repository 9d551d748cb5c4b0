// Stand-in for Rhino's TypeInfo: the Java class a script value is wrapped into.
package dev.latvian.mods.rhino.type;

public record TypeInfo(Class<?> asClass) {
    public static TypeInfo of(Class<?> cls) {
        return new TypeInfo(cls);
    }
}
