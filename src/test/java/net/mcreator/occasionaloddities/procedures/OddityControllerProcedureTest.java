/*
 * Drives the oddity procedure through the Forge event bus and checks each oddity by what it leaves
 * behind: entries in level.seen, the level's block and block entity maps, player slots, and
 * counters in the player's persistent data. Most tests use rollUntil, which zeroes oddityTimer
 * before every tick so that each tick rolls, and stops when the oddity's effect shows; ROLLS
 * limits how long it waits. An oddity that spans several ticks is started by a roll that sets a
 * sequence counter, and next then follows it with the timer set high so that no new roll cuts in.
 * The at helper builds positions as offsets from the player's block, 100 64 100.
 */
package net.mcreator.occasionaloddities.procedures;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.Level.Sound;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class OddityControllerProcedureTest {
	// With a 0.0166 chance a roll and a 1 in 17 pick, an oddity misses this many rolls with odds near 1e-13
	static final int ROLLS = 30000;
	/**
	 * False means server side; the timer test expects a client-side player never to count. JUnit
	 * makes a new instance for each test, so every test starts with an empty level and slots and a
	 * player at 20 health.
	 */
	Level level = new Level(false);
	Player player = new Player(level, "Steve", 100.5, 64, 100.5);
	CompoundTag data = player.getPersistentData();

	@BeforeAll
	static void loadTheMod() throws Exception {
		// The tick helper only has effect through handlers already registered on the event bus, so
		// this runs once before any test.
		Launcher.load();
	}

	/**
	 * Posts both phases; the timer test expects only the END phase to count.
	 */
	void tick(Player player) throws Exception {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
	}

	// Rolls each tick until the condition holds, with only that tick's doings in level.seen
	boolean rollUntil(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < ROLLS; i++) {
			// A tick that starts with the timer at 0 rolls, as the timer test shows. Clearing seen
			// first means the condition sees only this tick's traces.
			data.m_128405_("oddityTimer", 0);
			level.seen.clear();
			tick(player);
			if (condition.getAsBoolean())
				return true;
		}
		// Reached only after ROLLS ticks with no match; the last test relies on this to show an
		// oddity never fires.
		return false;
	}

	List<Sound> sounds(Predicate<Sound> filter) {
		return level.seen.stream().filter(Sound.class::isInstance).map(Sound.class::cast).filter(filter).toList();
	}

	// The sound that passes the filter in each of the next n ticks, null where none, with no roll
	List<Sound> next(int n, Predicate<Sound> filter) throws Exception {
		// From n the timer counts down to 0 over the n ticks, and none of those ticks starts at 0,
		// so nothing rolls mid-sequence. For example, n = 30 ends at 0, and only the following
		// tick would roll.
		data.m_128405_("oddityTimer", n);
		List<Sound> found = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			level.seen.clear();
			tick(player);
			// Keeps one entry per tick: the first matching sound, or null.
			found.add(sounds(filter).stream().findFirst().orElse(null));
		}
		return found;
	}

	// What level.seen shows as text starting with the prefix
	List<String> seen(String prefix) {
		// Non-string entries appear through toString, for example "dropped ..." from ItemEntity
		// and "health a -> b" from Player.
		return level.seen.stream().map(String::valueOf).filter(s -> s.startsWith(prefix)).toList();
	}

	BlockPos at(int dx, int dy, int dz) {
		return new BlockPos(100 + dx, 64 + dy, 100 + dz);
	}

	void put(BlockPos pos, Block block) {
		level.blocks.put(pos, block.m_49966_());
	}

	static List<String> names(ItemStack[] items) {
		return Arrays.stream(items).map(String::valueOf).toList();
	}

	// The slots whose stacks changed, checking that filled slots only exchanged their stacks
	static List<Integer> exchanged(List<String> before, ItemStack[] items) {
		List<String> after = names(items);
		// Equal sorted lists mean the same stacks by name, only moved. Every changed slot must
		// also have held a stack before, so empty slots stay empty.
		assertEquals(before.stream().sorted().toList(), after.stream().sorted().toList());
		List<Integer> changed = IntStream.range(0, after.size()).filter(i -> !after.get(i).equals(before.get(i))).boxed().toList();
		changed.forEach(i -> assertNotEquals("empty", before.get(i)));
		return changed;
	}

	@Test
	void timerCountsServerEndTicksAndRollsAtZero() throws Exception {
		Player client = new Player(new Level(true), "Alex", 0, 0, 0);
		tick(client);
		// Neither the client player's full tick nor the server player's START-only tick may move a
		// timer off 0.
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
		assertEquals(0, client.getPersistentData().m_128451_("oddityTimer") + data.m_128451_("oddityTimer"));
		// The first END tick from 0 rolls and sets 200, then the timer drops by one each tick: k =
		// 1 gives 200, k = 201 gives 0, and k = 202 rolls back to 200, a cycle of 201 ticks.
		for (int k = 1; k <= 202; k++) {
			tick(player);
			assertEquals(200 - (k - 1) % 201, data.m_128451_("oddityTimer"));
		}
	}

	@Test
	void executeStepsPlayersOnly() {
		// Null and a non-player are ignored without throwing. Two steps on the player go from 0 to
		// 200 with a roll, then to 199.
		OddityControllerProcedure.execute(null);
		ItemEntity item = new ItemEntity(level, 0, 0, 0, ItemStack.f_41583_);
		OddityControllerProcedure.execute(item);
		assertEquals(0, item.getPersistentData().m_128451_("oddityTimer"));
		OddityControllerProcedure.execute(player);
		OddityControllerProcedure.execute(player);
		assertEquals(199, data.m_128451_("oddityTimer"));
	}

	@Test
	void darkness() throws Exception {
		assertTrue(rollUntil(() -> level.seen.contains(new MobEffectInstance(MobEffects.f_216964_, 20, 0, true, false))));
	}

	@Test
	void offhandDrops() throws Exception {
		player.offhand = new ItemStack(Items.f_42413_, 5);
		assertTrue(rollUntil(() -> player.offhand.m_41619_()));
		// The whole offhand stack drops at the player's exact position, with a pickup delay of 40.
		assertEquals(List.of("dropped 5 coal at 100.5 64.0 100.5, pickup delay 40"), seen("dropped"));
	}

	@Test
	void firstTorchInScanOrderGoesOut() throws Exception {
		// Both torches stand before the first roll. The wall torch must go out first while the
		// torch at x offset +1 stays, then the torch goes in the next round.
		BlockPos wallTorch = at(-5, 3, 5), torch = at(1, -3, -5);
		put(wallTorch, Blocks.f_50082_);
		put(torch, Blocks.f_50081_);
		for (BlockPos pos : List.of(wallTorch, torch)) {
			assertTrue(rollUntil(() -> level.m_8055_(pos).m_60795_()));
			assertEquals(pos == torch, level.m_8055_(torch).m_60795_());
			// The sound is at the block's corner, 95 67 105 for the wall torch, while the stick
			// drops at its center, 95.5 67.5 105.5, with no pickup delay.
			assertEquals(List.of(new Sound(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_11937_, SoundSource.BLOCKS, 1, 1)), sounds(s -> s.event() == SoundEvents.f_11937_));
			assertEquals(List.of("dropped 1 stick at " + (pos.m_123341_() + 0.5) + " " + (pos.m_123342_() + 0.5) + " " + (pos.m_123343_() + 0.5) + ", pickup delay 0"), seen("dropped"));
		}
	}

	@Test
	void coalIsStolenFromTheFuelSlotOnly() throws Exception {
		AbstractFurnaceBlockEntity noFuel = new AbstractFurnaceBlockEntity(), furnace = new AbstractFurnaceBlockEntity();
		// Sticks in this furnace's fuel slot must stay untouched.
		noFuel.m_6836_(1, new ItemStack(Items.f_42398_, 10));
		level.blockEntities.put(at(-4, 0, 0), noFuel);
		level.blockEntities.put(at(4, 3, 4), furnace);
		for (int n = 0; n < 20; n++) {
			furnace.m_6836_(1, new ItemStack(Items.f_42413_, 10));
			assertTrue(rollUntil(() -> furnace.m_8020_(1).m_41613_() < 10));
			// Each of the 20 refills to 10 coal must lose between 2 and 7.
			assertTrue(furnace.m_8020_(1).m_41613_() >= 3 && furnace.m_8020_(1).m_41613_() <= 8);
		}
		assertEquals("[empty, 10 stick, empty]", names(noFuel.items()).toString());
		furnace.m_6836_(1, new ItemStack(Items.f_42413_, 1));
		// The last coal taken must leave the shared empty stack itself, checked by identity.
		assertTrue(rollUntil(() -> furnace.m_8020_(1) == ItemStack.f_41583_));
	}

	@Test
	void soundsThatNeedSleepOrDepth() throws Exception {
		player.sleeping = true;
		assertTrue(rollUntil(() -> level.seen.contains(new Sound(100, 64, 100, SoundEvents.f_11837_, SoundSource.PLAYERS, 1, 0.5F))));
		player.y = -0.5;
		// Here y -0.5 floors to block -1. The last test expects no shriek at y 0.5, which is block
		// 0.
		assertTrue(rollUntil(() -> level.seen.contains(new Sound(100, -1, 100, SoundEvents.f_215750_, SoundSource.AMBIENT, 1, 1))));
	}

	@Test
	void ghostFootstepsComeFromBehindGettingLouderAndCloser() throws Exception {
		put(at(0, -1, 0), Blocks.f_50069_);
		for (int yaw : new int[]{0, 90}) {
			player.yaw = yaw;
			// A roll that starts the footsteps sets ghostStepSeq to 30, and next follows all 30
			// ticks.
			assertTrue(rollUntil(() -> data.m_128451_("ghostStepSeq") == 30));
			List<Sound> steps = next(30, s -> s.event().name().equals("minecraft:stone.step"));
			for (int i = 0; i < 30; i++) {
				// One step every second tick, coming a block closer each step from 15 blocks
				// behind. At yaw 0 the player faces +Z, so steps come from z = 100 - distance; at
				// yaw 90 the player faces -X, so from x = 100 + distance. Volume is i / 15, from 0
				// up to 28 / 15.
				int distance = 15 - i / 2;
				assertEquals(i % 2 == 1 ? null : new Sound(yaw == 0 ? 100 : 100 + distance, 64, yaw == 0 ? 100 - distance : 100, new SoundEvent("minecraft:stone.step"), SoundSource.AMBIENT, i / 15F, 1.2F), steps.get(i));
			}
		}
	}

	@Test
	void mobNoise() throws Exception {
		List<SoundEvent> noises = List.of(SoundEvents.f_12598_, SoundEvents.f_12423_, SoundEvents.f_12432_, SoundEvents.f_11899_);
		assertTrue(rollUntil(() -> !sounds(s -> noises.contains(s.event())).isEmpty()));
		Sound noise = sounds(s -> noises.contains(s.event())).get(0);
		assertEquals(new Sound(noise.x(), 64, noise.z(), noise.event(), SoundSource.AMBIENT, 0.8F, 1), noise);
		// Offsets are whole blocks from the player's block, so x and z are each 97 or 103.
		assertTrue(Math.abs(noise.x() - 100) == 3 && Math.abs(noise.z() - 100) == 3);
	}

	@Test
	void firstFoodRots() throws Exception {
		Items.Item bread = new Items.Item("bread", true);
		player.items[0] = new ItemStack(Items.f_42583_);
		player.items[3] = new ItemStack(bread, 2);
		player.items[5] = new ItemStack(bread, 4);
		// Rotten flesh in slot 0 is passed over. The first other food, slot 3, loses one bread,
		// the rotten flesh made from it joins slot 0, and slot 5 keeps its 4.
		assertTrue(rollUntil(() -> player.items[3].m_41613_() == 1));
		assertEquals("[2 rotten_flesh, empty, empty, 1 bread, empty, 4 bread]", names(player.items).subList(0, 6).toString());
	}

	@Test
	void musicStops() throws Exception {
		assertTrue(rollUntil(() -> level.seen.contains("command stopsound Steve music from CommandSource[name=Steve, quiet=true]")));
	}

	@Test
	void waterAroundTheFirstWaterGoes() throws Exception {
		Block water = new Block("water", FluidTags.f_13131_), chest = new Block("chest", FluidTags.f_13131_);
		List<BlockPos> positions = List.of(at(-3, 0, 0), at(-2, 1, 1), at(-1, 0, 0), at(-2, 0, 0));
		positions.forEach(pos -> put(pos, pos == positions.get(3) ? Blocks.f_50069_ : water));
		level.blocks.put(at(-2, -1, 0), new BlockState(chest, true));
		// A, at x offset -3, is expected as the first water found. B at (+1, +1, +1) becomes air
		// and the chest at (+1, -1, 0) is drained, while C, two blocks away, keeps its water and
		// the stone stays as it is.
		assertTrue(rollUntil(() -> level.m_8055_(positions.get(0)).m_60795_()));
		assertEquals(List.of(Blocks.f_50016_, Blocks.f_50016_, water, Blocks.f_50069_), positions.stream().map(pos -> level.m_8055_(pos).m_60734_()).toList());
		assertEquals(new BlockState(chest, false), level.m_8055_(at(-2, -1, 0)));
	}

	@Test
	void chestIsScrambledPastOneWithASingleStack() throws Exception {
		BlockEntity.Chest single = new BlockEntity.Chest(), chest = new BlockEntity.Chest();
		single.m_6836_(4, new ItemStack(Items.f_42398_));
		for (int i = 1; i <= 5; i++)
			chest.m_6836_(i * 4, new ItemStack(Items.f_42398_, i));
		level.blockEntities.put(at(-3, 0, 0), single);
		level.blockEntities.put(at(2, 0, 1), chest);
		List<String> before = names(chest.items());
		assertTrue(rollUntil(() -> !names(chest.items()).equals(before)));
		exchanged(before, chest.items());
		// The chest holding a single stack must be left as it is.
		assertEquals("1 stick", single.m_8020_(4).toString());
	}

	@Test
	void heartbeatPausesWhereTheFourthBeatWouldBe() throws Exception {
		assertTrue(rollUntil(() -> data.m_128451_("heartbeatSeq") == 60));
		List<Sound> beats = next(60, s -> s.event() == SoundEvents.f_215762_);
		// Beats come every 10 ticks, with the one at 30 left out.
		assertEquals(List.of(0, 10, 20, 40, 50), IntStream.range(0, 60).filter(i -> beats.get(i) != null).boxed().toList());
		assertEquals(new Sound(100, 64, 100, SoundEvents.f_215762_, SoundSource.PLAYERS, 1, 1), beats.get(0));
	}

	@Test
	void phantomHitHealsOnlyTheLiving() throws Exception {
		assertTrue(rollUntil(() -> !seen("health").isEmpty()));
		// At full health the 1-point hit is healed back. At 1 health the hit leaves 0 and no heal
		// follows.
		assertEquals(List.of("health 20.0 -> 19.0", "health 19.0 -> 20.0"), seen("health"));
		player.health = 1;
		assertTrue(rollUntil(() -> !seen("health").isEmpty()));
		assertEquals(List.of("health 1.0 -> 0.0"), seen("health"));
	}

	@Test
	void inventoryShuffle() throws Exception {
		player.items[0] = new ItemStack(Items.f_42398_);
		for (int i = 1; i <= 6; i++)
			player.items[i * 5] = new ItemStack(Items.f_42398_, i);
		for (int n = 0; n < 10; n++) {
			List<String> before = names(player.items);
			assertTrue(rollUntil(() -> !names(player.items).equals(before)));
			List<Integer> changed = exchanged(before, player.items);
			// Any exchanged slot must be 9 or above, so hotbar slots 0 and 5 never move, and at
			// most four slots may change.
			assertTrue(changed.size() <= 4 && changed.get(0) >= 9);
		}
	}

	@Test
	void doorsAndTrapdoorsToggleWithTheirKindsSound() throws Exception {
		Object[][] kinds = {{new Block("oak_door", BlockTags.f_13103_, BlockTags.f_13095_), SoundEvents.f_12627_, SoundEvents.f_12626_}, {new Block("oak_trapdoor", BlockTags.f_13036_, BlockTags.f_13102_), SoundEvents.f_12629_, SoundEvents.f_12628_}, {new Block("iron_door", BlockTags.f_13103_), SoundEvents.f_12056_, SoundEvents.f_12055_}, {new Block("iron_trapdoor", BlockTags.f_13036_), SoundEvents.f_12012_, SoundEvents.f_12011_}};
		// The door's block is 98 65 101, so its sound is expected at that corner. later, at x
		// offset +3, must stay closed because only the first door found toggles.
		BlockPos door = at(-2, 1, 1), later = at(3, 0, 0);
		put(later, (Block) kinds[0][0]);
		for (Object[] kind : kinds) {
			put(door, (Block) kind[0]);
			for (boolean open : new boolean[]{true, false}) {
				assertTrue(rollUntil(() -> level.m_8055_(door).open() == open));
				assertEquals(List.of(new Sound(98, 65, 101, (SoundEvent) kind[open ? 1 : 2], SoundSource.BLOCKS, 1, 1)), sounds(s -> s.x() == 98));
			}
		}
		assertFalse(level.m_8055_(later).open());
	}

	@Test
	void phantomMiningSoundsTheMostCommonSolidBlock() throws Exception {
		Block water = new Block("water", FluidTags.f_13131_);
		for (int i = 0; i < 10; i++) {
			// Nine stone blocks form a 3 by 3 square under the player, with a torch next to them
			// and ten water blocks above. Water outnumbers stone, yet stone's sounds are expected.
			put(at(i % 3, -1, i / 3), i < 9 ? Blocks.f_50069_ : Blocks.f_50081_);
			put(at(i % 5 - 4, 4, i / 5 - 4), water);
		}
		assertTrue(rollUntil(() -> data.m_128451_("miningSeq") == 20));
		// Every fifth tick at 102 64 102: i = 0, 5 and 10 give stone.hit and i = 15 gives
		// stone.break, all at pitch 0.9.
		List<Sound> mining = next(20, s -> s.x() == 102 && s.z() == 102);
		for (int i = 0; i < 20; i++)
			assertEquals(i % 5 != 0 ? null : new Sound(102, 64, 102, new SoundEvent("minecraft:stone" + (i == 15 ? ".break" : ".hit")), SoundSource.BLOCKS, 1, 0.9F), mining.get(i));
	}

	@Test
	void oddityWhoseConditionFailsLeavesNoTrace() throws Exception {
		// Every oddity checked here lacks what it needs: block 0 is not deep, the player is awake,
		// the offhand is empty, the only food is rotten flesh, there is no stone for steps or
		// mining, and an open menu (f_36096_ no longer f_36095_) keeps the two flesh stacks from
		// being exchanged.
		player.y = 0.5;
		player.items[9] = new ItemStack(Items.f_42583_);
		player.items[10] = new ItemStack(Items.f_42583_, 2);
		player.f_36096_ = new Object();
		List<String> before = names(player.items);
		assertFalse(rollUntil(() -> !seen("dropped").isEmpty() || !sounds(s -> s.event() == SoundEvents.f_11837_ || s.event() == SoundEvents.f_215750_).isEmpty() || data.m_128451_("ghostStepSeq") + data.m_128451_("miningSeq") > 0 || !names(player.items).equals(before)));
	}
}
