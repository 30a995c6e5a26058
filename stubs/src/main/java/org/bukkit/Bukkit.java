/* Stand-in for Bukkit's Bukkit class. */
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public class Bukkit {
   /**
    * No setter, unlike Bukkit's setServer.
    */
   static Server server;

   public static Server getServer()  {
     return server;
   }

   public static ConsoleCommandSender getConsoleSender()  {
     return server.getConsoleSender();
   }
}
