/*
 * Holds the item deferred register, which AWBlocks fills with one block item per block.
 */
package norralia.artwork.init;

import net.neoforged.neoforge.registries.DeferredRegister;

@SuppressWarnings("unused")
public final class AWItems
{
    public static final DeferredRegister.Items DR = DeferredRegister.createItems("artwork");
}
