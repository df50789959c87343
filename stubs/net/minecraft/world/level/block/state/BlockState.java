// Stand-in (see README): a block with its OPEN value, or WATERLOGGED where it is tagged water, null where it has none.
package net.minecraft.world.level.block.state;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block m_60734_, Boolean open) {
	public record SoundType(SoundEvent m_56776_, SoundEvent m_56775_, SoundEvent m_56778_) {
	}

	// Step, break and hit sounds named after the block
	public SoundType m_60827_() {
		return new SoundType(new SoundEvent(m_60734_ + ".step"), new SoundEvent(m_60734_ + ".break"), new SoundEvent(m_60734_ + ".hit"));
	}

	public boolean m_60795_() {
		return m_60734_ == Blocks.f_50016_;
	}

	public boolean m_278721_() {
		return open == null && m_204336_(FluidTags.f_13131_);
	}

	public boolean m_204336_(String tag) {
		return m_60734_.tags.contains(tag);
	}

	public boolean m_61138_(String property) {
		return open != null;
	}

	public BlockState m_61122_(String property) {
		return new BlockState(m_60734_, !open);
	}

	public BlockState m_61124_(String property, Boolean value) {
		return new BlockState(m_60734_, value);
	}

	public Boolean m_61143_(String property) {
		return open;
	}
}
