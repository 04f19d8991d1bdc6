// Stand-in for Forge's loader: starts one mod as Forge does on a dedicated server.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class Loader {

    public static void loadMod(String className, MinecraftServer server) throws ReflectiveOperationException {
        // The game's server has this folder; mods write their files there.
        new File("config").mkdirs();
        Class<?> modClass = Class.forName(className);
        Object mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            }
        }
        // Forge also sends init and post-init events between these two, so handlers for them never
        // run here.
        callHandlers(mod, new FMLPreInitializationEvent());
        callHandlers(mod, new FMLServerStartingEvent(server));
    }

    private static void callHandlers(Object mod, Object event) throws ReflectiveOperationException {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }
}
