// Stand-in (see README): slots of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	ItemStack[] items();

	default int m_6643_() {
		return items().length;
	}

	default ItemStack m_8020_(int slot) {
		return items()[slot];
	}

	default void m_6836_(int slot, ItemStack stack) {
		items()[slot] = stack;
	}
}
