// Stand-in for NeoForge's EnumProxy, so the mod builds and runs here.
package net.neoforged.fml.common.asm.enumextension;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.*;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;

import com.google.gson.*;

// The constructor arguments of one new enum constant. The loader makes the constant from a
// META-INF/enumextensions.json entry naming this proxy's field:
// {"entries":[{"enum":"a/b/E","name":"NEW","parameters":{"class":"x/Y","field":"F"}}]}.
// If the loader has not done so yet, getValue() applies the class path's enumextensions.json.
public class EnumProxy<T extends Enum<T>> {
    private final Class<T> enumClass;
    private final Object[] args;
    private T value;

    public EnumProxy(Class<T> enumClass, Object... args) {
        this.enumClass = enumClass;
        this.args = args;
    }

    public T getValue() {
        if (value == null) applyExtensions(EnumProxy.class.getClassLoader());
        if (value == null) throw new IllegalStateException("No enumextensions.json entry extends " + enumClass.getName() + " with this proxy");
        return value;
    }

    /** Creates the constant once, under the given name. */
    public synchronized T extend(String name) {
        if (value == null) value = addConstant(enumClass, name, args);
        return value;
    }

    public static void applyExtensions(ClassLoader loader) {
        try {
            Enumeration<URL> files = loader.getResources("META-INF/enumextensions.json");
            while (files.hasMoreElements()) {
                try (Reader r = new InputStreamReader(files.nextElement().openStream())) {
                    applyExtensions(r, loader);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not apply enum extensions", e);
        }
    }

    public static void applyExtensions(Reader json, ClassLoader loader) throws ReflectiveOperationException {
        for (JsonElement el : JsonParser.parseReader(json).getAsJsonObject().getAsJsonArray("entries")) {
            JsonObject entry = el.getAsJsonObject(), params = entry.getAsJsonObject("parameters");
            Field f = Class.forName(params.get("class").getAsString().replace('/', '.'), true, loader).getDeclaredField(params.get("field").getAsString());
            f.setAccessible(true);
            // A proxy field not assigned yet (its class still initialising) reads null and is skipped.
            if (f.get(null) instanceof EnumProxy<?> p) p.extend(entry.get("name").getAsString());
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Enum<E>> E addConstant(Class<E> type, String name, Object[] args) {
        try {
            E[] old = type.getEnumConstants();
            for (E e : old) if (e.name().equals(name)) return e;
            Object[] full = new Object[args.length + 2];
            full[0] = name;
            full[1] = old.length;
            System.arraycopy(args, 0, full, 2, args.length);
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                boolean fits = p.length == full.length;
                for (int i = 2; fits && i < p.length; i++) fits = MethodType.methodType(p[i]).wrap().returnType().isInstance(full[i]);
                if (!fits) continue;
                // An int id of -1 first is an index the loader fills with the ordinal.
                if (p.length > 2 && p[2] == int.class && Integer.valueOf(-1).equals(full[2])) full[2] = old.length;
                E made = (E) MethodHandles.privateLookupIn(type, MethodHandles.lookup()).unreflectConstructor(c).invokeWithArguments(full);
                E[] values = Arrays.copyOf(old, old.length + 1);
                values[old.length] = made;
                sun.misc.Unsafe u = unsafe();
                for (Field f : type.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.isSynthetic() && f.getType() == values.getClass()) u.putObject(u.staticFieldBase(f), u.staticFieldOffset(f), values);
                }
                // Drop the JDK's caches so values()/valueOf see the new constant.
                for (String cache : new String[]{"enumConstants", "enumConstantDirectory"}) u.putObject(type, u.objectFieldOffset(Class.class.getDeclaredField(cache)), null);
                return made;
            }
            throw new IllegalArgumentException("No constructor takes " + Arrays.toString(args));
        } catch (Throwable t) {
            throw new IllegalStateException("Could not add " + name + " to " + type.getName(), t);
        }
    }

    private static sun.misc.Unsafe unsafe() throws ReflectiveOperationException {
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (sun.misc.Unsafe) f.get(null);
    }
}
