// Stand-in (see README): a furnace, whose slots are 0 input, 1 fuel and 2 result.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;

public class AbstractFurnaceBlockEntity extends BlockEntity implements Container {
	public AbstractFurnaceBlockEntity() {
		super(3);
	}
}
