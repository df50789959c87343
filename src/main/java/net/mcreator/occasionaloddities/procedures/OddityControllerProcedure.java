/*
 * Runs a random scare system for each player on the non-client side, once per tick. The Forge
 * end-of-tick handler calls execute. execute first advances three countdowns kept in the player's
 * persistent data tag: ghost steps, heartbeat and mining. It then counts down a roll timer. When
 * the timer reaches zero, a 1.66% roll may start one of 17 oddities, and picks whose precondition
 * fails are retried. Oddities 6, 13 and 17 only set a countdown, so their sounds play over later
 * ticks through the sequence blocks near the top of execute.
 */
package net.mcreator.occasionaloddities.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OddityControllerProcedure {
	/**
	 * The player tick event fires in both START and END phases, so filtering on END runs the logic
	 * once per tick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	/**
	 * Lets other code drive the same logic without an event; the event argument is never read
	 * inside the body.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player player && !player.m_9236_().m_5776_()) {
			Level level = player.m_9236_();
			// The timer period is 201 ticks, so on average about 60 rolls (roughly 12,000 ticks)
			// pass between oddities.
			double oddityChance = 0.0166;
			// Must match the number of switch cases and oddityDebugNames.length - 1. Picks are
			// 1-based, so index 0 of the names array is only a placeholder.
			int totalOddities = 17;
			boolean debugChat = false;
			String[] oddityDebugNames = {"", "Applies Darkness Effect", "Forces Player to Drop Offhand", "Extinguishes Nearby Torch", "Steals Coal from Nearby Furnace", "Plays Creeper Hiss (If Sleeping)", "Sprinting Ghost Footsteps Approaching", "Plays Nearby Random Mob Noise", "Plays Sculk Shriek (If Underground)", "Rots Edible Food in Inventory", "Stops In-Game Music", "Deletes Large Chunk of Water", "Totally Scrambles Nearby Chest", "Plays Heavy Heartbeat Sequence", "Phantom Hit (Flinch + Instant Heal)", "Shuffles 2-4 Items in Inventory", "Toggles Nearby Door/Trapdoor", "Phantom Mining Sequence"};
			BlockPos playerPos = player.m_20183_();
			// All countdowns live in this tag and persist across ticks. A key that was never
			// written reads as 0, so a fresh player rolls on their first tick.
			CompoundTag data = player.getPersistentData();

			// Ghost footsteps: every other tick a step sounds behind the player, closer and louder as the sequence runs down
			int ghostSeq = data.m_128451_("ghostStepSeq");
			// Case 6 starts this at 30, so steps sound on 30, 28, …, 2. At 30 the distance is 15
			// blocks and the volume is (30-30)/15 = 0. At 2 they are 1 block and 28/15 ≈ 1.87.
			if (ghostSeq > 0) {
				if (ghostSeq % 2 == 0) {
					BlockState floorState = level.m_8055_(playerPos.m_7495_());
					// The step sound comes from the block under the player, so it matches whatever
					// floor they stand on.
					SoundEvent stepSound = floorState.m_60827_().m_56776_();
					double yawRadians = Math.toRadians(player.m_146908_());
					double backDist = ghostSeq / 2.0;
					float volume = (30.0F - ghostSeq) / 15.0F;
					// Adding (sin, -cos) of the yaw puts the point behind the facing direction;
					// for yaw 0 the target is backDist blocks toward -Z.
					double targetX = player.m_20185_() + Math.sin(yawRadians) * backDist;
					double targetZ = player.m_20189_() - Math.cos(yawRadians) * backDist;
					// The int casts truncate toward zero, so on negative coordinates the sound
					// lands up to one block off.
					level.m_5594_(null, new BlockPos((int) targetX, (int) player.m_20186_(), (int) targetZ), stepSound, SoundSource.AMBIENT, volume, 1.2F);
				}
				// Decremented every tick, so the sequence lasts 30 ticks with a step on every
				// second one.
				data.m_128405_("ghostStepSeq", ghostSeq - 1);
			}

			int heartSeq = data.m_128451_("heartbeatSeq");
			if (heartSeq > 0) {
				// Case 13 starts this at 60. Beats fall on 60, 50, 40, 20 and 10, and skipping 30
				// leaves one 20-tick pause in the rhythm.
				if (heartSeq % 10 == 0 && heartSeq != 30) {
					level.m_5594_(null, playerPos, SoundEvents.f_215762_, SoundSource.PLAYERS, 1.0F, 1.0F);
				}
				data.m_128405_("heartbeatSeq", heartSeq - 1);
			}

			// Phantom mining: hit sounds every 5 ticks, ending with the break sound
			int miningSeq = data.m_128451_("miningSeq");
			// Case 17 starts this at 20, so sounds play at 20, 15, 10 and 5, with only the value 5
			// choosing the second sound getter.
			if (miningSeq > 0) {
				if (miningSeq % 5 == 0) {
					ResourceLocation blockKey = new ResourceLocation(data.m_128461_("miningSeqBlock"));
					Block targetBlock = BuiltInRegistries.f_256975_.m_7745_(blockKey);
					// Guards the lookup of the stored key; no sound plays if it resolves to air.
					if (targetBlock != null && targetBlock != Blocks.f_50016_) {
						SoundEvent miningSound = (miningSeq == 5) ? targetBlock.m_49966_().m_60827_().m_56775_() : targetBlock.m_49966_().m_60827_().m_56778_();
						// The offset is a fixed +2/+2 from the player's block corner, independent
						// of where they face.
						double hitX = playerPos.m_123341_() + 2.0;
						double hitZ = playerPos.m_123343_() + 2.0;
						level.m_6263_(null, hitX, playerPos.m_123342_(), hitZ, miningSound, SoundSource.BLOCKS, 1.0F, 0.9F);
					}
				}
				data.m_128405_("miningSeq", miningSeq - 1);
			}

			// Every 200 ticks there is a chance to trigger an oddity; unsuitable picks are retried
			int currentTimer = data.m_128451_("oddityTimer");
			if (currentTimer > 0) {
				data.m_128405_("oddityTimer", currentTimer - 1);
			} else {
				// The timer is reset before the roll, so a failed roll still waits the full
				// period.
				data.m_128405_("oddityTimer", 200);
				if (Math.random() < oddityChance) {
					boolean success = false;
					int attempts = 0;
					int maxRetries = 10;
					// Picks are drawn with replacement, so the same failing case can repeat. If
					// all 10 picks fail, nothing happens until the next roll.
					while (attempts < maxRetries && !success) {
						attempts++;
						// Math.random() * 17 lies in [0,17), so the cast gives 0..16 and the +1
						// gives 1..17.
						int randomPick = (int) (Math.random() * totalOddities) + 1;
						switch (randomPick) {
							case 1 : {
								// Lasts 20 ticks at amplifier 0, with the ambient flag on and
								// particles hidden; it always succeeds.
								player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 20, 0, true, false));
								success = true;
								break;
							}
							case 2 : {
								ItemStack offhandStack = player.m_21206_();
								// An empty offhand makes this pick fail, which triggers another
								// attempt.
								if (!offhandStack.m_41619_()) {
									ItemEntity droppedItem = new ItemEntity(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), offhandStack.m_41777_());
									droppedItem.m_32010_(40);
									level.m_7967_(droppedItem);
									player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
									success = true;
								}
								break;
							}
							case 3 : {
								// Scans 11×7×11 = 847 positions, x outermost. The first of the two
								// matching block types is removed, a sound plays, and one item
								// drops at the block centre. The label stops all three loops at
								// once.
								torch_loop: for (int xCoord = -5; xCoord <= 5; xCoord++) {
									for (int yCoord = -3; yCoord <= 3; yCoord++) {
										for (int zCoord = -5; zCoord <= 5; zCoord++) {
											BlockPos torchPos = playerPos.m_7918_(xCoord, yCoord, zCoord);
											Block torchBlock = level.m_8055_(torchPos).m_60734_();
											if (torchBlock == Blocks.f_50081_ || torchBlock == Blocks.f_50082_) {
												level.m_7731_(torchPos, Blocks.f_50016_.m_49966_(), 3);
												level.m_5594_(null, torchPos, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0F, 1.0F);
												level.m_7967_(new ItemEntity(level, torchPos.m_123341_() + 0.5, torchPos.m_123342_() + 0.5, torchPos.m_123343_() + 0.5, new ItemStack(Items.f_42398_)));
												success = true;
												break torch_loop;
											}
										}
									}
								}
								break;
							}
							case 4 : {
								// Scans 9×7×9 = 567 positions and accepts any furnace-type block
								// entity. Slot 1 is the fuel slot, and only one item type there
								// counts.
								coal_loop: for (int xCoord = -4; xCoord <= 4; xCoord++) {
									for (int yCoord = -3; yCoord <= 3; yCoord++) {
										for (int zCoord = -4; zCoord <= 4; zCoord++) {
											BlockPos furnacePos = playerPos.m_7918_(xCoord, yCoord, zCoord);
											BlockEntity furnaceEntity = level.m_7702_(furnacePos);
											if (furnaceEntity instanceof AbstractFurnaceBlockEntity furnace) {
												ItemStack fuelSlot = furnace.m_8020_(1);
												if (!fuelSlot.m_41619_() && fuelSlot.m_41720_() == Items.f_42413_) {
													// Loss is between 20% and 75%. For example, 10 items
													// at 0.5 loss gives round(5.0) = 5. 1 item at 0.2
													// gives round(0.8) = 1, which is no change but still
													// a success. 1 item at 0.6 gives 0, so the slot is
													// cleared.
													double lossPercentage = 0.20 + (Math.random() * 0.55);
													int currentCount = fuelSlot.m_41613_();
													int newCount = (int) Math.round(currentCount * (1.0 - lossPercentage));
													if (newCount <= 0) {
														furnace.m_6836_(1, ItemStack.f_41583_);
													} else {
														// Shrinks the stack in place rather than replacing
														// it.
														fuelSlot.m_41764_(newCount);
													}
													success = true;
													break coal_loop;
												}
											}
										}
									}
								}
								break;
							}
							case 5 : {
								// Succeeds only while this player-state check holds; otherwise the
								// loop tries another pick.
								if (player.m_5803_()) {
									level.m_5594_(null, playerPos, SoundEvents.f_11837_, SoundSource.PLAYERS, 1.0F, 0.5F);
									success = true;
								}
								break;
							}
							case 6 : {
								BlockState airCheck = level.m_8055_(playerPos.m_7495_());
								// Needs a non-air block below the player, since the step sound is
								// taken from that block.
								if (!airCheck.m_60795_()) {
									data.m_128405_("ghostStepSeq", 30);
									success = true;
								}
								break;
							}
							case 7 : {
								SoundEvent[] randomNoises = new SoundEvent[]{SoundEvents.f_12598_, SoundEvents.f_12423_, SoundEvents.f_12432_, SoundEvents.f_11899_};
								SoundEvent chosenSound = randomNoises[(int) (Math.random() * randomNoises.length)];
								// Each axis independently takes ±3, so the sound comes from one of
								// four diagonal points 3 blocks away. This case always succeeds.
								double offsetX = playerPos.m_123341_() + (Math.random() > 0.5 ? 3.0 : -3.0);
								double offsetZ = playerPos.m_123343_() + (Math.random() > 0.5 ? 3.0 : -3.0);
								level.m_6263_(null, offsetX, playerPos.m_123342_(), offsetZ, chosenSound, SoundSource.AMBIENT, 0.8F, 1.0F);
								success = true;
								break;
							}
							case 8 : {
								// Only counts when the player's block Y is below 0.
								if (playerPos.m_123342_() < 0) {
									level.m_5594_(null, playerPos, SoundEvents.f_215750_, SoundSource.AMBIENT, 1.0F, 1.0F);
									success = true;
								}
								break;
							}
							case 9 : {
								// Walks every inventory slot. The first edible stack loses one
								// item and one replacement item is given. The replacement item
								// itself is excluded, so it cannot be converted again.
								for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
									ItemStack stack = player.m_150109_().m_8020_(i);
									if (stack.m_41720_().m_41472_() && stack.m_41720_() != Items.f_42583_) {
										stack.m_41774_(1);
										player.m_36356_(new ItemStack(Items.f_42583_));
										success = true;
										break;
									}
								}
								break;
							}
							case 10 : {
								// Runs a stopsound command naming the player for the music
								// category. It counts as a success whether or not music was
								// playing.
								level.m_7654_().m_129892_().m_230957_(player.m_20203_().m_81324_(), "stopsound " + player.m_6302_() + " music");
								success = true;
								break;
							}
							case 11 : {
								// Finds the first water position in an 11×7×11 box, then clears
								// water from the 3×3×3 cube around it. Blocks carrying the boolean
								// property are kept with it set to false; any other block becomes
								// air.
								water_loop: for (int xCoord = -5; xCoord <= 5; xCoord++) {
									for (int yCoord = -3; yCoord <= 3; yCoord++) {
										for (int zCoord = -5; zCoord <= 5; zCoord++) {
											BlockPos centerWaterPos = playerPos.m_7918_(xCoord, yCoord, zCoord);
											if (level.m_6425_(centerWaterPos).m_205070_(FluidTags.f_13131_)) {
												for (int wx = -1; wx <= 1; wx++) {
													for (int wy = -1; wy <= 1; wy++) {
														for (int wz = -1; wz <= 1; wz++) {
															BlockPos voidPos = centerWaterPos.m_7918_(wx, wy, wz);
															if (level.m_6425_(voidPos).m_205070_(FluidTags.f_13131_)) {
																BlockState voidState = level.m_8055_(voidPos);
																level.m_7731_(voidPos, voidState.m_61138_(BlockStateProperties.f_61362_) ? voidState.m_61124_(BlockStateProperties.f_61362_, false) : Blocks.f_50016_.m_49966_(), 3);
															}
														}
													}
												}
												success = true;
												break water_loop;
											}
										}
									}
								}
								break;
							}
							case 12 : {
								chest_loop: for (int xCoord = -5; xCoord <= 5; xCoord++) {
									for (int yCoord = -3; yCoord <= 3; yCoord++) {
										for (int zCoord = -5; zCoord <= 5; zCoord++) {
											BlockPos chestPos = playerPos.m_7918_(xCoord, yCoord, zCoord);
											BlockEntity chestEntity = level.m_7702_(chestPos);
											// Any container block entity qualifies, not only
											// chests. It needs at least 2 occupied slots,
											// otherwise the search continues to the next position.
											if (chestEntity instanceof Container container) {
												List<Integer> validSlots = new ArrayList<>();
												List<ItemStack> extractedItems = new ArrayList<>();
												for (int i = 0; i < container.m_6643_(); i++) {
													if (!container.m_8020_(i).m_41619_()) {
														validSlots.add(i);
														extractedItems.add(container.m_8020_(i).m_41777_());
													}
												}
												if (validSlots.size() >= 2) {
													// Only occupied slots are rewritten, so empty slots
													// stay empty and every stack keeps its count. A
													// shuffle can leave some or all items where they
													// were.
													Collections.shuffle(extractedItems);
													for (int i = 0; i < validSlots.size(); i++) {
														container.m_6836_(validSlots.get(i), extractedItems.get(i));
													}
													success = true;
													break chest_loop;
												}
											}
										}
									}
								}
								break;
							}
							case 13 : {
								// Starts the 60-tick heartbeat countdown read at the top of
								// execute.
								data.m_128405_("heartbeatSeq", 60);
								success = true;
								break;
							}
							case 14 : {
								// Deals 1 damage, then heals 1 if the player is still alive. It
								// succeeds whether or not the hit landed.
								player.m_6469_(player.m_269291_().m_269425_(), 1.0F);
								if (player.m_21223_() > 0.0F) {
									player.m_5634_(1.0F);
								}
								success = true;
								break;
							}
							case 15 : {
								// Only while no container screen is open; main inventory slots 9-35
								if (player.f_36096_ == player.f_36095_) {
									List<Integer> validSlots = new ArrayList<>();
									// Slots 9–35 are the 27 main slots; the hotbar stays
									// untouched.
									for (int i = 9; i <= 35; i++) {
										if (!player.m_150109_().m_8020_(i).m_41619_()) {
											validSlots.add(i);
										}
									}
									if (validSlots.size() >= 2) {
										Collections.shuffle(validSlots);
										// 2 + random*3 lies in [2,5), giving 2, 3 or 4. It is then
										// capped by the occupied slots: for example, 3 occupied
										// slots and a roll of 4 gives 3.
										int numToShuffle = (int) (2.0 + Math.random() * 3.0);
										numToShuffle = Math.min(numToShuffle, validSlots.size());
										// The list was already shuffled, so this prefix is a
										// random choice of slots. The items are shuffled again
										// separately, so with 2 slots they swap only half the
										// time.
										List<Integer> chosenSlots = validSlots.subList(0, numToShuffle);
										List<ItemStack> heldItems = new ArrayList<>();
										for (int slot : chosenSlots) {
											heldItems.add(player.m_150109_().m_8020_(slot).m_41777_());
										}
										Collections.shuffle(heldItems);
										for (int i = 0; i < chosenSlots.size(); i++) {
											player.m_150109_().m_6836_(chosenSlots.get(i), heldItems.get(i));
										}
										success = true;
									}
								}
								break;
							}
							case 16 : {
								door_loop: for (int xCoord = -5; xCoord <= 5; xCoord++) {
									for (int yCoord = -3; yCoord <= 3; yCoord++) {
										for (int zCoord = -5; zCoord <= 5; zCoord++) {
											BlockPos doorPos = playerPos.m_7918_(xCoord, yCoord, zCoord);
											BlockState doorState = level.m_8055_(doorPos);
											// Needs one of two tags plus the boolean property that
											// gets cycled. Since the last two sound branches test
											// those same tags, a sound is always chosen.
											if ((doorState.m_204336_(BlockTags.f_13103_) || doorState.m_204336_(BlockTags.f_13036_)) && doorState.m_61138_(BlockStateProperties.f_61446_)) {
												level.m_7731_(doorPos, doorState.m_61122_(BlockStateProperties.f_61446_), 3);
												// Read from the pre-toggle state, so negating it
												// gives the new state.
												boolean isOpening = !doorState.m_61143_(BlockStateProperties.f_61446_);
												SoundEvent doorSound = null;
												if (doorState.m_204336_(BlockTags.f_13095_)) {
													doorSound = isOpening ? SoundEvents.f_12627_ : SoundEvents.f_12626_;
												} else if (doorState.m_204336_(BlockTags.f_13102_)) {
													doorSound = isOpening ? SoundEvents.f_12629_ : SoundEvents.f_12628_;
												} else if (doorState.m_204336_(BlockTags.f_13103_)) {
													doorSound = isOpening ? SoundEvents.f_12056_ : SoundEvents.f_12055_;
												} else if (doorState.m_204336_(BlockTags.f_13036_)) {
													doorSound = isOpening ? SoundEvents.f_12012_ : SoundEvents.f_12011_;
												}
												if (doorSound != null) {
													level.m_5594_(null, doorPos, doorSound, SoundSource.BLOCKS, 1.0F, 1.0F);
												}
												success = true;
												break door_loop;
											}
										}
									}
								}
								break;
							}
							case 17 : {
								// Pick the most common solid block around the player for the mining sounds
								Map<Block, Integer> blockCounts = new HashMap<>();
								// This fallback is never stored, because storing requires maxCount
								// > 0.
								Block mostCommonBlock = Blocks.f_50069_;
								int maxCount = 0;
								// Scans 9×9×9 = 729 positions, skipping air and states that fail
								// the second check.
								for (int xCoord = -4; xCoord <= 4; xCoord++) {
									for (int yCoord = -4; yCoord <= 4; yCoord++) {
										for (int zCoord = -4; zCoord <= 4; zCoord++) {
											BlockPos scanPos = playerPos.m_7918_(xCoord, yCoord, zCoord);
											BlockState scanState = level.m_8055_(scanPos);
											if (!scanState.m_60795_() && !scanState.m_278721_()) {
												Block scanBlock = scanState.m_60734_();
												int newCount = blockCounts.getOrDefault(scanBlock, 0) + 1;
												blockCounts.put(scanBlock, newCount);
												// Strictly greater, so on a tie the block that first
												// reached the count in x-y-z scan order keeps the
												// lead.
												if (newCount > maxCount) {
													maxCount = newCount;
													mostCommonBlock = scanBlock;
												}
											}
										}
									}
								}
								if (maxCount > 0) {
									data.m_128405_("miningSeq", 20);
									// Stores the registry key as a string, which is parsed back
									// when the mining countdown reaches a sound tick.
									data.m_128359_("miningSeqBlock", BuiltInRegistries.f_256975_.m_7981_(mostCommonBlock).toString());
									success = true;
								}
								break;
							}
						}
						// Runs after each attempt but only reports the successful pick, using its
						// 1-based index into the names array.
						if (success && debugChat) {
							player.m_213846_(Component.m_237113_("§e[Oddity Debug] " + oddityDebugNames[randomPick]));
						}
					}
				}
			}
		}
	}
}
