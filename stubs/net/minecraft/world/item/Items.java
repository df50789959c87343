// Stand-in (see README): the items the mod names.
package net.minecraft.world.item;

public class Items {
	public static final Item f_42398_ = new Item("stick", false), f_42413_ = new Item("coal", false), f_42583_ = new Item("rotten_flesh", true);

	public record Item(String name, boolean m_41472_) {
	}
}
