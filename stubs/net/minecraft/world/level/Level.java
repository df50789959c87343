// Stand-in (see README): a level that keeps its blocks and block entities, and lists all that it saw happen.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
	private final boolean clientSide;
	public final Map<BlockPos, BlockState> blocks = new HashMap<>();
	public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	// Sounds played, entities added, blocks set, commands run, and a player's effects, health and chat, in order
	public final List<Object> seen = new ArrayList<>();

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public record Sound(double x, double y, double z, SoundEvent event, SoundSource source, float volume, float pitch) {
	}

	public record FluidState(BlockState state) {
		public boolean m_205070_(String tag) {
			return state.m_204336_(tag) && state.open() != Boolean.FALSE;
		}
	}

	// The server, which is its own command dispatcher here
	public class Server {
		public Server m_129892_() {
			return this;
		}

		public int m_230957_(Player.CommandSource source, String command) {
			seen.add("command " + command + " from " + source);
			return 1;
		}
	}

	public boolean m_5776_() {
		return clientSide;
	}

	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
	}

	/**
	 * Always returns true and ignores the flags, while Minecraft's setBlock reports whether the
	 * state changed.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos, state);
		return seen.add("set " + pos + " to " + state);
	}

	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public FluidState m_6425_(BlockPos pos) {
		return new FluidState(m_8055_(pos));
	}

	/**
	 * Plays at the block's corner, while Minecraft's playSound with a BlockPos adds 0.5 to each
	 * coordinate to play at its center.
	 */
	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), sound, source, volume, pitch);
	}

	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		seen.add(new Sound(x, y, z, sound, source, volume, pitch));
	}

	public boolean m_7967_(Entity entity) {
		return seen.add(entity);
	}

	public Server m_7654_() {
		return new Server();
	}
}
