/*
 * Event fired by MPEApi.equipItem before an item is put on a pet; it carries the owner, pet, new
 * item and equipment type, and a listener that sets the cancelled flag stops the equip.
 */
package me.calvifen.mypeteq.api;

import de.Keyle.MyPet.api.entity.MyPet;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class MyPetEquipItemEvent extends Event {
	
	/**
	 * Bukkit finds listeners through the static getHandlerList, so both it and getHandlers must
	 * return this one shared list.
	 */
	private static final HandlerList HANDLERS = new HandlerList();
	
	public HandlerList getHandlers() {
		return HANDLERS;
	}
	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
	
	private ItemStack newItem;
	private MyPet mypet;
	private Player owner;
	private String itemtype;
	/**
	 * Starts false; MPEApi reads it right after callEvent.
	 */
	private boolean isCancelled;
	
	public boolean isCancelled() {
		return isCancelled;
	}
	public void setCancelled(boolean isCancelled) {
		this.isCancelled=isCancelled;
	}
	
	public MyPetEquipItemEvent(Player player,MyPet pet,ItemStack item,String itemtype) {
		owner=player;
		mypet=pet;
		this.newItem=item;
		this.itemtype=itemtype;
		this.isCancelled=false;
	}
	
	public ItemStack getNewItem() {
		return newItem;
	}
	
	public MyPet getPet() {
		return mypet;
	}
	
	public Player getOwner() {
		return owner;
	}
	
	public String getEquipType() {
		return itemtype;
	}
}
