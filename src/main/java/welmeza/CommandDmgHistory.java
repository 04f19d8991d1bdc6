/*
 * Implements a chat command that prints the newest non-blank lines of the damage log that Tracker
 * appends to. The single argument is parsed as a count, rejected unless it is a positive integer,
 * and capped at 50. readLastLines then returns at most that many trailing lines, which are sent
 * one message per line.
 */
package welmeza;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandDmgHistory extends CommandBase {

    @Override
    public String func_71517_b() {
        return "dmg";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/dmg <number>";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: /dmg <number>"));
            return;
        }

        int linesToRead;
        try {
            // parseInt throws NumberFormatException for non-numeric text and for values outside
            // int range, so "abc" and "99999999999" both reach the catch below.
            linesToRead = Integer.parseInt(args[0]);
            if (linesToRead <= 0) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Please enter a number greater than 0."));
                return;
            }
            // Larger requests are capped, not rejected: "/dmg 200" shows at most 50 lines.
            if (linesToRead > 50) {
                linesToRead = 50;
            }
        } catch (NumberFormatException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid number. Usage: /dmg <number>"));
            return;
        }

        // Relative path resolved against the server's working directory; it must match the path
        // Tracker.writeFile appends to.
        File dumpFile = new File("config/WelmeZa_damage_taken.txt");

        if (!dumpFile.exists()) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "No damage log file found."));
            return;
        }

        // The header shows the capped count even when the file holds fewer non-blank lines than
        // that.
        sender.func_145747_a(new TextComponentString(TextFormatting.GOLD + "--- Showing last " + linesToRead + " entries ---"));

        List<String> lastLines = readLastLines(dumpFile, linesToRead);

        // Logged lines already contain formatting codes from Tracker, so those override the gray
        // prefix for the rest of each line.
        for (String line : lastLines) {
            sender.func_145747_a(new TextComponentString(TextFormatting.GRAY + line));
        }
    }

    /**
     * Reads the whole file once as a sliding window: each non-blank line is appended and the
     * oldest is dropped once the list exceeds numLines, so at most numLines + 1 lines are held.
     * With numLines 2 and lines a, b, c the result is [b, c]. On an IOException the stack trace is
     * printed and the lines gathered so far are returned.
     */
    private List<String> readLastLines(File file, int numLines) {
        LinkedList<String> lines = new LinkedList<>();

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Filter empty lines
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                    if (lines.size() > numLines) {
                        lines.removeFirst();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return lines;
    }

}
