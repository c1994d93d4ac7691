/*
 * Drives the pet equipment GUI: a click inside the inventory held by GUIManager becomes an equip,
 * switch or unequip for the clicking player's pet. Which one depends on whether the cursor holds
 * an item and whether the pet already stores one in the clicked slot. Each change first fires the
 * matching MyPet item event, and MPEApi or MPEUtils stores it only if no listener cancels that
 * event. Every click inside the GUI is cancelled and the slot and cursor are then set by hand,
 * while clicks in any other inventory, such as the player's own, pass through untouched.
 */
package me.calvifen.mypeteq.events;

import de.Keyle.MyPet.MyPetApi;

import java.sql.SQLException;

import me.calvifen.mypeteq.api.MPEApi;
import me.calvifen.mypeteq.api.MyPetEquipItemEvent;
import me.calvifen.mypeteq.api.MyPetSwitchItemEvent;
import me.calvifen.mypeteq.api.MyPetUnequipItemEvent;
import me.calvifen.mypeteq.manager.GUIManager;
import me.calvifen.mypeteq.utility.InventoryUtils;
import me.calvifen.mypeteq.utility.MPEUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryClick implements Listener {
    /**
     * The method declares SQLException because the storing calls below can throw it, and nothing
     * here catches it.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) throws SQLException {
        // A non-empty cursor means the player is placing an item. An empty cursor means they are
        // taking one out.
        if(e.getCursor().getType() != Material.AIR) {
            // Raw slot numbers map to slot names through InventoryUtils, and only slots whose name
            // is one of the equip types accept an item. A click on any other slot of the GUI is
            // simply cancelled.
            if (e.getClickedInventory() != null && e.getClickedInventory().equals(GUIManager.getInventory())) {
                int slot = e.getRawSlot();
                if (MPEUtils.getEquipTypes().contains(InventoryUtils.getSlotType(String.valueOf(slot)))) {
                    // A null or empty result from checkItemType rejects the cursor's material, and
                    // the cancelled click leaves the item on the cursor.
                    if(MPEUtils.checkItemType(e.getCursor().getTypeId()) != null) {
                        String eqs = MPEUtils.checkItemType(e.getCursor().getTypeId());
                        if (eqs.equalsIgnoreCase("")) {
                            e.setCancelled(true);
                        } else {
                            // The returned text can name several types, so the slot name is
                            // searched for inside it rather than compared whole. An item whose
                            // types don't include this slot is refused.
                            if (eqs.contains(InventoryUtils.getSlotType(String.valueOf(slot)))) {
                                ItemStack currentitem = MPEUtils.getMyPetEquipment(MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), InventoryUtils.getSlotType(String.valueOf(slot)));
                                if (currentitem != null) {
                                    //Swap Item
                                    MyPetSwitchItemEvent event = new MyPetSwitchItemEvent(((Player) e.getWhoClicked()), MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), e.getCursor(), currentitem, InventoryUtils.getSlotType(String.valueOf(slot)));
                                    // The cursor item goes in as the new item and the stored one
                                    // as the old. If a listener cancels the event, nothing is
                                    // stored and the click is only cancelled.
                                    Bukkit.getPluginManager().callEvent(event);
                                    if (event.isCancelled()) {
                                        e.setCancelled(true);
                                        return;
                                    }
                                    // The slot is stored before the display changes. The slot then
                                    // shows the cursor item and the old item moves to the cursor,
                                    // standing in for the vanilla swap that the cancel below
                                    // suppresses.
                                    MPEApi.switchItem(MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), InventoryUtils.getSlotType(String.valueOf(slot)), e.getCursor());
                                    e.setCurrentItem(e.getCursor());
                                    e.setCursor(currentitem);
                                    e.setCancelled(true);
                                } else {
                                    //Equip Item
                                    MyPetEquipItemEvent event = new MyPetEquipItemEvent(((Player) e.getWhoClicked()), MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), e.getCursor(), InventoryUtils.getSlotType(String.valueOf(slot)));
                                    Bukkit.getPluginManager().callEvent(event);
                                    if (event.isCancelled()) {
                                        e.setCancelled(true);
                                        return;
                                    }
                                    MPEApi.equipItem(MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), InventoryUtils.getSlotType(String.valueOf(slot)), e.getCursor());
                                    e.setCurrentItem(e.getCursor());
                                    // The cursor is emptied because the whole stack now sits in
                                    // the pet's slot.
                                    e.setCursor(new ItemStack(Material.AIR));
                                    e.setCancelled(true);
                                }
                            } else {
                                e.setCancelled(true);
                            }
                        }
                    } else {
                        e.setCancelled(true);
                    }
                } else {
                    e.setCancelled(true);
                }
            }
        } else {
            // With an empty cursor, the item to take out is read from the pet's stored equipment
            // and not from the GUI, so a slot's placeholder never counts as equipment.
            if (e.getClickedInventory() != null && e.getClickedInventory().equals(GUIManager.getInventory())) {
                int slot = e.getRawSlot();
                if (MPEUtils.getEquipTypes().contains(InventoryUtils.getSlotType(String.valueOf(slot)))) {
                    ItemStack currentitem = MPEUtils.getMyPetEquipment(MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), InventoryUtils.getSlotType(String.valueOf(slot)));
                    if (currentitem != null) {
                        // Unequip Item
                        MyPetUnequipItemEvent event = new MyPetUnequipItemEvent(((Player) e.getWhoClicked()), MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), currentitem, InventoryUtils.getSlotType(String.valueOf(slot)));
                        Bukkit.getPluginManager().callEvent(event);
                        if (event.isCancelled()) {
                            e.setCancelled(true);
                            return;
                        }
                        MPEUtils.unequipItem(MyPetApi.getMyPetManager().getMyPet((Player) e.getWhoClicked()), currentitem, InventoryUtils.getSlotType(String.valueOf(slot)));
                        e.setCursor(currentitem);
                        // The slot gets back the placeholder that InventoryUtils gives for this
                        // raw slot, while the pet's item moves to the cursor.
                        e.setCurrentItem(InventoryUtils.getSlotItemStack(String.valueOf(slot)));
                        e.setCancelled(true);
                    } else {
                        // An empty equipment slot holds only its placeholder, which stays in the GUI.
                        e.setCancelled(true);
                    }
                } else {
                    e.setCancelled(true);
                }
            }
        }
    }

}
