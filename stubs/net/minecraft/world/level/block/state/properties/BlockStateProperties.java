// Stand-in (see README): the OPEN property, as its name.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
	public static final String f_61446_ = "open";
}
