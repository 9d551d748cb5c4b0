/*
 * Screen for the worktable menu: after the base setup it adds a fluid gauge that is given the
 * menu's getFluid and getFluidCapacity as method references rather than fixed values.
 */
package norralia.artwork.client.gui.screens;

import norralia.artwork.client.gui.components.AWFluidBar;
import norralia.artwork.menu.WorktableMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WorktableScreen extends AWScreen<WorktableMenu> {
    public WorktableScreen(WorktableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        // super.init computes leftPos and topPos, which the gauge's position needs, so it must run
        // first.
        super.init();
        // The tank is 7 wide and 52 high, at the spot extractBackground moves it to.
        this.fluidBar = this.addRenderableWidget(new AWFluidBar(this.leftPos + 8, this.topPos + 17, 7, 52, this.menu::getFluid, this.menu::getFluidCapacity));
    }
}
