/*
 * A Bukkit plugin that makes each joining player an operator while the config flag "enabled" is
 * true. That flag is the shared state: onEnable seeds it as false when missing and saves it,
 * onPlayerJoin reads it on every join, and onCommand lets the console or an existing operator
 * show, toggle or reload it. Each command run ends in saveConfig, so the mode survives restarts.
 * Granting is done by dispatching "op <name>" as the console sender.
 */
package com.evverio.autoop;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoOP extends JavaPlugin implements Listener {

   // Server logger
   Logger log = Logger.getLogger("Minecraft");  

   public void onEnable()   {  
     // The plugin registers itself as its own listener; without this onPlayerJoin never fires.
     getServer().getPluginManager().registerEvents(this, this);

     // Default to disabled if not configured yet
     if(!getConfig().isSet("enabled")) {
       // A fresh install starts off, so nobody is made operator until someone runs /autoop on.
       getConfig().set("enabled", false);
     }

     // Save config
     saveConfig();  

     // saveConfig above has already written the seeded default to disk, so this reads a value that
     // is always set.
     if(getConfig().getBoolean("enabled"))  {
       log.log(Level.INFO, "*************************************************************************");
       log.log(Level.INFO, "*************************************************************************");
       log.log(Level.INFO, "** ");
       log.log(Level.INFO, "**  ..::[ AutoOP active: Any player that joins will be made OP! ]::..");
       log.log(Level.INFO, "** ");
       log.log(Level.INFO, "*************************************************************************");
       log.log(Level.INFO, "*************************************************************************");       
     } else  {
       log.log(Level.INFO, "AutoOP is started disabled.  Type /autoop on in-game to enable.");
     }
   }

   public void onDisable()   {
     log.log(Level.INFO, "AutoOP deactivated.");
   }

   /*********************************
    * Does a player-specific message
    *********************************/
   public void SendChat(Player player, String chatstring)  {
       // A null player means the console, since onCommand leaves player null for console senders;
       // the message then goes to the log with the prefix.
       if(player == null) {
           log.log(Level.INFO, "[AutoOP]: " + chatstring );
       } else {
           player.sendMessage(ChatColor.GREEN+"["+ChatColor.LIGHT_PURPLE+"AutoOP"+ChatColor.GREEN+"]: "+ChatColor.RESET+chatstring);
       }
   }

   /*********************************
    * Sends a player-specific message
    *********************************/
   public void SendChat(Player player, String chatstring, Boolean showpl)  {
     // Console has no player; log instead
     if(player == null) {
       // With showpl false the prefix is dropped, which lets the help lines print as plain lines;
       // players still get ChatColor.RESET in front.
       log.log(Level.INFO, (showpl ? "[AutoOP]: " : "") + chatstring);
       return;
     }
     player.sendMessage((showpl ? ChatColor.GREEN+"["+ChatColor.LIGHT_PURPLE+"AutoOP"+ChatColor.GREEN+"]: " : "") +ChatColor.RESET+chatstring);
   }

    /********************************
     * On join, give Mr. Player OP
     ********************************/
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e)   {
      Player player = e.getPlayer();    

      // Check to see if we're enabled before continuing
      if(!getConfig().getBoolean("enabled"))  {
        return;
      }

      // If we aren't already OP...
      if(!player.isOp())  {
        // ...OP them
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "op " + player.getName());
      }      
    }

    /******************************
     * Handle user-commanded modes
     ******************************/
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
         try  {
               // Whether the sender may use the command
               Boolean allowed = false;  
               // The console is always allowed and keeps player null, so every reply to it goes to
               // the log.
               if (sender instanceof ConsoleCommandSender) {
    allowed=true;
               }   
               // Check user's permissions
               Player player = null;
               if(!allowed)  {
                 // Any non-console sender is cast to Player; a sender of another type throws here,
                 // and the catch below logs it and returns false.
                 player = (Player) sender;
                 if(player.isOp()) {
    allowed=true;
                 }
               }

               // All very nice, but is it a real command?
               switch(cmd.getName().toLowerCase())  {
                 // Main AutoOP command
                 case "autoop":
                   if(allowed == true)  { // User is OP, probe for intelligence
                     // With no arguments it shows status and help, then returns false, which makes
                     // Bukkit also print the command's usage text.
                     if(args.length == 0)  { // If no mode selected, display info
                       SendChat(player, (getConfig().getBoolean("enabled") ? "Currently enabled!" : "Currently disabled.") );
                       SendChat(player, "", false);
                       SendChat(player, "Controls the AutoOP feature.", false);
                       SendChat(player, "", false);
                       SendChat(player, "/autoop on     - Automatically OP any player that joins", false);
                       SendChat(player, "/autoop off    - Deactivate system", false);
                       SendChat(player, "/autoop reload - Reload config from disk", false);
                       return false;
                     }

                     switch(args[0].toLowerCase())  {
                       case "on":
                         SendChat(player, "Enabled!");
                         // This only changes the in-memory config; the saveConfig after the switch
                         // writes it to disk.
                         getConfig().set("enabled", true);
                         break;
                       case "off":
                         SendChat(player, "Disabled.");
                         getConfig().set("enabled", false);
                         break;
                       case "reload":
                         // reloadConfig rereads the file and discards unsaved in-memory changes;
                         // the following saveConfig writes the reloaded values back.
                         reloadConfig();
                         SendChat(player, "Configuration reloaded.");
                         SendChat(player, (getConfig().getBoolean("enabled") ? "Now enabled!" : "Now disabled.") );
                         break;
                       // An unknown subcommand changes nothing, but the config is still saved and
                       // the method returns true.
                       default:
                         break;
                     }
                     // Persist the current mode
                     saveConfig();
                   } else {
                     // Player is non-null here because the console always passes the check.
                     SendChat(player, "Go away, you don't have rights to do that.");
                     return false;
                   }
                   break;
                 default:
                   // Any other command name is left unhandled.
                   return false;
               }
           } catch (Exception e) {
               log.log(Level.WARNING, "[AutoOP]: Command failed.", e);
               return false;
           }

           // Reaching here means /autoop ran with at least one argument and the sender was
           // allowed.
           return true;
       }
}
