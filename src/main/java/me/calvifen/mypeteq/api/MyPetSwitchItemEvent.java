/*
 * Event fired by MPEApi.switchItem before one item replaces another on a pet; it carries the
 * owner, pet, incoming and outgoing items and the equipment type, and setting the cancelled flag
 * leaves the pet unchanged.
 */
package me.calvifen.mypeteq.api;

import de.Keyle.MyPet.api.entity.MyPet;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class MyPetSwitchItemEvent extends Event {
	
	private static final HandlerList HANDLERS = new HandlerList();
	
	public HandlerList getHandlers() {
		return HANDLERS;
	}
	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private ItemStack newItem;
	/**
	 * The item that was in the slot when the event was built; MPEApi reads the slot anew after the
	 * event instead of using this value.
	 */
	private ItemStack oldItem;
	private MyPet mypet;
	private Player owner;
	private String  itemtype;
	private boolean isCancelled;
	
	public boolean isCancelled() {
		return isCancelled;
	}
	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}
	
	public MyPetSwitchItemEvent(Player player,MyPet pet,ItemStack ni,ItemStack oi,String itemtype) {
		owner=player;
		mypet=pet;
		this.newItem=ni;
		this.oldItem=oi;
		this.itemtype=itemtype;
		this.isCancelled=false;
	}
	
	public ItemStack getOldItem() {
		return oldItem;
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
