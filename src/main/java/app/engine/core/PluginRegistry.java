/*
 * Collects configuration blocks and deferred install actions for an HttpClient, both keyed by
 * plugin key. Repeated install calls for one key chain their blocks in call order but register
 * only one install action. That action later prepares the plugin with the chained block and
 * records it in the client's installed-plugin attributes.
 */
package app.engine.core;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.HttpClientPlugin;
import io.ktor.client.plugins.HttpClientPluginKt;
import io.ktor.util.Attributes;
import io.ktor.util.AttributesJvmKt;
import io.ktor.util.PlatformUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PluginRegistry {

    /**
     * Insertion-ordered map from plugin key to an install action that takes the HttpClient.
     */
    public final LinkedHashMap pluginKeys = new LinkedHashMap<>();
    /**
     * Maps each plugin key to its combined configuration block.
     */
    public final LinkedHashMap interceptors = new LinkedHashMap<>();
    public final LinkedHashMap hooks = new LinkedHashMap<>();

    public Function1 validator = config -> Unit.INSTANCE;

    public boolean enabled = true;

    public boolean active = true;

    public boolean installed;

    public PluginRegistry() {
        // the value is read but not used
        boolean flag = PlatformUtils.INSTANCE.getIS_DEVELOPMENT_MODE();
    }

    public void install(HttpClientPlugin plugin, Function1 interceptor) {
        LinkedHashMap configurations = this.interceptors;
        Function1 previous = (Function1) configurations.get(plugin.getKey());
        // Wrapping the earlier block makes configuration accumulate; for example, install(p, a)
        // then install(p, b) yields a block that runs a and then b on the same config.
        configurations.put(plugin.getKey(), (Function1) config -> {
            if (previous != null) {
                previous.invoke(config);
            }
            interceptor.invoke(config);
            return Unit.INSTANCE;
        });
        Map plugins = this.pluginKeys;
        // A second install for the same key only extends its configuration; the install action is
        // added once.
        if (plugins.containsKey(plugin.getKey())) {
            return;
        }
        plugins.put(plugin.getKey(), (Function1) scope -> {
            HttpClient client = (HttpClient) scope;
            // The installed-plugin attribute set is created on first use and shared by later
            // plugins on the same client.
            Attributes installedPlugins = client.getAttributes().computeIfAbsent(HttpClientPluginKt.getPLUGIN_INSTALLED_LIST(), () -> AttributesJvmKt.Attributes(true));
            // The block is looked up when the action runs rather than captured here, so
            // configuration added after this call is still applied.
            Object prepared = plugin.prepare((Function1) this.interceptors.get(plugin.getKey()));
            plugin.install(prepared, client);
            installedPlugins.put(plugin.getKey(), prepared);
            return Unit.INSTANCE;
        });
    }
}
