/*
 * Ties the plugin to MyPet's pet lifecycle and to equipping by right-click. Loading or creating a
 * pet writes a row keyed by the pet's UUID into the petitem table. While an owner is in equip
 * mode, tracked per player in MPEManager's EQM map, MyPet's own interact and sit reactions are
 * cancelled. In that mode, a right-click on one's own pet with an item either removes all
 * equipment (remover tool) or equips or switches the held item. Each change fires its MyPet item
 * event first, and MPEUtils stores it only when no listener cancels the event.
 */
package me.calvifen.mypeteq.events;

import de.Keyle.MyPet.api.entity.MyPet;
import de.Keyle.MyPet.api.entity.MyPetBukkitEntity;
import de.Keyle.MyPet.api.event.MyPetCreateEvent;
import de.Keyle.MyPet.api.event.MyPetInteractEvent;
import de.Keyle.MyPet.api.event.MyPetLoadEvent;
import de.Keyle.MyPet.api.event.MyPetSitEvent;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import me.calvifen.mypeteq.api.MyPetEquipItemEvent;
import me.calvifen.mypeteq.api.MyPetSwitchItemEvent;
import me.calvifen.mypeteq.api.MyPetUnequipItemEvent;
import me.calvifen.mypeteq.manager.MPEManager;
import me.calvifen.mypeteq.utility.FileUtils;
import me.calvifen.mypeteq.utility.MPEUtils;
import me.calvifen.mypeteq.utility.SQLUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class MyPetItemEquip implements Listener {

    @EventHandler
    public void onMyPetJoinEvent(MyPetLoadEvent e) throws SQLException {

        // OR IGNORE keeps any existing row, so loading a pet that already has stored items neither
        // resets that row nor fails. The row is only ensured here, never read.
        PreparedStatement sql = SQLUtils.getSql().prepareStatement("INSERT OR IGNORE INTO petitem (uuid) VALUES (?);");
        sql.setString(1, e.getMyPet().getUUID().toString());
        sql.executeUpdate();
        sql.close();
    }

    @EventHandler
    public void onMyPetCreate(MyPetCreateEvent e) throws SQLException {
        // This insert has no OR IGNORE, so it relies on the new pet's UUID not yet having a row in
        // petitem.
        PreparedStatement sql = SQLUtils.getSql().prepareStatement("INSERT INTO petitem (uuid) VALUES (?);");
        sql.setString(1, e.getMyPet().getUUID().toString());
        sql.executeUpdate();
        sql.close();
    }

    @EventHandler
    public void onMyPetEquipOri(MyPetInteractEvent e){
        // A player missing from the map counts as not being in equip mode.
        Boolean mode = MPEManager.getEQMMap().getOrDefault(e.getMyPet().getOwner().getPlayer(), false);
        if(mode){
            e.setCancelled(true);
        }
        /**
         * Override MyPet Equip Menu
         */
        if(FileUtils.getFileConfig("config").getBoolean("config.override_mypet_equip")){
            // When this config flag is set, MyPet's interaction is cancelled for every owner,
            // whether or not they are in equip mode.
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onMyPetSitOri(MyPetSitEvent e){
        // In equip mode a sit toggle is cancelled, which leaves right-clicks on the pet to the
        // equip handler below.
        Boolean mode = MPEManager.getEQMMap().getOrDefault(e.getMyPet().getOwner().getPlayer(), false);
        if(mode){
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onMyPetEquip(PlayerInteractEntityEvent e) throws SQLException {
        // An empty hand does nothing, so bare-hand clicks never reach the equip logic.
        if(e.getPlayer().getItemInHand().getType() == Material.AIR){
            return;
        }
        //Is Right-Clicked an MyPet
        if(e.getRightClicked() instanceof MyPetBukkitEntity){
            MyPet mp = ((MyPetBukkitEntity) e.getRightClicked()).getMyPet();
            //Is MyPet Owner equal to Player
            if(mp.getOwner().getName().equals(e.getPlayer().getName())){
                Boolean mode = MPEManager.getEQMMap().getOrDefault(e.getPlayer(), false);
                //Is equip Mode enabled
                if(mode) {
                    // The held stack must equal the remover tool from MPEUtils, and
                    // ItemStack.equals compares the amount as well as the item's type and meta.
                    if(e.getPlayer().getItemInHand().equals(MPEUtils.getRemoverTools())){
                        // The equipped items are gathered first, so the events and removals run
                        // over a fixed snapshot of the pet's slots. Because this is a HashMap, the
                        // slots are processed in no set order.
                        HashMap<String, ItemStack> itemList = new HashMap<>();
                        for(String s : MPEUtils.getEquipTypes()){
                            if(MPEUtils.getMyPetEquipment(mp, s) != null){
                                itemList.put(s, MPEUtils.getMyPetEquipment(mp, s));
                            }
                        }
                        if(!itemList.isEmpty()){
                            itemList.forEach((key, value) ->{
                                MyPetUnequipItemEvent event = new MyPetUnequipItemEvent(e.getPlayer(), mp, value, key);
                                Bukkit.getPluginManager().callEvent(event);
                                // This return only leaves the lambda, so a cancelled slot keeps
                                // its item while the remaining slots are still unequipped.
                                if(event.isCancelled()){
                                    return;
                                }
                                // The checked SQLException can't leave the lambda, so it is
                                // printed here. In that case addItem is skipped and that slot's
                                // item is not handed to the player.
                                try {
                                    MPEUtils.unequipItem(mp, value, key);
                                    e.getPlayer().getInventory().addItem(value);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            });
                        }
                        // Holding the remover tool never equips the tool itself, even when the pet
                        // had nothing to remove.
                        return;
                    }
                    if(e.getPlayer().getItemInHand() != null) {
                        String eq = MPEUtils.checkItemType(e.getPlayer().getItemInHand().getTypeId());
                        // Types naming several slots, joined by commas, go into the first listed
                        // slot that is empty. Only one slot is filled per click, and when all are
                        // full the item switches with the first listed slot.
                        if(eq != null && eq.contains(",")){
                            String[] eqs = eq.split(",");
                            for(String eq1 : eqs){
                                ItemStack currentitem = MPEUtils.getMyPetEquipment(mp, eq1);
                                if(currentitem == null){
                                    ItemStack item = e.getPlayer().getItemInHand();
                                    //Equip
                                    MyPetEquipItemEvent event = new MyPetEquipItemEvent(e.getPlayer(), mp, item, eq1);
                                    Bukkit.getPluginManager().callEvent(event);
                                    if(event.isCancelled()){
                                        return;
                                    }
                                    MPEUtils.equipItem(mp, item, eq1);
                                    e.getPlayer().getInventory().removeItem(item);
                                    return;
                                }
                            }
                            eq = eqs[0];
                        }
                        // Worked case: with the type text "a,b", slot a filled and slot b empty,
                        // the loop above equips b and returns. With both filled, eq becomes "a"
                        // and this block switches the held item with slot a.
                        if (eq != null) {
                            ItemStack currentitem = MPEUtils.getMyPetEquipment(mp, eq);
                            if(currentitem == null){
                                ItemStack item = e.getPlayer().getItemInHand();
                                //Equip
                                MyPetEquipItemEvent event = new MyPetEquipItemEvent(e.getPlayer(), mp, item, eq);
                                Bukkit.getPluginManager().callEvent(event);
                                if(event.isCancelled()){
                                    return;
                                }
                                MPEUtils.equipItem(mp, item, eq);
                                e.getPlayer().getInventory().removeItem(item);
                            } else {
                                ItemStack newitem = e.getPlayer().getItemInHand();
                                // Clicking with the same item that is already in the slot is
                                // ignored, so no switch event fires.
                                if(newitem.equals(currentitem)){
                                    return;
                                }
                                //Switch
                                MyPetSwitchItemEvent event = new MyPetSwitchItemEvent(e.getPlayer(), mp, newitem, currentitem, eq);
                                Bukkit.getPluginManager().callEvent(event);
                                if(event.isCancelled()){
                                    return;
                                }
                                // The old item is stored as replaced and added to the inventory
                                // before the new item is removed from it.
                                MPEUtils.switchItem(mp, currentitem, newitem, eq);
                                e.getPlayer().getInventory().addItem(currentitem);
                                e.getPlayer().getInventory().removeItem(newitem);
                            }
                        }
                    }
                }
            }
        }
    }
}
