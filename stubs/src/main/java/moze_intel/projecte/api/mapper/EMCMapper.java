// Stand-in for ProjectE's EMCMapper, so the mod builds and runs here.
package moze_intel.projecte.api.mapper;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface EMCMapper {
}
