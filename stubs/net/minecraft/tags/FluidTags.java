// Stand-in (see README): the water tag, carried by the water block.
package net.minecraft.tags;

public class FluidTags {
	public static final String f_13131_ = "water";
}
