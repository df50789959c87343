// Stand-in (see README): the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block f_50016_ = new Block("air"), f_50069_ = new Block("stone"), f_50081_ = new Block("torch"), f_50082_ = new Block("wall_torch");
}
