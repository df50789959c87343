// Stand-in (see README): the OPEN and WATERLOGGED properties, as their names.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
	public static final String f_61446_ = "open", f_61362_ = "waterlogged";
}
