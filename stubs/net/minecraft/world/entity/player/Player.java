// Stand-in (see README): a player; what befalls it is added to its level's seen list.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
	private final String name;
	// Slots 0-8 are the hotbar, 9-35 the main inventory
	public final ItemStack[] items = new ItemStack[36];
	// The inventory menu, and the open menu: another object while a container screen is open
	public final Object f_36095_ = new Object();
	public Object f_36096_ = f_36095_;
	public ItemStack offhand = ItemStack.f_41583_;
	public boolean sleeping;
	public float health = 20;

	public Player(Level level, String name, double x, double y, double z) {
		super(level, x, y, z);
		this.name = name;
		Arrays.fill(items, ItemStack.f_41583_);
	}

	public record CommandSource(String name, boolean quiet) {
		public CommandSource m_81324_() {
			return new CommandSource(name, true);
		}
	}

	public record DamageSources() {
		public String m_269425_() {
			return "generic";
		}
	}

	public boolean m_7292_(MobEffectInstance effect) {
		return m_9236_().seen.add(effect);
	}

	public ItemStack m_21206_() {
		return offhand;
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		offhand = stack;
	}

	public boolean m_5803_() {
		return sleeping;
	}

	public DamageSources m_269291_() {
		return new DamageSources();
	}

	public boolean m_6469_(String source, float amount) {
		setHealth(Math.max(0, health - amount));
		return true;
	}

	public float m_21223_() {
		return health;
	}

	public void m_5634_(float amount) {
		setHealth(Math.min(20, health + amount));
	}

	private void setHealth(float value) {
		m_9236_().seen.add("health " + health + " -> " + value);
		health = value;
	}

	public Container m_150109_() {
		return () -> items;
	}

	// Onto a stack of the same item, else into the first empty slot
	public boolean m_36356_(ItemStack stack) {
		for (ItemStack slot : items) {
			if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_()) {
				slot.m_41764_(slot.m_41613_() + stack.m_41613_());
				return true;
			}
		}
		for (int i = 0; i < items.length; i++) {
			if (items[i].m_41619_()) {
				items[i] = stack;
				return true;
			}
		}
		return false;
	}

	public void m_213846_(Component message) {
		m_9236_().seen.add(message);
	}

	public String m_6302_() {
		return name;
	}

	public CommandSource m_20203_() {
		return new CommandSource(name, false);
	}
}
