// Stand-in for Minecraft 1.12.2's dedicated server: keeps the mods' commands, runs typed lines, and
// plays one short example session as the game would.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.dhanantry.scapeandrunparasites.init.SRPPotions;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {

    private final Map<String, ICommand> commands = new HashMap<>();

    public void registerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
    }

    /**
     * Runs a typed line such as "/dmg 5" or "dmg 5" for the sender; what goes wrong is told to it
     * in red.
     */
    public void executeCommand(ICommandSender sender, String line) {
        // Minecraft runs commands through its CommandHandler, which also finds aliases and sends
        // errors as translated keys; here the name is looked up exactly as typed and the exception
        // text is shown as it is.
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        ICommand command = commands.get(words[0]);
        try {
            if (command == null) {
                throw new CommandException("Unknown command: " + words[0]);
            }
            if (!command.func_184882_a(this, sender)) {
                throw new CommandException("You do not have permission to use this command.");
            }
            command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + e.getMessage()));
        }
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        System.out.println(component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return permLevel <= 4;
    }

    /**
     * Minecraft's server has no such entry point: this one loads the mod class named by the first
     * argument, plays the session below, runs each non-blank input line as Steve, and logs him out
     * at the end of input.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        Loader.loadMod(args[0], server);

        // A zombie with Rage II hits Steve, who has Viral I; Steve falls, hits the zombie, and his
        // boots wear, then break.
        World world = new World(false, EnumDifficulty.NORMAL);
        EntityPlayer player = new EntityPlayer(world, "Steve");
        player.addPotionEffect(new PotionEffect(SRPPotions.VIRA_E, 0));
        EntityLivingBase zombie = new EntityLivingBase(world, "Zombie");
        zombie.addPotionEffect(new PotionEffect(SRPPotions.RAGE_E, 1));
        zombie.addPotionEffect(new PotionEffect(SRPPotions.VIRA_E, 0));

        player.attackEntityFrom(new DamageSource("mob", zombie), 6.0F, 4.5F);
        player.attackEntityFrom(new DamageSource("fall", null), 3.0F, 3.0F);
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(zombie, new DamageSource("player", player), 4.0F));

        ItemStack boots = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.IRON).setMaxDamage(195));
        boots.setItemDamage(10);
        NonNullList<ItemStack> armour = player.field_71071_by.field_70460_b;
        armour.set(0, boots);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        boots.setItemDamage(13);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        armour.set(0, ItemStack.EMPTY);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));

        System.out.println("Type commands as Steve, such as /dmg 3; end the input to log out.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                server.executeCommand(player, line);
            }
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
}
