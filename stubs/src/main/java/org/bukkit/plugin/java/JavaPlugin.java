/* Stand-in for Bukkit's JavaPlugin. */
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
   Server server;
   File configFile;
   FileConfiguration config;

   public void init(Server server, File dataFolder)  {
     this.server = server;
     configFile = new File(dataFolder, "config.yml");
   }

   public Server getServer()  {
     return server;
   }

   public FileConfiguration getConfig()  {
     if(config == null) {
       reloadConfig();
     }
     return config;
   }

   /**
    * No defaults from the jar's config.yml are applied, unlike Bukkit.
    */
   public void reloadConfig()  {
     config = new FileConfiguration();
     try {
       Map<String, Object> loaded = configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null;
       if(loaded != null) {
         config.putAll(loaded);
       }
     } catch (IOException e) {
       throw new UncheckedIOException(e);
     }
   }

   public void saveConfig()  {
     try {
       configFile.getParentFile().mkdirs();
       Files.writeString(configFile.toPath(), new Yaml().dumpAsMap(getConfig()));
     } catch (IOException e) {
       // Bukkit logs a failed save instead of throwing.
       throw new UncheckedIOException(e);
     }
   }

   public abstract void onEnable();

   public abstract void onDisable();

   public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
