// Stand-in (see README): a "namespace:path" key, "minecraft" when the namespace is left out.
package net.minecraft.resources;

public record ResourceLocation(String id) {
	public ResourceLocation {
		id = id.contains(":") ? id : "minecraft:" + id;
	}

	public String toString() {
		return id;
	}
}
