// Stand-in for ProjectE's RecipeTypeMapper, so the mod builds and runs here.
package moze_intel.projecte.api.mapper.recipe;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface RecipeTypeMapper {
}
