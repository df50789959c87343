// Stand-in (see README): a block entity, with the slots of those that are containers.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class BlockEntity {
	private final ItemStack[] items;

	public BlockEntity(int size) {
		items = new ItemStack[size];
		Arrays.fill(items, ItemStack.f_41583_);
	}

	public ItemStack[] items() {
		return items;
	}

	public static class Chest extends BlockEntity implements Container {
		public Chest() {
			super(27);
		}
	}
}
