/*
 * Looks up a node in the message file and turns every & into the § color sign.
 */
package me.calvifen.mypeteq.utility;

public class MessageUtils {
  public static String getMessage(String node) {
    return FileUtils.getFileConfig("message").getString(node)
        .replaceAll("&", "§");
  }
}
