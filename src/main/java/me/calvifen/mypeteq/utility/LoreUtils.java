/*
 * Adds up one stat from an item's lore. Each line that starts with the configured format for that
 * stat type adds either a fixed number or a random number within a min~max range. An item with no
 * meta or no lore gives 0, and the total is never below zero.
 */
package me.calvifen.mypeteq.utility;

import java.util.Random;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.inventory.ItemStack;

public class LoreUtils {
  public static double getStats(ItemStack item, String type) {
    double stats = 0;
    if (item.getItemMeta() != null) {
      if (item.getItemMeta().getLore() != null) {
        for (String lore : item.getItemMeta().getLore()) {
          if (getRegex(type).matcher(ChatColor.stripColor(lore)).lookingAt()) {
            // The format, all whitespace and all plus signs are stripped to leave the number. For
            // example, with format "Damage:", the line "Damage: +3~5" becomes "3~5", and that line
            // adds a uniform random value between 3 and 5.
            String value = ChatColor.stripColor(lore).replaceAll(getRegex(type).pattern(), "");
            if (value.contains("~")) {
              double min = Double.parseDouble(value.split("~")[0]);
              double max = Double.parseDouble(value.split("~")[1]);

              Random rnd = new Random();
              stats += min + (max - min) * rnd.nextDouble();
            } else {
              stats += Double.parseDouble(value);
            }

          }
        }

      }
    }
    // Negative values can pull the sum below zero, but the result is clamped to 0.
    return Math.max(0, stats);
  }

  public static Pattern getRegex(String type) {
    String regex =
        "(" + FileUtils.getFileConfig("config").getString("config.lore." + type + ".format")
            + "|\\s|[+])";
    return Pattern.compile(regex);
  }
}
