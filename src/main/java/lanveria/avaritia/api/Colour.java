package lanveria.avaritia.api;

/**
 * An RGBA colour with channels from 0 to 1. As an int it is packed 0xRRGGBBAA, so
 * new Colour(0xFF000080) is half-transparent red.
 */
public class Colour
{
    public float r, g, b, a;

    public Colour(double r, double g, double b, double a) {
        this.r = (float) r;
        this.g = (float) g;
        this.b = (float) b;
        this.a = (float) a;
    }

    public Colour(int rgba) {
        this((rgba >>> 24) / 255.0, (rgba >> 16 & 0xFF) / 255.0, (rgba >> 8 & 0xFF) / 255.0, (rgba & 0xFF) / 255.0);
    }

    /**
     * The channels in r, g, b, a order.
     */
    public float[] getRGBA() {
        return new float[] {r, g, b, a};
    }

    /**
     * Packed 0xRRGGBBAA; each channel is rounded to 0..255.
     */
    public int rgba() {
        return channel(r) << 24 | channel(g) << 16 | channel(b) << 8 | channel(a);
    }

    private static int channel(float c) {
        return Math.round(Math.max(0, Math.min(1, c)) * 255);
    }
}
