// Stand-in for Jade's ITooltip, so the mod builds and runs here.
package snownee.jade.api;

import java.util.List;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;

public interface ITooltip {
    void add(Component text);

    void add(IElement element);

    void add(List<IElement> line);
}
