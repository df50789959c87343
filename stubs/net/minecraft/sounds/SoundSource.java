// Stand-in (see README): the sound categories the mod plays in.
package net.minecraft.sounds;

public enum SoundSource {
	AMBIENT, PLAYERS, BLOCKS
}
