/*
 * Registers an empty class as the Forge mod with id occasional_oddities.
 */
package net.mcreator.occasionaloddities;

import net.minecraftforge.fml.common.Mod;

@Mod("occasional_oddities")
public class OccasionalOdditiesMod {
}
