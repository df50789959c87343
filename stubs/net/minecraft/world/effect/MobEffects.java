// Stand-in (see README): the effect the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
	public static final String f_216964_ = "darkness";
}
