/*
 * Mod entry point: the loader constructs it with the mod event bus and container, and the
 * constructor wires up registration, client init and the two config files. Registering the
 * instance on the mod bus lets the two @SubscribeEvent methods run later, during the lifecycle
 * setup events. Client setup binds item model predicates and entity renderers. Common setup hooks
 * handlers onto the game-wide bus and then loads compatibility code.
 */
package lanveria.avaritia;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import lanveria.avaritia.client.AvaritiaClient;
import lanveria.avaritia.client.entity.GapingVoidRender;
import lanveria.avaritia.client.entity.HeavenArrowRender;
import lanveria.avaritia.compat.Compat;
import lanveria.avaritia.init.ModTypes;
import lanveria.avaritia.init.RecipeHelper;
import lanveria.avaritia.init.SingularityRegistry;
import lanveria.avaritia.item.ResourceItem;

@Mod("avaritia")
public class Avaritia {
    public Avaritia(IEventBus modBus, ModContainer container) {
        // Must happen before the setup events fire, or onClientSetup and onCommonSetup would never
        // be delivered to this instance.
        modBus.register(this);

        ModTypes.init(modBus);
        SingularityRegistry.init(modBus);

        // Guarded by the physical side so AvaritiaClient.init runs only in a client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            AvaritiaClient.init();
        }

        // Both specs are built in Config's static block; COMMON and CLIENT are saved to separate
        // TOML files under these names.
        container.registerConfig(ModConfig.Type.COMMON, Config.COMMON, "avaritiauniversal-common.toml");
        container.registerConfig(ModConfig.Type.CLIENT, Config.CLIENT, "avaritiauniversal-client.toml");
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onClientSetup(FMLClientSetupEvent event) {
        // Pull is the ticks spent drawing divided by 10: holding for 5 ticks gives 0.5 and for 10
        // ticks 1.0, and nothing clamps it above 1. It is 0 when there is no entity or the stack
        // counts as charged.
        ItemProperties.register(ModTypes.infinity_bow.get(), ResourceLocation.parse("pull"), (stack, world, entity, seed) -> {
            if (entity == null) {
                return 0.0F;
            } else {
                return CrossbowItem.isCharged(stack) ? 0.0F : (float)(stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 10.0F;
            }
        });
        // Pulling is 1 only while this exact stack instance is the entity's item in use and not
        // charged; the == identity check keeps another copy in the other hand from reading as
        // pulling.
        ItemProperties.register(ModTypes.infinity_bow.get(), ResourceLocation.parse("pulling"), (stack, world, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack && !CrossbowItem.isCharged(stack) ? 1.0F : 0.0F);
        // Switches the cluster model once the stored size reaches ResourceItem.CAP(), the equal
        // case included.
        ItemProperties.register(ModTypes.cluster.get(), ResourceLocation.parse("cap"), (stack, world, entity, seed) -> ResourceItem.getSize(stack) >= ResourceItem.CAP() ? 1.0F : 0.0F);
        // Both tool predicates read a boolean from the custom data component; a stack without that
        // component, or without the key, reads as 0.
        ItemProperties.register(ModTypes.infinity_shovel.get(), ResourceLocation.parse("destroyer"), (stack, level, entity, seed) -> {
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            return data != null && data.copyTag().getBoolean("destroyer") ? 1.0F : 0.0F;
        });
        ItemProperties.register(ModTypes.infinity_pickaxe.get(), ResourceLocation.parse("hammer"), (stack, level, entity, seed) -> {
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            return data != null && data.copyTag().getBoolean("hammer") ? 1.0F : 0.0F;
        });
        // The main and sub arrow entity types share one renderer class.
        EntityRenderers.register(ModTypes.arrow.get(), HeavenArrowRender::new);
        EntityRenderers.register(ModTypes.sub_arrow.get(), HeavenArrowRender::new);
        EntityRenderers.register(ModTypes.gaping.get(), GapingVoidRender::new);

        EntityRenderers.register(ModTypes.pearl.get(), ThrownItemRenderer::new);
    }

    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        NeoForge.EVENT_BUS.register(SingularityRegistry.get());
        NeoForge.EVENT_BUS.register(new RecipeHelper());

        Compat.load();
    }
}
