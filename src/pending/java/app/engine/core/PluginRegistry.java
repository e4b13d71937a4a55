package app.engine.core;

import H3.q_2;

import app.obd3.O5;

import app.fn.Transform;

import l3.C_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps per-key plugin entries and interceptors in insertion order.
 */
public final class PluginRegistry {

    public final LinkedHashMap pluginKeys = new LinkedHashMap<>();
    public final LinkedHashMap interceptors = new LinkedHashMap<>();
    public final LinkedHashMap hooks = new LinkedHashMap<>();

    public Transform validator = new O5(17);

    public boolean enabled = true;

    public boolean active = true;

    public boolean installed;

    public PluginRegistry() {
        // the value is read but not used
        int flag = q_2.a;
    }

    /**
     * Installing the same key again chains the new interceptor after the previous one instead of
     * replacing it.
     */
    public void install(C_2 plugin, Transform interceptor) {
        LinkedHashMap configurations = this.interceptors;
        Transform previous = (Transform) configurations.get(plugin.getKey());
        configurations.put(plugin.getKey(), new r4.c_2(previous, 2, interceptor));
        Map plugins = this.pluginKeys;
        // Only the first install of a key records the plugin entry; later installs keep the
        // original.
        if (plugins.containsKey(plugin.getKey())) {
            return;
        }
        plugins.put(plugin.getKey(), new D4.d_2(18, plugin));
    }
}
