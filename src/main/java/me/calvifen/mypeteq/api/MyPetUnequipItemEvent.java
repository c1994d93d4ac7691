/*
 * Event fired by MPEApi.unequipItem before an item is taken off a pet; it carries the owner, pet,
 * currently equipped item and equipment type, and setting the cancelled flag keeps the item on.
 */
package me.calvifen.mypeteq.api;

import de.Keyle.MyPet.api.entity.MyPet;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class MyPetUnequipItemEvent extends Event {
	
	private static final HandlerList HANDLERS = new HandlerList();
	
	public HandlerList getHandlers() {
		return HANDLERS;
	}
	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	/**
	 * Snapshot of the slot at event creation, for listeners only; the unequip itself looks the
	 * slot up again.
	 */
	private ItemStack equippeditem;
	private MyPet mypet;
	private Player owner;
	private String itemtype;
	private boolean isCancelled;
	
	public boolean isCancelled() {
		return isCancelled;
	}
	public void setCancelled(boolean isCancelled) {
		this.isCancelled=isCancelled;
	}
	
	public MyPetUnequipItemEvent(Player player,MyPet pet,ItemStack equippeditem,String itemtype) {
		owner=player;
		mypet=pet;
		this.equippeditem=equippeditem;
		this.itemtype=itemtype;
		this.isCancelled=false;
	}
	
	public ItemStack getEquippedItem() {
		return equippeditem;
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
