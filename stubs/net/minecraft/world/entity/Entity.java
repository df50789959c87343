// Stand-in (see README): an entity at a point of a level, with Forge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
	private final Level level;
	private final CompoundTag persistentData = new CompoundTag();
	public double x, y, z;
	// Degrees; 0 faces +Z and 90 faces -X
	public float yaw;

	public Entity(Level level, double x, double y, double z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Level m_9236_() {
		return level;
	}

	public BlockPos m_20183_() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public float m_146908_() {
		return yaw;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}
}
