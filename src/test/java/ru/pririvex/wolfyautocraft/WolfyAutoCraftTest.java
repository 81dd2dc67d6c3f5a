/*
 * Runs the plug-in end to end on a StandInServer: each test loads it into a fresh temporary
 * plugins folder, then drives it through console and player command lines, anvil rename events,
 * and place and dispense events on blocks of a small world. The helpers feed those inputs and read
 * back chat lines with colours stripped, inventories and persistent-data tags, so every assertion
 * is about what a player or a container would see. Crafting tests build a dispenser at x 0 facing
 * east, put the pattern in its slots and the ingredients in the chest behind it, and expect
 * results in the chest in front.
 */
package ru.pririvex.wolfyautocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.StandInServer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.data.Directional;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.pririvex.wolfyautocraft.utils.AutoCraftUtils;

class WolfyAutoCraftTest {
    /**
     * The two usage lines, in order; several tests compare a whole reply against this list, so any
     * change to the wording or order of the usage text must be made here too.
     */
    private static final List<String> USAGE = List.of(
        "/wac reload - перезагрузить конфигурацию", "/wac give <игрок> [кол-во] - выдать автокрафт");

    /**
     * JUnit gives each test method its own empty folder, so the default config is saved afresh and
     * the file edits of one test never reach another.
     */
    @TempDir
    Path plugins;
    /**
     * Built once per test instance; its constructor clears the static players, recipes and plugin
     * manager held in Bukkit, so listeners and recipes from earlier tests are gone.
     */
    final StandInServer server = new StandInServer();
    WolfyAutoCraft plugin;
    Player steve;

    @BeforeEach
    void load() throws Exception {
        // load reads plugin.yml from the classpath and calls onEnable, which saves config.yml
        // under plugins/WolfyAutoCraft, sets the wac executor and registers both listeners.
        plugin = (WolfyAutoCraft) server.load(plugins.toFile());
        // Steve is not an op, and CommandSender.hasPermission follows op alone here, so every
        // permission check refuses him.
        steve = server.online("Steve", false);
        // Three recipes for the crafting tests: a 2x2 of planks to a crafting table, one log
        // shapeless to four planks, and a one-row plank-then-stick shape to a wooden hoe.
        Bukkit.addRecipe(new ShapedRecipe(new NamespacedKey(plugin, "table"), new ItemStack(Material.CRAFTING_TABLE))
            .shape("PP", "PP").setIngredient('P', Material.OAK_PLANKS));
        Bukkit.addRecipe(new ShapelessRecipe(new NamespacedKey(plugin, "planks"), new ItemStack(Material.OAK_PLANKS, 4))
            .addIngredient(Material.OAK_LOG));
        Bukkit.addRecipe(new ShapedRecipe(new NamespacedKey(plugin, "hoe"), new ItemStack(Material.WOODEN_HOE))
            .shape("PS").setIngredient('P', Material.OAK_PLANKS).setIngredient('S', Material.STICK));
    }

    /**
     * Clears earlier messages first so the reply holds only this command's lines, and strips
     * colour codes so tests compare plain text.
     */
    private List<String> run(CommandSender sender, String line) {
        sender.received.clear();
        server.dispatch(sender, line);
        return sender.received.stream().map(ChatColor::stripColor).toList();
    }

