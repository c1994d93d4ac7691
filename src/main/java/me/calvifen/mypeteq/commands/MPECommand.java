/*
 * Handles the peteq command for players only, checking a permission node read from config before
 * each action. With no arguments it flips the player's equip-mode flag in the manager's map; with
 * remover it hands out the remover tool; with gui it builds an inventory titled with the pet's
 * name from the configured slots, filling a pet-info icon, filler slots and one slot per equipment
 * type. Any other input ends with no reply.
 */
package me.calvifen.mypeteq.commands;

import de.Keyle.MyPet.MyPetApi;
import de.Keyle.MyPet.api.entity.MyPet;
import de.Keyle.MyPet.commands.CommandInfo;
import de.Keyle.MyPet.skill.skills.Damage;

import java.util.ArrayList;

import me.calvifen.mypeteq.manager.GUIManager;
import me.calvifen.mypeteq.manager.MPEManager;
import me.calvifen.mypeteq.utility.FileUtils;
import me.calvifen.mypeteq.utility.InventoryUtils;
import me.calvifen.mypeteq.utility.MPEUtils;
import me.calvifen.mypeteq.utility.MessageUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MPECommand implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-players, such as the console, skip all of this and get the red notice at the end.
		if(sender instanceof Player) {
			Player p =(Player) sender;
				// peteq command
				if(label.equalsIgnoreCase("peteq")) {
					if(!p.hasPermission(FileUtils.getFileConfig("config").getString("config.permission.peteq"))) {
						p.sendMessage(MessageUtils.getMessage("message.no_permission"));
						return true;
					}
					if(args.length==0) {
						// A player missing from the map counts as off, so the first bare peteq
						// turns equip mode on and the next turns it off.
						Boolean mode = MPEManager.getEQMMap().getOrDefault(p, false);
						if(mode) {
							MPEManager.getEQMMap().put(p, false);
							p.sendMessage(MessageUtils.getMessage("message.quit_equipmode"));
						}else {
							MPEManager.getEQMMap().put(p, true);
							p.sendMessage(MessageUtils.getMessage("message.enter_equipmode"));
						}
					}
					// With two or more arguments, or an unknown single one, nothing below matches
					// and the method returns without a message.
					if(args.length==1) {
						// peteq remover  get remover
						if(args[0].equalsIgnoreCase("remover")) {
							if(!p.hasPermission(FileUtils.getFileConfig("config").getString("config.permission.peteq-remover"))) {
								p.sendMessage(MessageUtils.getMessage("message.no_permission"));
								return true;
							}
							p.getInventory().addItem(MPEUtils.getRemoverTools());
							return true;
						}
						// peteq gui command
						if(args[0].equalsIgnoreCase("gui")) {
							if(!p.hasPermission(FileUtils.getFileConfig("config").getString("config.permission.peteqgui"))) {
								p.sendMessage(MessageUtils.getMessage("message.no_permission"));
								return true;
							}
							MyPet mp = MyPetApi.getMyPetManager().getMyPet(p);
							if(mp==null) {
								p.sendMessage(MessageUtils.getMessage("message.no_pet"));
								return true;
							}
							// The row count from config times 9 gives the size, e.g. 3 rows make a
							// 27-slot inventory; Bukkit requires a multiple of 9.
							Inventory inv = GUIManager.createInventory(9*InventoryUtils.getRows(), mp.getPetName());
							
							// fill each configured gui slot, starting with the pet info display
							for(String slot : InventoryUtils.getSlots()) {
								if(InventoryUtils.getSlotType(slot).equalsIgnoreCase("petinfo")) {
									// The icon's material comes from the numeric id under
									// config.gui.<slot>.id and its damage value from .durability.
									ItemStack icon = new ItemStack(Material.getMaterial(FileUtils.getFileConfig("config").getInt("config.gui."+slot+".id")));
									ItemMeta iconMeta = icon.getItemMeta();
									icon.setDurability((short) FileUtils.getFileConfig("config").getInt("config.gui."+slot+".durability"));
									ArrayList<String> iconLore = new ArrayList<String>();
									for(String line : FileUtils.getFileConfig("config").getStringList("config.gui."+slot+".lore")) {
										// & becomes the section sign, Minecraft's colour-code
										// prefix; & is not special in a regex, so replaceAll
										// treats it literally.
										String replaced = line.replaceAll("&", "§");
										// Each placeholder is filled only if MyPet's canSee lets
										// this player view that field, otherwise the token stays
										// as written; no token occurs inside another, so the order
										// of checks does not matter.
										if(replaced.contains("%name")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Name.adminOnly, p, mp)) {
											replaced=replaced.replace("%name",String.valueOf(mp.getPetName()));
										}
										if(replaced.contains("%hp")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.HP.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%hp",String.valueOf(mp.getHealth()));
										}
										if(replaced.contains("%maxhp")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.HP.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%maxhp",String.valueOf(mp.getMaxHealth()));
										}
										if(replaced.contains("%dmg")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Damage.adminOnly, p, mp)) {
											// Pets without an active Damage skill show 0.0.
											replaced=replaced.replaceAll("%dmg",String.valueOf(mp.getSkills().isSkillActive(Damage.class)?mp.getSkills().getSkill(Damage.class).get().getDamage():0.0));
										}
										if(replaced.contains("%rangedmg")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.RangedDamage.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%rangedmg",String.valueOf(mp.getRangedDamage()));
										}
										if(replaced.contains("%hunger")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Hunger.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%hunger",String.valueOf(mp.getHungerValue()));
										}
										if(replaced.contains("%level")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Level.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%level",String.valueOf(mp.getExperience().getLevel()));
										}
										if(replaced.contains("%owner")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Owner.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%owner",mp.getOwner().getName());
										}
										if(replaced.contains("%skilltree")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Skilltree.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%skilltree",mp.getSkilltree().getDisplayName());
										}
										if(replaced.contains("%exp")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Exp.adminOnly, p, mp)) {
											// Negative current experience is shown as 0.0.
											replaced=replaced.replaceAll("%exp",String.valueOf(Math.max(0.0,mp.getExperience().getCurrentExp())));
										}
										if(replaced.contains("%reqexp")&&CommandInfo.canSee(CommandInfo.PetInfoDisplay.Exp.adminOnly, p, mp)) {
											replaced=replaced.replaceAll("%reqexp",String.valueOf(mp.getExperience().getRequiredExp()));
										}
										iconLore.add(replaced);
									}
									iconMeta.setLore(iconLore);
									// The display name is always the pet's name, whatever the
									// config holds.
									iconMeta.setDisplayName(mp.getPetName());
									icon.setItemMeta(iconMeta);
									// A petinfo key must be a single number; only filler slots are
									// split on commas.
									inv.setItem(Integer.parseInt(slot), icon);
								}else {
									// Fetched before the type check and reused for every index of
									// a filler slot.
									ItemStack item = InventoryUtils.getSlotItemStack(slot);
									// replace the slots which is useless
									if(InventoryUtils.getSlotType(slot).equalsIgnoreCase("useless")) {
										if(slot.contains(",")) {
											// For the key 0,1,2 the same item goes into slots 0, 1
											// and 2.
											for(String part : slot.split(",")) {
												inv.setItem(Integer.parseInt(part), item);
											}
										}else {
											inv.setItem(Integer.parseInt(slot), item);
										}
										continue;
									}
									// replace the slots which is equipment slots
									for(String s : MPEUtils.getEquipTypes()) {
										if(InventoryUtils.getSlotType(slot).equalsIgnoreCase(s)) {
											ItemStack equippedItem = MPEUtils.getMyPetEquipment(mp, s);
											if(equippedItem!=null) {
												inv.setItem(Integer.parseInt(slot), equippedItem);
												break;
											}else {
												inv.setItem(Integer.parseInt(slot), InventoryUtils.getSlotItemStack(slot));	
											}
										}
									}
								}
							}
							p.openInventory(inv);
							return true;
						}
					}
				}
			return true;
		}
		sender.sendMessage(ChatColor.RED+"This command only can acess by Player!");
		return true;
	}

}
