/*
 * Stores pet equipment in the petitem table, with one row per pet uuid and one text column per
 * slot. When config.override_mypet_equip is true, it also sets the item on the pet itself.
 * equipItem and switchItem write a serialized item into a slot column, unequipItem binds the
 * column to null, and getMyPetEquipment reads the column back. Each slot name from getEquipTypes
 * serves as both the column name and the switch key. The remover tool item and item-type lookups
 * are built from the config file.
 */
package me.calvifen.mypeteq.utility;

import de.Keyle.MyPet.api.entity.EquipmentSlot;
import de.Keyle.MyPet.api.entity.MyPet;
import de.Keyle.MyPet.api.entity.MyPetEquipment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.calvifen.mypeteq.other.ItemStackConverter;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MPEUtils {
  public static void equipItem(MyPet mp, ItemStack ni, String equiptype) throws SQLException {

    if (FileUtils.getFileConfig("config").getBoolean("config.override_mypet_equip")) {
      // The cast requires the pet object to also implement MyPetEquipment; if it does not, a
      // ClassCastException is thrown.
      MyPetEquipment mpe = (MyPetEquipment) mp;
      // An unknown equiptype matches no case and changes nothing here; the check below then
      // rejects it with an exception.
      switch (equiptype) {
        case "weapon":
          mpe.setEquipment(EquipmentSlot.MainHand, ni);
          break;
        case "offhand":
          mpe.setEquipment(EquipmentSlot.OffHand, ni);
          break;
        case "helmet":
          mpe.setEquipment(EquipmentSlot.Helmet, ni);
          break;
        case "chestplate":
          mpe.setEquipment(EquipmentSlot.Chestplate, ni);
          break;
        case "leggings":
          mpe.setEquipment(EquipmentSlot.Leggins, ni);
          break;
        case "shoes":
          mpe.setEquipment(EquipmentSlot.Boots, ni);
          break;
      }
    }

    // the column name is concatenated into the query, so only known columns are allowed
    if (!getEquipTypes().contains(equiptype))
      throw new SQLException("Invalid equipment type: " + equiptype);
    // The UPDATE only changes an existing row. If no row has this uuid, nothing is written and no
    // error is raised.
    PreparedStatement sql =
        SQLUtils.getSql().prepareStatement(
            "UPDATE petitem" + " SET " + equiptype + "=?  WHERE uuid=?");
    sql.setString(1, ItemStackConverter.ItemStacktoString(ni));
    sql.setString(2, mp.getUUID().toString());
    sql.executeUpdate();
    sql.close();


  }

  /**
   * Performs the same entity and database writes as equipItem, putting ni into the slot.
   */
  public static void switchItem(MyPet mp, ItemStack oi, ItemStack ni, String equiptype)
      throws SQLException {
    if (FileUtils.getFileConfig("config").getBoolean("config.override_mypet_equip")) {
      MyPetEquipment mpe = (MyPetEquipment) mp;
      switch (equiptype) {
        case "weapon":
          mpe.setEquipment(EquipmentSlot.MainHand, ni);
          break;
        case "offhand":
          mpe.setEquipment(EquipmentSlot.OffHand, ni);
          break;
        case "helmet":
          mpe.setEquipment(EquipmentSlot.Helmet, ni);
          break;
        case "chestplate":
          mpe.setEquipment(EquipmentSlot.Chestplate, ni);
          break;
        case "leggings":
          mpe.setEquipment(EquipmentSlot.Leggins, ni);
          break;
        case "shoes":
          mpe.setEquipment(EquipmentSlot.Boots, ni);
          break;
      }
    }
    if (!getEquipTypes().contains(equiptype))
      throw new SQLException("Invalid equipment type: " + equiptype);
    PreparedStatement sql =
        SQLUtils.getSql().prepareStatement(
            "UPDATE petitem" + " SET " + equiptype + "=?  WHERE uuid=?");
    sql.setString(1, ItemStackConverter.ItemStacktoString(ni));
    sql.setString(2, mp.getUUID().toString());
    sql.executeUpdate();
    sql.close();
  }

  /**
   * Clears the slot: the pet gets an AIR item when overriding is enabled, and the column is bound
   * to null.
   */
  public static void unequipItem(MyPet mp, ItemStack oi, String equiptype) throws SQLException {
    if (FileUtils.getFileConfig("config").getBoolean("config.override_mypet_equip")) {
      MyPetEquipment mpe = (MyPetEquipment) mp;
      switch (equiptype) {
        case "weapon":
          // A fresh AIR stack is built for each call rather than passing null to the pet.
          mpe.setEquipment(EquipmentSlot.MainHand, new ItemStack(Material.AIR));
          break;
        case "offhand":
          mpe.setEquipment(EquipmentSlot.OffHand, new ItemStack(Material.AIR));
          break;
        case "helmet":
          mpe.setEquipment(EquipmentSlot.Helmet, new ItemStack(Material.AIR));
          break;
        case "chestplate":
          mpe.setEquipment(EquipmentSlot.Chestplate, new ItemStack(Material.AIR));
          break;
        case "leggings":
          mpe.setEquipment(EquipmentSlot.Leggins, new ItemStack(Material.AIR));
          break;
        case "shoes":
          mpe.setEquipment(EquipmentSlot.Boots, new ItemStack(Material.AIR));
          break;
      }
    }

    if (!getEquipTypes().contains(equiptype))
      throw new SQLException("Invalid equipment type: " + equiptype);
    PreparedStatement sql =
        SQLUtils.getSql().prepareStatement(
            "UPDATE petitem" + " SET " + equiptype + "=?  WHERE uuid=?");
    sql.setString(1, null);
    sql.setString(2, mp.getUUID().toString());
    sql.executeUpdate();
    sql.close();

  }

  /**
   * Returns null for a pet without a row, an empty column or any SQL error. Errors are printed,
   * not thrown, and an unknown equiptype column name also ends here.
   */
  public static ItemStack getMyPetEquipment(MyPet mp, String equiptype) {
    // Both are declared outside the try so the finally block can close the statement.
    PreparedStatement sql = null;
    ResultSet result = null;
    try {
      sql =
          SQLUtils.getSql().prepareStatement(
              "SELECT * FROM petitem WHERE uuid=?;");
      sql.setString(1, mp.getUUID().toString());
      result = sql.executeQuery();
      if (!result.next() || result.getString(equiptype) == null)
        return null;
      else
        return ItemStackConverter.stringToItemStack(result.getString(equiptype));
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      // Closing the statement closes its result set too.
      try {
        if (sql != null)
          sql.close();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Builds the remover tool from config.tools.remove_eq_tools: a numeric material id, durability,
   * and a name and lore with every & turned into §.
   */
  public static ItemStack getRemoverTools() {
    ItemStack item =
        new ItemStack(Material.getMaterial(FileUtils.getFileConfig("config").getInt(
            "config.tools.remove_eq_tools.id")));
    item.setDurability((short) FileUtils.getFileConfig("config").getInt(
        "config.tools.remove_eq_tools.durability"));
    ItemMeta im = item.getItemMeta();
    im.setDisplayName(FileUtils.getFileConfig("config")
        .getString("config.tools.remove_eq_tools.name").replaceAll("&", "§"));

    List<String> lore = new ArrayList<>();
    for (String s : FileUtils.getFileConfig("config").getStringList(
        "config.tools.remove_eq_tools.lore"))
      lore.add(s.replaceAll("&", "§"));
    im.setLore(lore);
    item.setItemMeta(im);
    return item;
  }

  /**
   * Collects every config.items key whose integer list contains id, joined by commas, or returns
   * null when none match. For example, if id 5 is listed under both weapon and offhand, the result
   * is "weapon,offhand", in the section's key order.
   */
  public static String checkItemType(int id) {
    String it = "";

    for (String s : FileUtils.getFileConfig("config").getConfigurationSection("config.items")
        .getKeys(false)) {
      for (int i : FileUtils.getFileConfig("config").getIntegerList(
          "config.items." + s)) {
        if (id == i)
          it += s + ",";
      }
    }
    if (it.equalsIgnoreCase(""))
      return null;
    else {
      // Drops the trailing comma left by the loop.
      return it.substring(0, it.length() - 1);
    }
  }

  /**
   * Builds a new list on each call. Its six names match the petitem columns and the switch cases
   * above, and they are the only values allowed into the SQL text.
   */
  public static List<String> getEquipTypes() {
    List<String> eqlist = new ArrayList<String>();
    eqlist.add("weapon");
    eqlist.add("offhand");
    eqlist.add("helmet");
    eqlist.add("chestplate");
    eqlist.add("leggings");
    eqlist.add("shoes");

    return eqlist;
  }
}
