/*
 * Drives the AutoOP plugin through the stub server and checks two results: the exact text of the
 * config file and the messages captured from the Minecraft logger. Each test starts with no config
 * file, an empty message list and a new Server, whose constructor loads and enables the plugin.
 * Lines passed to Server.type act as console commands, player commands or joins.
 */
package com.evverio.autoop;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.Server;
import org.junit.*;

public class AutoOPTest {
   /**
    * Shared by every test and cleared in start; holds only the raw message text, unformatted, so
    * each check must match a whole message exactly.
    */
   static final List<String> logged = new ArrayList<>();
   static final Path config = Paths.get("plugins/AutoOP/config.yml");
   Server server;

   static {
     Logger.getLogger("Minecraft").addHandler(new StreamHandler() {
       public void publish(LogRecord record)  { logged.add(record.getMessage()); }
     });
   }

   @Before
   public void start() throws Exception  {
     // Deleting before the Server is built makes the plugin start with no saved setting, which the
     // first test expects to be written out as disabled.
     Files.deleteIfExists(config);
     logged.clear();
     server = new Server();
   }

   void assertConfig(boolean enabled) throws Exception  {
     assertEquals("enabled: " + enabled + "\n", Files.readString(config));
   }

   @Test
   public void startsDisabledStopsAndStartsEnabled() throws Exception  {
     assertConfig(false);
     assertTrue(logged.contains("AutoOP is started disabled.  Type /autoop on in-game to enable."));
     server.shutdown();
     assertTrue(logged.contains("AutoOP deactivated."));
     Files.writeString(config, "enabled: true\n");
     new Server();
     assertTrue(logged.contains("**  ..::[ AutoOP active: Any player that joins will be made OP! ]::.."));
   }

   @Test
   public void opsJoiningPlayersOnceUntilOff() throws Exception  {
     server.type("autoop on");
     assertConfig(true);
     server.type("join Steve");
     assertTrue(server.getPlayer("Steve").isOp());
     logged.clear();
     // A second join by a player who is already op is expected to log nothing at all.
     server.type("join Steve");
     assertTrue(logged.isEmpty());
     server.type("autoop off");
     assertConfig(false);
     server.type("join Alex");
     assertFalse(server.getPlayer("Alex").isOp());
   }

   @Test
   public void showsStateAndHelpAndReloadsConfig() throws Exception  {
     server.type("autoop");
     assertTrue(logged.contains("[AutoOP]: Currently disabled."));
     assertTrue(logged.contains("/autoop reload - Reload config from disk"));
     Files.writeString(config, "enabled: true\n");
     server.type("autoop reload");
     assertTrue(logged.contains("[AutoOP]: Now enabled!"));
   }

   @Test
   public void onlyConsoleAndOpsMayCommand() throws Exception  {
     server.type("Alex: /autoop on");
     assertConfig(false);
     server.type("op Alex");
     server.type("Alex: /autoop on");
     assertConfig(true);
   }
}
