// Stand-in for KubeJS's ComponentRole, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

public enum ComponentRole { INPUT, OUTPUT, OTHER }
