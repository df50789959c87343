// Stand-in (see README): the hand the mod empties.
package net.minecraft.world;

public enum InteractionHand {
	OFF_HAND
}
