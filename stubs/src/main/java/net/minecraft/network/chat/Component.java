// Stand-in for Minecraft's Component, so the mod builds and runs here.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

import java.util.Arrays;
import java.util.List;

/** Chat text: literal or translated contents, a style, and appended siblings. */
public interface Component {
    Style getStyle();

    /** The literal text, or the translation key. */
    String getText();

    /** Translation arguments, or null for literal text. */
    Object[] getArgs();

    List<Component> getSiblings();

    /** The whole plain text, translations resolved ("%s" / "%1$s" take the arguments), siblings included. */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        if (getArgs() == null) {
            sb.append(getText());
        } else {
            String pattern = Language.getInstance().getOrDefault(getText());
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("%(?:(\\d+)\\$)?s").matcher(pattern);
            int last = 0, next = 0;
            while (m.find()) {
                sb.append(pattern, last, m.start());
                last = m.end();
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i < getArgs().length ? getArgs()[i] : "";
                sb.append(a instanceof Component c ? c.getString() : String.valueOf(a));
            }
            sb.append(pattern.substring(last));
        }
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    default MutableComponent copy() {
        MutableComponent c = new MutableComponent(getText(), getArgs()).setStyle(getStyle());
        getSiblings().forEach(s -> c.append(s.copy()));
        return c;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, Arrays.copyOf(args, args.length));
    }

    static MutableComponent empty() {
        return literal("");
    }

    static Component nullToEmpty(String text) {
        return literal(text == null ? "" : text);
    }
}
