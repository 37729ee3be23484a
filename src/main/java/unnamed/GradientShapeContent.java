/*
 * Immutable holder of a gradient shape's settings. Its createContent passes the instance itself,
 * together with the layer context and cache, to a new ShapeContentRenderer.
 */
package unnamed;

import java.util.ArrayList;

public final class GradientShapeContent implements ContentFactory {
    public final FloatKeyframes endOpacity;
    public final AdPagerSource startColor;

    /**
     * Arguments are stored in order, with the third kept as startColor, the fourth as endColor,
     * the seventh as startOpacity, the eleventh as stops and the twelfth as endOpacity.
     */
    public GradientShapeContent(String name, ShapeType shapeType, AdPagerSource adPagerSource, OpacityKeyframes opacityKeyframes, PointKeyframes pointKeyframes, PointKeyframes pointKeyframes2, FloatKeyframes floatKeyframes, GradientKeyframes.GradientType gradientType, GradientKeyframes.GradientColors gradientColors, float gradientStops, ArrayList arrayList, FloatKeyframes floatKeyframes2, boolean hidden) {
        this.name = name;
        this.shapeType = shapeType;
        this.startColor = adPagerSource;
        this.endColor = opacityKeyframes;
        this.startPoint = pointKeyframes;
        this.endPoint = pointKeyframes2;
        this.startOpacity = floatKeyframes;
        this.gradientType = gradientType;
        this.gradientColors = gradientColors;
        this.gradientStops = gradientStops;
        this.stops = arrayList;
        this.endOpacity = floatKeyframes2;
        this.hidden = hidden;
    }

    @Override
    public final Content createContent(LayerContext layerContext, FrameInfo frameInfo, ContentCache contentCache) {
        // A new renderer is built on every call, and frameInfo is not passed to it.
        return new ShapeContentRenderer(layerContext, contentCache, this);
    }

    public final String name;
    public final OpacityKeyframes endColor;
    public final GradientKeyframes.GradientType gradientType;
    public final GradientKeyframes.GradientColors gradientColors;
    public final float gradientStops;
    public final ArrayList stops;
    public final boolean hidden;
    public final ShapeType shapeType;
    public final PointKeyframes startPoint;
    public final PointKeyframes endPoint;
    public final FloatKeyframes startOpacity;
}
