// Stand-in (see README): int and string values by key.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
	public int m_128451_(String key) {
		return (int) getOrDefault(key, 0);
	}

	public void m_128405_(String key, int value) {
		put(key, value);
	}

	public String m_128461_(String key) {
		return (String) getOrDefault(key, "");
	}

	public void m_128359_(String key, String value) {
		put(key, value);
	}
}
