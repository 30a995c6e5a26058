/* Stand-in for Bukkit's ChatColor. */
package org.bukkit;

public enum ChatColor {
   GREEN, LIGHT_PURPLE, RESET;

   // Each prints as its colour code: a, d, r
   public String toString()  {
     return "\u00a7" + "adr".charAt(ordinal());
   }
}
