/*
 * Static calls for other plugins: equip, unequip and switch each fire a custom event carrying the
 * owner, pet, items and type, do nothing if a listener cancelled it, and otherwise hand the change
 * to MPEUtils; getEquipment only reads and fires no event.
 */
package me.calvifen.mypeteq.api;

import de.Keyle.MyPet.api.entity.MyPet;

import java.sql.SQLException;

import me.calvifen.mypeteq.utility.MPEUtils;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class MPEApi {
	public static ItemStack getEquipment(MyPet mp,String equiptype) {
		return MPEUtils.getMyPetEquipment(mp, equiptype);
	}
	/**
	 * The event offers the new item only through a getter, so listeners can veto the change but
	 * not swap the item.
	 */
	public static void equipItem(MyPet mp,String equiptype,ItemStack ni) throws SQLException {
		MyPetEquipItemEvent event = new MyPetEquipItemEvent(mp.getOwner().getPlayer(),mp,ni,equiptype);
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled()) {
			return;
		}
		MPEUtils.equipItem(mp, ni, equiptype);
	}
	public static void unequipItem(MyPet mp,String equiptype) throws SQLException {
		MyPetUnequipItemEvent event = new MyPetUnequipItemEvent(mp.getOwner().getPlayer(),mp,MPEUtils.getMyPetEquipment(mp, equiptype),equiptype);
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled()) {
			return;
		}
		// The slot is read again after the event, so the change acts on whatever it holds once
		// listeners have run.
		MPEUtils.unequipItem(mp, MPEUtils.getMyPetEquipment(mp, equiptype), equiptype);
	}
	public static void switchItem(MyPet mp,String equiptype,ItemStack ni) throws SQLException {
		MyPetSwitchItemEvent event = new MyPetSwitchItemEvent(mp.getOwner().getPlayer(),mp,ni,MPEUtils.getMyPetEquipment(mp, equiptype),equiptype);
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled()) {
			return;
		}
		MPEUtils.switchItem(mp, MPEUtils.getMyPetEquipment(mp, equiptype), ni, equiptype);
	}
}