    /**
     * A plain text replace on the saved file, so from must match its exact text, quotes and
     * indentation included; a miss changes nothing and only later assertions would show it. The
     * reload must answer with exactly the success line.
     */
    private void editConfig(String from, String to) throws IOException {
        Path config = plugins.resolve("WolfyAutoCraft/config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
        assertEquals(List.of("Конфигурация успешно перезагружена!"), run(server.console, "wac reload"));
    }

    /**
     * True when the item's meta holds a byte under the configured autocraft key, which is how
     * these tests tell an autocraft item from a plain one.
     */
    private boolean tagged(ItemStack item) {
        return item.getItemMeta().getPersistentDataContainer().has(plugin.getCfg().getAutoCraftKey(), PersistentDataType.BYTE);
    }

    @Test
    void loadsWithDefaultConfigAndCommand() {
        assertTrue(Files.exists(plugins.resolve("WolfyAutoCraft/config.yml")));
        assertEquals(USAGE, run(server.console, "wac"));
    }

    @Test
    void permissionComesBeforeUsage() {
        // Steve's command is well formed, yet he gets only the refusal and no item lands in his
        // first slot.
        assertEquals(List.of("У тебя нет прав на выполнение этой команды!"), run(steve, "wac give Steve"));
        assertNull(steve.getInventory().getItem(0));
        // An unknown subcommand and a give with no player name both answer with the usage text.
        assertEquals(USAGE, run(server.console, "wac what"));
        assertEquals(USAGE, run(server.console, "wac give"));
    }

    @Test
    void giveHandsOutTaggedDispensers() {
        assertEquals(List.of("Выдано 3x предмет(ов) автокрафта игроку Steve!"), run(server.console, "wac give Steve 3"));
        ItemStack item = steve.getInventory().getItem(0);
        assertEquals(Material.DISPENSER, item.getType());
        assertEquals(3, item.getAmount());
        ItemMeta meta = item.getItemMeta();
        // The default name's &#b595e8 colour comes out in the § x form, one § before each hex
        // digit.
        assertEquals("§x§b§5§9§5§e§8Автокрафт", meta.getDisplayName());
        assertEquals(2, meta.getLore().size());
        // The glow is a lure enchantment with its display hidden.
        assertTrue(meta.hasEnchant(Enchantment.LURE) && meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        // Checked under the literal namespace wolfyautocraft and key autocraft rather than through
        // Config, with the byte value 1.
        assertEquals((byte) 1, meta.getPersistentDataContainer()
            .get(new NamespacedKey("wolfyautocraft", "autocraft"), PersistentDataType.BYTE));
    }

    @Test
    void giveFallsBackOnBadInput() {
        assertEquals(List.of("Игрок Alex не найден!"), run(server.console, "wac give Alex 2"));
        run(server.console, "wac give Steve abc");
        run(server.console, "wac give Steve -3");
        run(server.console, "wac give Steve");
        // abc, -3 and a missing count each add to slot 0, where the stacks merge to 3, as when
        // each falls back to one item.
        assertEquals(3, steve.getInventory().getItem(0).getAmount());
    }

    @Test
    void reloadReadsTheFileAgain() throws IOException {
        // Renames the item and turns glow off in one edit, which relies on glow directly following
        // the name line with a two-space indent.
        editConfig("'&#b595e8Автокрафт'\n  glow: true", "'&cКрафтер'\n  glow: false");
        run(server.console, "wac give Steve");
        ItemMeta meta = steve.getInventory().getItem(0).getItemMeta();
        assertEquals("§cКрафтер", meta.getDisplayName());
        // &c becomes §c, and with glow off no lure enchantment is added.
        assertFalse(meta.hasEnchant(Enchantment.LURE));
    }

    private ItemStack anvil(String renameText, Material material) {
        // The event starts with a plain item of the given material as its result; the listener may
        // replace it, and the returned result is what the tests check.
        PrepareAnvilEvent event = new PrepareAnvilEvent(new AnvilInventory(renameText), new ItemStack(material));
        Bukkit.getPluginManager().callEvent(event);
        return event.getResult();
    }

    @Test
    void anvilRenameMakesTheItem() throws IOException {
        // A colour code and mixed case in the rename still give a tagged item; an extra character,
        // a dropper, or the anvil option set to false do not.
        assertTrue(tagged(anvil("§aАвтоКРАФТ", Material.DISPENSER)));
        assertFalse(tagged(anvil("автокрафт!", Material.DISPENSER)));
        assertFalse(tagged(anvil("автокрафт", Material.DROPPER)));
        editConfig("anvilRenameForGetItem: true", "anvilRenameForGetItem: false");
        assertFalse(tagged(anvil("автокрафт", Material.DISPENSER)));
    }

    private Block place(int x, Material type) {
        Block block = server.world.getBlockAt(x, 64, 0);
        // setType gives the block a fresh inventory, persistent data and block data, so placing
        // over a block wipes what it held.
        block.setType(type);
        return block;
    }

    private Inventory inventory(int x) {
        // Only for container blocks: any other block's state is not a Container and the cast
        // throws, which is why the stone later put at x 1 is never read.
        return ((Container) server.world.getBlockAt(x, 64, 0).getState()).getInventory();
    }

    /** Places a dispenser at x 0 facing east, with chests at x -1 behind and x 1 in front. */
    private Block dispenser(ItemStack item) {
        place(-1, Material.CHEST);
        place(1, Material.CHEST);
        Block block = place(0, Material.DISPENSER);
        Directional data = (Directional) block.getBlockData();
        data.setFacing(BlockFace.EAST);
        block.setBlockData(data);
        // Fired last, after setType, because setType replaces the block's persistent data and
        // would wipe the tag the listener writes.
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(block, item));
        return block;
    }

    private Block autocrafter() {
        // Gives Steve one autocraft item through the console and places that stack at x 0 through
        // the same place event a player would cause.
        run(server.console, "wac give Steve");
        return dispenser(steve.getInventory().getItem(0));
    }

    private boolean fire(Block block) {
        BlockDispenseEvent event = new BlockDispenseEvent(block);
        Bukkit.getPluginManager().callEvent(event);
        // True means the listener took the autocraft path and cancelled the normal dispense.
        return event.isCancelled();
    }

    private void pattern(Material type, int... slots) {
        // Each listed dispenser slot gets a single item of the type, forming the recipe pattern.
        for (int slot : slots) inventory(0).setItem(slot, new ItemStack(type));
    }

    @Test
    void placingMarksOnlyAutocraftDispensers() {
        Block plain = dispenser(new ItemStack(Material.DISPENSER));
        assertFalse(AutoCraftUtils.isAutoCraft(plain));
        // A plain dispenser gets no mark, and its firing stays uncancelled.
        assertFalse(fire(plain));
        assertTrue(AutoCraftUtils.isAutoCraft(autocrafter()));
    }

    @Test
    void firingCraftsOneResult() {
        Block block = autocrafter();
        pattern(Material.OAK_PLANKS, 1, 2, 4, 5);
        inventory(-1).setItem(3, new ItemStack(Material.OAK_PLANKS, 5));
        assertTrue(fire(block));
        assertEquals(Material.CRAFTING_TABLE, inventory(1).getItem(0).getType());
        // Five planks behind: one craft takes four, leaving 1, and the pattern planks stay in the
        // dispenser since the dispense was cancelled.
        assertEquals(1, inventory(-1).getItem(3).getAmount());
        assertEquals(Material.OAK_PLANKS, inventory(0).getItem(5).getType());

        for (int slot : new int[] {1, 2, 4, 5}) inventory(0).setItem(slot, null);
        pattern(Material.OAK_LOG, 8);
        inventory(-1).setItem(0, new ItemStack(Material.OAK_LOG));
        fire(block);
        // Output slot 0 already holds the table, so the four planks from the log land in slot 1.
        assertEquals(4, inventory(1).getItem(1).getAmount());
        assertNull(inventory(-1).getItem(0));

        // Four planks find room for two: none are made.
        for (int slot = 2; slot < 27; slot++) inventory(1).setItem(slot, new ItemStack(Material.STONE, 64));
        // Slot 0 still holds the table and slots 2 to 26 stone, so only 64 - 62 = 2 planks would
        // fit.
        inventory(1).setItem(1, new ItemStack(Material.OAK_PLANKS, 62));
        inventory(-1).setItem(0, new ItemStack(Material.OAK_LOG));
        fire(block);
        assertEquals(62, inventory(1).getItem(1).getAmount());
    }

    @Test
    void craftingNeedsIngredientsRoomAndContainers() {
        Block block = autocrafter();
        pattern(Material.OAK_PLANKS, 0, 1, 3, 4);
        // Three planks against a pattern of four: no table is made.
        inventory(-1).setItem(0, new ItemStack(Material.OAK_PLANKS, 3));
        fire(block);
        assertNull(inventory(1).getItem(0));

        // Now four planks across slots 0 and 1, enough, but the output chest is full of stone.
        inventory(-1).setItem(1, new ItemStack(Material.OAK_PLANKS));
        for (int slot = 0; slot < 27; slot++) inventory(1).setItem(slot, new ItemStack(Material.STONE, 64));
        fire(block);
        // Stone has no inventory, so nothing in front can receive the result.
        place(1, Material.STONE);
        fire(block);
        // Slot 0 still holds 3, so neither failed firing took any ingredient.
        assertEquals(3, inventory(-1).getItem(0).getAmount());

        // The shape "PS" read right to left.
        place(1, Material.CHEST);
        for (int slot : new int[] {0, 1, 3, 4}) inventory(0).setItem(slot, null);
        pattern(Material.STICK, 6);
        pattern(Material.OAK_PLANKS, 7);
        // Planks are still behind in slots 0 and 1, so only a stick needs adding.
        inventory(-1).setItem(2, new ItemStack(Material.STICK));
        fire(block);
        assertEquals(Material.WOODEN_HOE, inventory(1).getItem(0).getType());
    }
}
