/* Stand-in for Bukkit's Player; its chat goes to standard output. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
   final String name;
   boolean op;

   public Player(String name)  {
     this.name = name;
   }

   public String getName()  {
     return name;
   }

   public boolean isOp()  {
     return op;
   }

   /**
    * Only a field here; Bukkit also saves ops.
    */
   public void setOp(boolean op)  {
     this.op = op;
   }

   public void sendMessage(String message)  {
     System.out.println("[" + name + "] " + message);
   }
}
