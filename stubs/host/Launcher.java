// Stand-in of the game's launcher and integrated server: it does the host's part for the mod (no
// registry here serves Forge or Minecraft), then runs what is typed on standard input.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Loads the mod as Forge would: constructs its @Mod class, subscribes its @EventBusSubscriber
 * classes, loads its config files from GAME_DIR/config, posts client setup and command
 * registration. Then sets up one world shared by server and client: the local player Dev (an
 * operator) at x=0 on team red, Ally at x=6 on team red and Rival at x=12 on team blue.
 *
 * <p>Usage: {@code host.Launcher [GAME_DIR] [OTHER_MOD_ID...]}; the other ids count as loaded mods.
 * Each input line is a command (leading / optional), a partial command ending in ? (prints its
 * completions), or {@code wait N} (N client ticks pass).
 */
public final class Launcher {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Consumer<String> out;
    private final Minecraft client;

    public Launcher(Path gameDir, Consumer<String> out) throws Exception {
        this.out = out;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Path classes = Path.of(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> types = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                types.add(Class.forName(name.substring(0, name.length() - 6), false, Launcher.class.getClassLoader()));
            }
        }
        for (Class<?> type : types) {
            if (type.isAnnotationPresent(Mod.class)) {
                ModLoadingContext.get().activeModId = type.getAnnotation(Mod.class).value();
                ModList.get().loaded.add(ModLoadingContext.get().activeModId);
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : types) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        Path configDir = Files.createDirectories(gameDir.resolve("config"));
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
        client = new Minecraft(new SoundManager(out));
        client.f_91073_ = new ClientLevel();
        modBus.post(new FMLClientSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        addPlayer("Dev", 0, "red");
        addPlayer("Ally", 6, "red");
        addPlayer("Rival", 12, "blue");
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Launcher launcher = new Launcher(Path.of(args.length > 0 ? args[0] : "run"), System.out::println);
        ModList.get().loaded.addAll(List.of(args).subList(Math.min(1, args.length), args.length));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            launcher.run(line);
        }
    }

    /** Adds a player at x on the team; the first one added is the client's own player. */
    public ServerPlayer addPlayer(String name, double x, String team) {
        int id = players.size() + 1;
        ServerPlayer player = new ServerPlayer(id, name, x, 64, 0, team, out);
        players.add(player);
        client.f_91073_.entities.add(id == 1 ? client.f_91074_ = new LocalPlayer(id, name, x, 64, 0, team, out) : player);
        return player;
    }

    /** A command source for the player at the permission level; its replies are printed. */
    public CommandSourceStack source(Entity entity, int permissionLevel) {
        return new CommandSourceStack(entity, permissionLevel, players, out);
    }

    /** Runs one input line as the local player, an operator. */
    public void run(String line) {
        String text = line.startsWith("/") ? line.substring(1) : line;
        try {
            if (text.endsWith("?")) {
                out.accept("[suggestions] " + String.join(", ",
                        dispatcher.getCompletionSuggestions(text.substring(0, text.length() - 1), source(players.get(0), 4))));
            } else if (text.matches("wait \\d+")) {
                for (int tick = Integer.parseInt(text.substring(5)); tick > 0; tick--) {
                    client.m_91106_().tick();
                }
            } else if (!text.isBlank()) {
                execute(text, source(players.get(0), 4));
            }
        } catch (CommandSyntaxException exception) {
            out.accept("[failed] " + exception.getMessage());
        }
    }

    /** Runs a command; a failure is printed, not thrown. */
    public void execute(String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException exception) {
            out.accept("[failed] " + exception.getMessage());
        } catch (RuntimeException exception) {
            out.accept("[failed] An unexpected error occurred trying to execute that command: " + exception);
        }
    }
}
