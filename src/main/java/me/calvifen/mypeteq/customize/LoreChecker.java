package me.calvifen.mypeteq.customize;

import de.Keyle.MyPet.api.entity.MyPet;
import de.Keyle.MyPet.api.event.MyPetLoadEvent;

import me.calvifen.mypeteq.api.MyPetEquipItemEvent;
import me.calvifen.mypeteq.api.MyPetSwitchItemEvent;
import me.calvifen.mypeteq.api.MyPetUnequipItemEvent;
import me.calvifen.mypeteq.manager.MPEManager;
import me.calvifen.mypeteq.utility.LoreUtils;
import me.calvifen.mypeteq.utility.MPEUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the per-pet damage and armor totals in MPEManager in line with equip, unequip and switch
 * events, and with the stored items of a pet that MyPet loads.
 */
public class LoreChecker implements Listener {
    @EventHandler
    public void onEquip(MyPetEquipItemEvent e){
        countTotals(e.getPet(), e.getEquipType(), e.getNewItem());
    }

    @EventHandler
    public void onUnEquip(MyPetUnequipItemEvent e){
        countTotals(e.getPet(), e.getEquipType(), null);
    }

    @EventHandler
    public void onSwitch(MyPetSwitchItemEvent e){
        countTotals(e.getPet(), e.getEquipType(), e.getNewItem());
    }

    @EventHandler
    public void onLoad(MyPetLoadEvent e){
        countTotals(e.getMyPet(), null, null);
    }

    /**
     * The events fire before their change is stored, so the event's own slot counts the event's
     * item and the other slots count what is stored.
     */
    private void countTotals(MyPet pet, String equiptype, ItemStack item){
        double damage = 0.0;
        double armor = 0.0;
        // Totals are rebuilt from every slot each time, so they never drift from repeated events.
        // A pet with nothing equipped ends with 0.0 for both.
        for(String eq : MPEUtils.getEquipTypes()){
            ItemStack equipped = eq.equals(equiptype) ? item : MPEUtils.getMyPetEquipment(pet, eq);
            if(equipped != null){
                damage = damage + LoreUtils.getStats(equipped, "damage");
                armor = armor + LoreUtils.getStats(equipped, "armor");
            }
        }
        // put replaces the old value. The map holds the full total across slots, not a per-item
        // delta.
        MPEManager.getDamageMap().put(pet, damage);
        MPEManager.getArmorMap().put(pet, armor);
    }

}
