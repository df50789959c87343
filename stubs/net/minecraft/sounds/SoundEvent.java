// Stand-in (see README): a sound, equal by name.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
