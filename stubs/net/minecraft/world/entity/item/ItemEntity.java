// Stand-in (see README): a dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private final ItemStack stack;
	private int pickupDelay;

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		super(level, x, y, z);
		this.stack = stack;
	}

	public void m_32010_(int ticks) {
		pickupDelay = ticks;
	}

	/**
	 * Shows the stack and pickup delay, which Minecraft's entity text does not.
	 */
	public String toString() {
		return "dropped " + stack + " at " + x + " " + y + " " + z + ", pickup delay " + pickupDelay;
	}
}
