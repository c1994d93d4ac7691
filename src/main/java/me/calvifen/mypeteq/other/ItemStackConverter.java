/*
 * Turns an item into text by writing it through Bukkit's object stream and Base64-encoding the
 * bytes, and reverses both steps to read it back. Stream failures in either direction become
 * IllegalStateException.
 */
package me.calvifen.mypeteq.other;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Turns an item, with its meta, into the text stored in a petitem column, and that text back into
 * an equal item.
 */
public class ItemStackConverter {
  public static String ItemStacktoString(ItemStack item) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
      out.writeObject(item);
    } catch (IOException e) {
      throw new IllegalStateException("Unable to save item " + item, e);
    }
    // The bytes are read only after try-with-resources has closed the stream, so anything it
    // buffered is flushed first.
    return Base64.getEncoder().encodeToString(bytes.toByteArray());
  }

  public static ItemStack stringToItemStack(String data) {
    try (BukkitObjectInputStream in =
        new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
      return (ItemStack) in.readObject();
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException("Unable to read item", e);
    }
  }
}
