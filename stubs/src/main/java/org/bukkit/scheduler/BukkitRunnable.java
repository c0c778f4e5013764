package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's BukkitRunnable: a task run on a timer of ticks (50 ms each). */
public abstract class BukkitRunnable implements Runnable {

    /** Runs run() after delay ticks, then every period ticks, on a daemon thread while the plug-in is enabled. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delay * 50);
                while (plugin.isEnabled()) {
                    run();
                    Thread.sleep(period * 50);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, plugin.getName() + " task");
        thread.setDaemon(true);
        thread.start();
    }
}
