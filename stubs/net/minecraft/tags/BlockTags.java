// Stand-in (see README): block tags, as the names a block carries.
package net.minecraft.tags;

public class BlockTags {
	public static final String f_13103_ = "doors", f_13036_ = "trapdoors", f_13095_ = "wooden_doors", f_13102_ = "wooden_trapdoors";
}
