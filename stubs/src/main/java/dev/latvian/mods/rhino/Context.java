// Stand-in for Rhino's script context: no script engine runs here, scripts hand in Java maps and lists.
package dev.latvian.mods.rhino;

public class Context {
}
