/*
 * Exposes each tier's block entity fluid handler as the block fluid capability; the side argument
 * is ignored, so every face returns the same handler.
 */
package norralia.artwork.init;

import norralia.artwork.api.reference.AWEnumTier;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class AWCapabilityProviders
{
    public static void register(RegisterCapabilitiesEvent event)
    {
        // Calling get on the holder needs the block entity types to be registered already, which
        // they are by the time this event fires.
        event.registerBlockEntity(
                Capabilities.Fluid.BLOCK,
                AWBlockEntities.get(AWEnumTier.WORKTABLE).get(),
                (be, _side) -> be.getFluidHandler()
        );

        event.registerBlockEntity(
                Capabilities.Fluid.BLOCK,
                AWBlockEntities.get(AWEnumTier.WORKSTATION).get(),
                (be, _side) -> be.getFluidHandler()
        );

        event.registerBlockEntity(
                Capabilities.Fluid.BLOCK,
                AWBlockEntities.get(AWEnumTier.WORKSHOP).get(),
                (be, _side) -> be.getFluidHandler()
        );
    }
}
