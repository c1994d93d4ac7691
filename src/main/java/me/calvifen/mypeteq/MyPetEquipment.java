/*
 * Plugin entry point: on enable it stops unless MyPet is loaded, then prepares the config and
 * message files, opens SQL storage, starts the manager and registers four listeners plus the peteq
 * command. The constructor stores the instance for getInstance. On disable it closes the
 * connection if one exists and calls reloadFile on both files.
 */
package me.calvifen.mypeteq;

import java.sql.SQLException;

import me.calvifen.mypeteq.commands.MPECommand;
import me.calvifen.mypeteq.customize.ItemDamage;
import me.calvifen.mypeteq.customize.LoreChecker;
import me.calvifen.mypeteq.events.InventoryClick;
import me.calvifen.mypeteq.events.MyPetItemEquip;
import me.calvifen.mypeteq.manager.MPEManager;
import me.calvifen.mypeteq.utility.FileUtils;
import me.calvifen.mypeteq.utility.SQLUtils;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class MyPetEquipment extends JavaPlugin implements Listener{
	
	/**
	 * Filled in by the constructor, so getInstance returns null only before the server has built
	 * the plugin object.
	 */
	private static MyPetEquipment mpe;

	public MyPetEquipment(){
		mpe=this;
	}
	
	public static MyPetEquipment getInstance() {
		return mpe;
	}

	@Override
	public void onEnable() {
		// getPlugin gives null when no plugin by that name is loaded; disabling and returning
		// skips all of the setup below.
		if(this.getServer().getPluginManager().getPlugin("MyPet")==null){
			this.getLogger().info("MyPet plugins not found! Disabling MyPetEquipment!");
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}else{
			this.getLogger().info("MyPet plugins found! Enabling MyPetEquipment");
		}
		FileUtils.runFileInit("config");
		FileUtils.runFileInit("message");
		try {
			SQLUtils.initSql();
		} catch (SQLException e) {
			e.printStackTrace();
			// Without its storage the plugin cannot keep any item, so it stops here as well.
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// The manager, listeners and command start only after the storage opened without error,
		// because a failed open returns above.
		MPEManager.runManager();
		this.registerListener();
	}

	@Override
	public void onDisable() {
		try {
			// Without MyPet, onEnable stopped before the connection was opened.
			if(SQLUtils.getSql()!=null) SQLUtils.getSql().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		FileUtils.reloadFile("config");
		FileUtils.reloadFile("message");
	}
	/**
	 * Each call registers new listener instances, so calling it twice would run every handler
	 * twice per event.
	 */
	public void registerListener() {
		Bukkit.getServer().getPluginManager().registerEvents(new MyPetItemEquip(),this);
		Bukkit.getServer().getPluginManager().registerEvents(new InventoryClick(),this);
		Bukkit.getServer().getPluginManager().registerEvents(new ItemDamage(),this);
		Bukkit.getServer().getPluginManager().registerEvents(new LoreChecker(),this);
		Bukkit.getServer().getPluginCommand("peteq").setExecutor(new MPECommand());
	}
}
