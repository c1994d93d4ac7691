/*
 * Opens one shared SQLite connection to pets_item.db in the plugin data folder and creates the
 * petitem table if it is missing. The table has a uuid primary key and six nullable text columns
 * for equipment slots. initSql must run before getSql is used, because getSql returns null until
 * then.
 */
package me.calvifen.mypeteq.utility;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import me.calvifen.mypeteq.MyPetEquipment;

public class SQLUtils {
  /**
   * This runs once, when the class is first loaded.
   */
  private static MyPetEquipment mpe = MyPetEquipment.getInstance();
  private static Connection con;

  public static Connection getSql() {
    return con;
  }



  public static void initSql() throws SQLException {
    File dbf = new File(mpe.getDataFolder().getPath() + File.separator + "pets_item.db");
    // Each call opens a new connection and replaces the stored one.
    con = DriverManager.getConnection("jdbc:sqlite:" + dbf.getAbsolutePath());

    String sql =
        "CREATE TABLE IF NOT EXISTS petitem (uuid VARCHAR(36) NOT NULL" + "	PRIMARY KEY, "
            + "weapon TEXT, " + "offhand TEXT, " + "helmet TEXT, " + "chestplate TEXT, "
            + "leggings TEXT, " + "shoes TEXT)";
    Statement statement = con.createStatement();
    statement.executeUpdate(sql);
    statement.close();
  }
}
