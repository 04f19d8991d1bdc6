/*
 * Forge mod entry point that wires the tracker and the command into the game. Pre-initialization
 * registers Tracker's event handlers on the Forge event bus, and server start registers the damage
 * history command. acceptableRemoteVersions "*" lets clients connect whatever mod version they
 * have, including none.
 */
package welmeza;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = WelmeZa.MODID, version = WelmeZa.VERSION, name = WelmeZa.NAME, acceptableRemoteVersions = "*")
public class WelmeZa {

    public static final String MODID = "welmeza";
    public static final String VERSION = "1.0.7";
    public static final String NAME = "WelmeZa";
    public static final Logger LOGGER = LogManager.getLogger();

    @Mod.Instance(value = MODID)
    public static WelmeZa instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Registering the class rather than an instance subscribes only its static @SubscribeEvent
        // methods, which is what every Tracker handler is.
        MinecraftForge.EVENT_BUS.register(Tracker.class);
    }

    @Mod.EventHandler
    public void onServerStarting(FMLServerStartingEvent event) {
        // Registered on each server start, so the command is available on integrated and dedicated
        // servers alike.
        event.registerServerCommand(new CommandDmgHistory());
    }

}
