/* Stand-in for Bukkit's FileConfiguration. */
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;

public class FileConfiguration extends LinkedHashMap<String, Object> {
   /**
    * Flat keys; Bukkit splits dotted paths into sections.
    */
   public boolean isSet(String path)  {
     return containsKey(path);
   }

   public void set(String path, Object value)  {
     put(path, value);
   }

   public boolean getBoolean(String path)  {
     return Boolean.TRUE.equals(get(path));
   }
}
