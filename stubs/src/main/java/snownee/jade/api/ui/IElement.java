// Stand-in for Jade's IElement, so the mod builds and runs here.
package snownee.jade.api.ui;

public interface IElement {
}
