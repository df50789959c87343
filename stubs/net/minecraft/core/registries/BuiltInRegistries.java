// Stand-in (see README): the block registry, which every block made joins by name.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
	public static final BlockRegistry f_256975_ = new BlockRegistry();

	public static class BlockRegistry {
		public final Map<ResourceLocation, Block> blocks = new HashMap<>();

		public Block m_7745_(ResourceLocation key) {
			return blocks.getOrDefault(key, Blocks.f_50016_);
		}

		public ResourceLocation m_7981_(Block block) {
			return block.key;
		}
	}
}
