// Stand-in (see README): the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
	/**
	 * Each event here is only a bare name, and none is registered as Minecraft's sound events are.
	 */
	public static final SoundEvent f_215762_ = new SoundEvent("warden.heartbeat"), f_11937_ = new SoundEvent("fire.extinguish"), f_11837_ = new SoundEvent("creeper.primed"),
			f_12598_ = new SoundEvent("mob_noise.1"), f_12423_ = new SoundEvent("mob_noise.2"), f_12432_ = new SoundEvent("mob_noise.3"), f_11899_ = new SoundEvent("mob_noise.4"),
			f_215750_ = new SoundEvent("sculk_shrieker.shriek"), f_12627_ = new SoundEvent("wooden_door.open"), f_12626_ = new SoundEvent("wooden_door.close"),
			f_12629_ = new SoundEvent("wooden_trapdoor.open"), f_12628_ = new SoundEvent("wooden_trapdoor.close"), f_12056_ = new SoundEvent("door.open"),
			f_12055_ = new SoundEvent("door.close"), f_12012_ = new SoundEvent("trapdoor.open"), f_12011_ = new SoundEvent("trapdoor.close");
}
