// Stand-in (see README): a count of one item.
package net.minecraft.world.item;

public class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack(new Items.Item("air", false), 0);
	private final Items.Item item;
	private int count;

	public ItemStack(Items.Item item) {
		this(item, 1);
	}

	public ItemStack(Items.Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean m_41619_() {
		return count <= 0 || item == f_41583_.item;
	}

	public ItemStack m_41777_() {
		return new ItemStack(item, count);
	}

	public Items.Item m_41720_() {
		return m_41619_() ? f_41583_.item : item;
	}

	public int m_41613_() {
		return count;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public void m_41774_(int amount) {
		count -= amount;
	}

	/**
	 * Empty stacks print "empty" here, while Minecraft's toString prints the count and item even
	 * then.
	 */
	public String toString() {
		return m_41619_() ? "empty" : count + " " + item.name();
	}
}
