package me.calvifen.mypeteq.customize;

import de.Keyle.MyPet.api.entity.MyPetBukkitEntity;
import de.Keyle.MyPet.api.event.MyPetDamageEvent;

import me.calvifen.mypeteq.manager.MPEManager;
import me.calvifen.mypeteq.utility.MPEUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Adds each pet's stored equipment bonuses to MyPet damage events, with the result never dropping
 * below zero.
 */
public class ItemDamage implements Listener {
    @EventHandler
    public void onDamage(MyPetDamageEvent e){
        double damage = 0.0;
        double armor = 0.0;
        for(String s : MPEUtils.getEquipTypes()) {
            // Is this MyPet equipped in this slot
            if (MPEUtils.getMyPetEquipment(e.getMyPet(), s) != null) {
                // The maps hold each pet's total across all slots, so it is taken once, and a pet
                // without totals counts 0.
                damage = MPEManager.getDamageMap().getOrDefault(e.getMyPet(), 0.0);
                if (e.getTarget() instanceof MyPetBukkitEntity){
                    // Armor only applies when the target is itself a MyPet, and it is looked up by
                    // the target pet rather than the attacker.
                    armor = MPEManager.getArmorMap().getOrDefault(((MyPetBukkitEntity) e.getTarget()).getMyPet(), 0.0);
                }
            }
        }
        // Clamp to zero so large armor never turns a hit into healing. For example, base 4 + bonus
        // 2 - armor 10 gives 0, not -4.
        if(armor > (e.getDamage() + damage)){
            e.setDamage(0);
        } else {
            e.setDamage(e.getDamage() + damage - armor);
        }
    }
}
