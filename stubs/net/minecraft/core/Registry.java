// Stand-in for Minecraft 1.20.1 (host), not the real class: one registry of values by id. A registry
// given a data loader reads a missing entry from data/<ns>/<registry>/<name>.json on the classpath.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private Function<JsonObject, T> dataLoader;

    private Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
    }

    public void setDataLoader(Function<JsonObject, T> loader) {
        this.dataLoader = loader;
    }

    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        byValue.put(value, id);
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        // Unlike Minecraft, which loads data-driven registries with the world, this stub reads a
        // missing entry lazily from a classpath JSON file and registers it.
        if (value == null && dataLoader != null) {
            String path = "data/" + id.getNamespace() + "/" + key.location().getPath() + "/" + id.getPath() + ".json";
            try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return null;
                value = dataLoader.apply(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            register(id, value);
        }
        return value;
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public Holder<T> m_246971_(ResourceKey<T> entry) {
        T value = get(entry.location());
        if (value == null) throw new IllegalStateException("Missing key in " + key.location() + ": " + entry.location());
        return () -> value;
    }
}
