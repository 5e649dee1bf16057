// Stand-in for Jade's IElementHelper, so the mod builds and runs here.
package snownee.jade.api.ui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import snownee.jade.api.ITooltip;
import snownee.jade.impl.JadeHost;

public interface IElementHelper {
    static IElementHelper get() { return JadeHost.ELEMENTS; }

    IElement text(Component text);

    IElement smallItem(ItemStack stack);

    IElement item(ItemStack stack, float scale, String text);

    IElement spacer(int w, int h);

    ITooltip tooltip();

    IElement box(ITooltip tooltip, BoxStyle style);
}
