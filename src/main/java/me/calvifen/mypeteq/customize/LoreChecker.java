package me.calvifen.mypeteq.customize;

import me.calvifen.mypeteq.api.MyPetEquipItemEvent;
import me.calvifen.mypeteq.api.MyPetSwitchItemEvent;
import me.calvifen.mypeteq.api.MyPetUnequipItemEvent;
import me.calvifen.mypeteq.manager.MPEManager;
import me.calvifen.mypeteq.utility.LoreUtils;
import me.calvifen.mypeteq.utility.MPEUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Keeps the per-pet damage and armor totals in MPEManager in line with equip, unequip and switch
 * events.
 */
public class LoreChecker implements Listener {
    @EventHandler
    public void onEquip(MyPetEquipItemEvent e){
        double damage = 0.0;
        double armor = 0.0;
        // Totals are rebuilt from every slot each time, so they never drift from repeated events.
        // A pet with nothing equipped ends with 0.0 for both.
        for(String eq : MPEUtils.getEquipTypes()){
            if(MPEUtils.getMyPetEquipment(e.getPet(), eq) != null){
                damage = damage + LoreUtils.getStats(MPEUtils.getMyPetEquipment(e.getPet(), eq), "damage");
                armor = armor + LoreUtils.getStats(MPEUtils.getMyPetEquipment(e.getPet(), eq), "armor");
            }
        }
        // put replaces the old value. The map holds the full total across slots, not a per-item
        // delta.
        MPEManager.getDamageMap().put(e.getPet(), damage);
        MPEManager.getArmorMap().put(e.getPet(), armor);
    }

    @EventHandler
    public void onUnEquip(MyPetUnequipItemEvent e){
        double damage = 0.0;
        double armor = 0.0;
        for(String eq : MPEUtils.getEquipTypes()){
            if(MPEUtils.getMyPetEquipment(e.getPet(), eq) != null){
                damage = damage + LoreUtils.getStats(MPEUtils.getMyPetEquipment(e.getPet(), eq), "damage");
                armor = armor + LoreUtils.getStats(MPEUtils.getMyPetEquipment(e.getPet(), eq), "armor");
            }
        }
        MPEManager.getDamageMap().put(e.getPet(), damage);
        MPEManager.getArmorMap().put(e.getPet(), armor);
    }

    @EventHandler
    public void onSwitch(MyPetSwitchItemEvent e){
        double damage = 0.0;
        double armor = 0.0;
        for(String eq : MPEUtils.getEquipTypes()){
            if(MPEUtils.getMyPetEquipment(e.getPet(), eq) != null){
                damage = damage + LoreUtils.getStats(MPEUtils.getMyPetEquipment(e.getPet(), eq), "damage");
                armor = armor + LoreUtils.getStats(MPEUtils.getMyPetEquipment(e.getPet(), eq), "armor");
            }
        }
        MPEManager.getDamageMap().put(e.getPet(), damage);
        MPEManager.getArmorMap().put(e.getPet(), armor);
    }

}
