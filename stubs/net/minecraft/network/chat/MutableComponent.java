// Stand-in for Minecraft 1.20.1 (host), not the real class: a literal or translatable text. A
// translation key resolves through assets/<ns>/lang/en_us.json, else shows the key.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Replaces any earlier formatting; Minecraft's withStyle adds the formatting to the
        // existing style.
        this.style = formatting;
        return this;
    }

    @Override
    public String getString() {
        if (!translatable) return text;
        String pattern = translate(text);
        if (pattern == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Looks the key up in the language files of "minecraft" and of each namespace named in the key. */
    private static synchronized String translate(String key) {
        // Language files load lazily, only for "minecraft" and the key's dot-separated parts;
        // Minecraft loads every namespace's file at resource reload.
        load("minecraft");
        for (String part : key.split("\\.")) load(part);
        return LANGUAGE.get(key);
    }

    private static void load(String namespace) {
        if (!LOADED.add(namespace)) return;
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
