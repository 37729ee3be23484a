/*
 * Describes a named group of shape factories with a hidden flag; createContent turns it into
 * ShapeGroupContent, handing over the drawable, cache, this group and layer config.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup implements ContentFactory {
    public final boolean hidden;
    public final String name;
    public final List<ContentFactory> shapes;

    public ShapeGroup(String name, List<ContentFactory> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        // Prints each shape through its own toString via Arrays.toString on the list's array.
        return "ShapeGroup{name='" + this.name + "' Shapes: " + Arrays.toString(this.shapes.toArray()) + '}';
    }

    @Override // unnamed.ContentFactory
    public final Content createContent(LayerContext drawable, FrameInfo lottieLayerConfig, ContentCache contentCache) {
        return new ShapeGroupContent(drawable, contentCache, this, lottieLayerConfig);
    }
}
