/*
 * Screen for the workstation menu: after the base setup it adds a fluid gauge that is given the
 * menu's getFluid and getFluidCapacity as method references rather than fixed values.
 */
package norralia.artwork.client.gui.screens;

import norralia.artwork.client.gui.components.AWFluidBar;
import norralia.artwork.menu.WorkstationMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WorkstationScreen extends AWScreen<WorkstationMenu> {
    public WorkstationScreen(WorkstationMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        // super.init computes leftPos and topPos, which the gauge's position needs, so it must run
        // first.
        super.init();
        // The tank is 7 wide and 70 high, at the spot extractBackground moves it to.
        this.fluidBar = this.addRenderableWidget(new AWFluidBar(this.leftPos + 8, this.topPos + 17, 7, 70, this.menu::getFluid, this.menu::getFluidCapacity));
    }
}
