// Stand-in for the host (see README): loads the mod as Forge would, then ticks one player in a small world.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Finds the mod id in mods.toml, constructs and registers the mod's classes, then builds a small
 * world with one player and posts start and end tick events each tick, printing what the level
 * recorded.
 */
public class Launcher {
	// Among the mod's classes, constructs the @Mod class of the mods.toml mod id and registers the @Mod.EventBusSubscriber ones
	public static void load() throws Exception {
		Path modsToml = Path.of(Launcher.class.getResource("/META-INF/mods.toml").toURI());
		Matcher modId = Pattern.compile("modId=\"(.+?)\"").matcher(Files.readString(modsToml));
		modId.find();
		Path root = modsToml.getParent().getParent();
		List<Path> classFiles;
		try (var files = Files.walk(root)) {
			classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
		}
		for (Path classFile : classFiles) {
			String name = root.relativize(classFile).toString().replace(classFile.getFileSystem().getSeparator(), ".");
			Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Launcher.class.getClassLoader());
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId.group(1)))
				type.getConstructor().newInstance();
			// Every annotated class goes on the Forge bus, whatever its mod or side; Forge's own
			// subscriber annotation carries mod id, side and bus settings that its loader filters
			// by.
			if (type.isAnnotationPresent(Mod.EventBusSubscriber.class))
				MinecraftForge.EVENT_BUS.register(type);
		}
	}

	public static void main(String[] args) throws Exception {
		load();
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 300000;
		Level level = new Level(false);
		Block water = new Block("water", FluidTags.f_13131_);
		for (int x = -5; x <= 5; x++) {
			for (int z = -5; z <= 5; z++)
				level.blocks.put(new BlockPos(x, 63, z), (x > 3 && z > 3 ? water : Blocks.f_50069_).m_49966_());
		}
		level.blocks.put(new BlockPos(2, 64, 1), Blocks.f_50081_.m_49966_());
		level.blocks.put(new BlockPos(-3, 64, 2), new Block("oak_door", BlockTags.f_13103_, BlockTags.f_13095_).m_49966_());
		AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity();
		furnace.m_6836_(1, new ItemStack(Items.f_42413_, 16));
		level.blockEntities.put(new BlockPos(-2, 64, -2), furnace);
		BlockEntity.Chest chest = new BlockEntity.Chest();
		for (int i = 0; i < 4; i++)
			chest.m_6836_(i * 3, new ItemStack(Items.f_42398_, i + 1));
		level.blockEntities.put(new BlockPos(1, 64, -3), chest);
		Player player = new Player(level, "Steve", 0.5, 64, 0.5);
		player.offhand = new ItemStack(Items.f_42413_, 3);
		player.items[0] = new ItemStack(new Items.Item("bread", true), 5);
		for (int i = 9; i < 14; i++)
			player.items[i] = new ItemStack(Items.f_42398_, i);
		for (int tick = 1; tick <= ticks; tick++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			for (Object seen : level.seen)
				System.out.println("tick " + tick + ": " + seen);
			level.seen.clear();
		}
	}
}
