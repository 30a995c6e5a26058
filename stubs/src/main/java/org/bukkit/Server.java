/* Stand-in for the Bukkit server; its main is the start. */
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
   final PluginManager pluginManager = new PluginManager();
   final ConsoleCommandSender console = new ConsoleCommandSender() {};
   final Map<String, Player> players = new HashMap<>();
   final JavaPlugin plugin;

   public Server() throws ReflectiveOperationException  {
     Bukkit.server = this;
     Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
     plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
     plugin.init(this, new File("plugins", description.get("name")));
     plugin.onEnable();
   }

   public static void main(String[] args) throws Exception  {
     Server server = new Server();
     Scanner in = new Scanner(System.in);
     for(String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
       server.type(line);
     }
     server.shutdown();
   }

   public void shutdown()  {
     plugin.onDisable();
   }

   public void type(String line) throws ReflectiveOperationException  {
     String[] parts = line.split(": /", 2);
     if(line.startsWith("join ")) {
       pluginManager.callEvent(new PlayerJoinEvent(getPlayer(line.substring(5))));
     } else if(parts.length == 2) {
       dispatchCommand(getPlayer(parts[0]), parts[1]);
     } else {
       dispatchCommand(console, line);
     }
   }

   /**
    * Any name yields a player here; Bukkit gives null when no online player matches.
    */
   public Player getPlayer(String name)  {
     return players.computeIfAbsent(name, Player::new);
   }

   public PluginManager getPluginManager()  {
     return pluginManager;
   }

   public ConsoleCommandSender getConsoleSender()  {
     return console;
   }

   public boolean dispatchCommand(CommandSender sender, String commandLine)  {
     String[] words = commandLine.split(" +");
     // Any sender may op here; Bukkit checks permission.
     if(words[0].equals("op") && words.length == 2) {
       getPlayer(words[1]).setOp(true);
       Logger.getLogger("Minecraft").info("Made " + words[1] + " a server operator");
       return true;
     }
     // Other commands all reach the one plugin, registered or not.
     return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
   }
}
