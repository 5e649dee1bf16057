// Stand-in for Jade's BoxStyle, so the mod builds and runs here.
package snownee.jade.api.ui;

public enum BoxStyle {
    NESTED;

    public static BoxStyle getNestedBox() { return NESTED; }
}
