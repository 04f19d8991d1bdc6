/*
 * Checks the /dmg reply against the damage log that the mod appends to. Fall hits build the log
 * through the normal event path, then the command runs through the server's line runner and the
 * player's whole chat is compared. The mod is loaded once for the class, so both tests share its
 * server and handlers, and each test begins with no log file.
 */
package welmeza;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandDmgHistoryTest {

    private static final File LOG = new File("config/WelmeZa_damage_taken.txt");
    private static final MinecraftServer SERVER = new MinecraftServer();

    private final EntityPlayer player = new EntityPlayer(new World(false, EnumDifficulty.NORMAL), "Steve");

    @BeforeClass
    public static void loadMod() throws ReflectiveOperationException {
        Loader.loadMod("welmeza.WelmeZa", SERVER);
    }

    @Before
    public void removeLog() {
        LOG.delete();
    }

    @Test
    public void showsTheLastNonBlankLinesInFileOrder() throws IOException {
        DamageSource fall = new DamageSource("fall", null);
        player.attackEntityFrom(fall, 1.0F, 1.0F);
        player.attackEntityFrom(fall, 2.0F, 2.0F);
        // Appending an empty line leaves the log as hit 1, hit 2, blank, hit 3, so the last two
        // non-blank entries are at indices 1 and 3, shown in that order.
        Files.write(LOG.toPath(), asList(""), StandardOpenOption.APPEND);
        player.attackEntityFrom(fall, 3.0F, 3.0F);
        List<String> logged = Files.readAllLines(LOG.toPath());
        // The three hits also put reports in chat, so clearing it keeps only the command's reply
        // for the comparison.
        player.chat.clear();

        SERVER.executeCommand(player, "/dmg 2");

        assertEquals(asList(TextFormatting.GOLD + "--- Showing last 2 entries ---", TextFormatting.GRAY + logged.get(1), TextFormatting.GRAY + logged.get(3)), player.chat);
    }

    @Test
    public void badRequestsAreToldInRedAndLargeOnesCappedAt50() throws IOException {
        // The @Before step deleted the log, so this call gives the not-found error.
        SERVER.executeCommand(player, "/dmg 5");
        // Files.write with no options creates the log holding just one line.
        Files.write(LOG.toPath(), asList("Fall (1.00)"));
        SERVER.executeCommand(player, "/dmg");
        SERVER.executeCommand(player, "/dmg 0");
        SERVER.executeCommand(player, "/dmg x");
        // 51 passes the number check but is capped, so the header says 50 while only the log's
        // single line follows it.
        SERVER.executeCommand(player, "/dmg 51");

        assertEquals(asList(TextFormatting.RED + "No damage log file found.", TextFormatting.RED + "Usage: /dmg <number>",
                TextFormatting.RED + "Please enter a number greater than 0.", TextFormatting.RED + "Invalid number. Usage: /dmg <number>",
                TextFormatting.GOLD + "--- Showing last 50 entries ---", TextFormatting.GRAY + "Fall (1.00)"), player.chat);
    }
}
