// Stand-in (see README): a block, named and tagged; it joins the block registry when made.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public final ResourceLocation key;
	public final List<String> tags;

	public Block(String name, String... tags) {
		key = new ResourceLocation(name);
		this.tags = List.of(tags);
		BuiltInRegistries.f_256975_.blocks.put(key, this);
	}

	// Doors and trapdoors carry OPEN, closed by default
	public BlockState m_49966_() {
		return new BlockState(this, tags.contains(BlockTags.f_13103_) || tags.contains(BlockTags.f_13036_) ? false : null);
	}

	public String toString() {
		return key.toString();
	}
}
