// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

/** A command declared in plugin.yml; a false return from the executor sends its usage. */
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(getUsage().replace("<command>", label));
            return false;
        }
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? Collections.emptyList() : completer.onTabComplete(sender, this, alias, args);
    }
}
