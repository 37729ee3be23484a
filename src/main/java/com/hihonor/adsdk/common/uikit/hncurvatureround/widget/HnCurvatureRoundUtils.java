package com.hihonor.adsdk.common.uikit.hncurvatureround.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.hihonor.adsdk.common.log.AdLogger;
import unnamed.ReflectUtil;

import java.lang.reflect.Method;

/**
 * Utils for curvature round.
 */
public class HnCurvatureRoundUtils {
    /**
     * 0 index.
     */
    private static final int ARRAY_INDEX_0 = 0;

    /**
     * 1 index.
     */
    private static final int ARRAY_INDEX_1 = 1;

    /**
     * 2 index.
     */
    private static final int ARRAY_INDEX_2 = 2;

    /**
     * 3 index.
     */
    private static final int ARRAY_INDEX_3 = 3;

    /**
     * 4 index.
     */
    private static final int ARRAY_INDEX_4 = 4;

    /**
     * 5 index.
     */
    private static final int ARRAY_INDEX_5 = 5;

    /**
     * 6 index.
     */
    private static final int ARRAY_INDEX_6 = 6;

    /**
     * 7 index.
     */
    private static final int ARRAY_INDEX_7 = 7;

    /**
     * Curvature round type.
     */
    public static final int TYPE_CURVATURE_ROUND = 1;

    /**
     * Constraint point 0.
     */
    private static final float CONSTRAINT_POINT_0 = 1.16f;

    /**
     * Constraint point 1.
     */
    private static final float CONSTRAINT_POINT_1 = 0.836f;

    /**
     * Constraint point 2.
     */
    private static final float CONSTRAINT_POINT_2 = 0.674f;

    /**
     * Constraint point 3.
     */
    private static final float CONSTRAINT_POINT_3 = 0.046f;

    /**
     * Constraint point 4.
     */
    private static final float CONSTRAINT_POINT_4 = 0.511f;

    /**
     * Constraint point 5.
     */
    private static final float CONSTRAINT_POINT_5 = 0.133f;

    /**
     * Constraint point 6.
     */
    private static final float CONSTRAINT_POINT_6 = 0.348f;

    /**
     * Constraint point 7.
     */
    private static final float CONSTRAINT_POINT_7 = 0.220f;

    /**
     * Property Name for g2 round corner type.
     */
    private static final String GRAPHICS_G2_CONFIGURATION_NAME = "hnagp_view_round_corner_type";

    /**
     * Property Name for g2 round corner param A.
     */
    private static final String GRAPHICS_G2_PARAMS_A = "hnagp_view_round_corner_g2_param_a";

    /**
     * Property Name for g2 round corner param B.
     */
    private static final String GRAPHICS_G2_PARAMS_B = "hnagp_view_round_corner_g2_param_b";

    /**
     * Class Name for SystemPropertiesEx.
     */
    private static final String CLASS_PROPERTIES_EX = "com.hihonor.android.os.SystemPropertiesEx";

    /**
     * Class Name for ViewEx.
     */
    private static final String CLASS_VIEW_EX = "com.hihonor.android.view.ViewEx";

    /**
     * Method Name for enable graphics g2.
     */
    private static final String METHOD_NAME_ENABLE_G2 = "enableGraphicsG2";

    /**
     * Method Name for set g2 enable.
     */
    private static final String METHOD_NAME_SET_G2_ENABLE = "setG2Enable";

    /**
     * Number 2.
     */
    private static final float NUMBER_2 = 2.0f;

    /**
     * The length of radios array.
     */
    private static final int RADIOS_ARRAY_LENGTH = 8;

    /**
     * Default g2 round corner param A.
     */
    private static final float GRAPHICS_G2_ROUND_CORNER_PARAM_A = 1.728f;

    /**
     * Default g2 round corner param B.
     */
    private static final float GRAPHICS_G2_ROUND_CORNER_PARAM_B = 1.064f;

    /**
     * Method for get system property.
     */
    private static final Method METHOD_GET_PROPERTIES = ReflectUtil.getMethod("get",
            new Class[]{String.class}, CLASS_PROPERTIES_EX);

    /**
     * TAG.
     */
    private static final String TAG = "HnCurvatureRoundUtils";

    /**
     * The system's support round type.
     */
    private static int sSystemRoundType;

    /**
     * g2 round corner param A.
     */
    private static float sG2ParamA;

    /**
     * g2 round corner param B.
     */
    private static float sG2ParamB;

    /**
     * The g2 round corner type read from the system properties.
     */
    private static int sG2RoundType;

    /**
     * Set the canvas's round path for children's draw.
     *
     * @param context Context.
     * @param canvas Canvas.
     * @param rectF Rect location.
     * @param radius Radius.
     * @deprecated use {@link #clipCanvasWithType(Context context, Canvas canvas,
     * Path shapePath, int roundType, RectF rectF, float radius)}
     */
    @Deprecated
    public static void clipCanvas(Context context, Canvas canvas, RectF rectF, float radius) {
        if (canvas == null) {
            return;
        }
        canvas.clipPath(getCurvatureRoundPath(context, rectF, radius));
    }

    /**
     * Set the canvas's round path for children's draw.
     *
     * @param context Context.
     * @param canvas Canvas.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param rectF Rect location.
     * @param radius Radius.
     */
    public static void clipCanvasWithType(Context context, Canvas canvas, Path shapePath, int roundType,
                                          RectF rectF, float radius) {
        if (canvas == null) {
            return;
        }
        canvas.clipPath(getRoundPathWithType(context, shapePath, roundType, rectF, radius));
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param rectF Rect location.
     * @param radius Radius.
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Context context, Path shapePath, int roundType,
     * RectF rectF, float radius)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Context context, RectF rectF, float radius) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(context);
        return getCurvatureRoundPath(context, rectF.left, rectF.top, rectF.right, rectF.bottom, radius);
    }

    /**
     * Get path of round.
     *
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radius Radius.
     * @return Round path.
     */
    private static Path getRoundPath(Path shapePath, int roundType, float left,
                                     float top, float right, float bottom, float radius) {
        // Width and height are truncated to whole pixels, so a 10.6 by 10.2 rect is treated as 10
        // by 10; this truncated size feeds both the square check and the curve, while the rect
        // form still uses the float bounds.
        final int validWidth = (int) (right - left);
        final int validHeight = (int) (bottom - top);
        if (shapePath == null) {
            shapePath = new Path();
        } else {
            shapePath.reset();
        }
        // A zero, negative or NaN-free non-positive radius gives a plain rectangle; Float.compare
        // also orders -0.0f below 0, so -0.0f lands here too.
        if (Float.compare(radius, 0) <= 0) {
            shapePath.addRect(left, top, right, bottom, Path.Direction.CW);
            return shapePath;
        }
        float checkRadius = radius * NUMBER_2;
        float fWidth = validWidth;
        float fHeight = validHeight;
        float fHalfWidth = fWidth / NUMBER_2;
        float fHalfHeight = fHeight / NUMBER_2;
        // The curvature outline is drawn only when both the system type and the caller's type are
        // curvature; any other combination falls through to a standard round rect.
        if (sSystemRoundType == TYPE_CURVATURE_ROUND && roundType == TYPE_CURVATURE_ROUND) {
            // A square whose doubled radius reaches its width would become a full circle, which
            // the standard round rect already draws, so only that case skips the curve.
            if (validWidth != validHeight || Float.compare(checkRadius, fWidth) < 0) {
                // Clamp the radius to half of the smaller side when it does not fit.
                if ((checkRadius > fWidth) || (checkRadius > fHeight)) {
                    radius = Math.min(fHalfWidth, fHalfHeight);
                }
                // The curve is built at the origin with the truncated size and moved into place
                // afterwards.
                float[] controlArray = createRoundControl(radius,
                        (float) validWidth, (float) validHeight, checkRadius);
                setCurvaturePath(controlArray,
                        (float) validWidth, (float) validHeight, shapePath);
                // The path is offset only for positive left or top; a negative left or top leaves
                // the shape drawn at the origin.
                if (left > 0 || top > 0) {
                    shapePath.offset(left, top);
                }
                return shapePath;
            }
        }
        // When the path is reused, it was reset above, so this round rect is its only contour.
        shapePath.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
        return shapePath;
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param rectF Rect location.
     * @param radius Radius.
     * @return Round path.
     */
    public static Path getRoundPathWithType(Context context, Path shapePath, int roundType,
                                            RectF rectF, float radius) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(context);
        return getRoundPath(shapePath, roundType,
                rectF.left, rectF.top, rectF.right, rectF.bottom, radius);
    }

    /**
     * Get round type of widgets, which are set by widgets' configuration,
     * covert the g2 round corner type.
     *
     * @return round corner type.
     */
    public static int getWidgetsRoundType() {
        // The property is read again on every call, so a change to the system property takes
        // effect without a restart.
        initG2RoundType();
        // 1 means round corner was enabled;
        if (sG2RoundType == 1) {
            // 0 means TYPE_NORMAL_ROUND;
            return 0;
        }
        return 1;
    }

    /**
     * Init for round type.
     *
     * @param context Context.
     */
    private static void initRoundType(Context context) {
        if (context == null) {
            return;
        }
        // Zero means not yet read; once a value is cached it is never read again for the life of
        // the process, even if the resource would differ.
        if (sSystemRoundType == 0) {
            initRoundType(context.getResources());
        }
    }

    /**
     * Set path with radius.
     *
     * @param modeParameter Parameter mode.
     * @param width Width.
     * @param height Height.
     * @param path Path.
     */
    private static void setCurvaturePath(PathParameterMode modeParameter, float width, float height, Path path) {
        // Each corner array stays null when that corner has no radius, and the next corner uses
        // that to decide whether a joining straight edge is needed.
        float[] lt = null;
        float[] rt = null;
        float[] rb = null;
        float[] lb = null;
        float ltRadio = modeParameter.getLtRadio();
        // A corner with no positive radius starts as a sharp point at the origin.
        if (Float.compare(ltRadio, 0) <= 0) {
            path.moveTo(0, 0);
        } else {
            lt = getControlArray(ltRadio, modeParameter.getLtScale());
            // Left top.
            path.moveTo(0, lt[ARRAY_INDEX_0]);
            path.cubicTo(0, lt[ARRAY_INDEX_1], lt[ARRAY_INDEX_3], lt[ARRAY_INDEX_2],
                    lt[ARRAY_INDEX_5], lt[ARRAY_INDEX_4]);
            path.cubicTo(lt[ARRAY_INDEX_7], lt[ARRAY_INDEX_6], lt[ARRAY_INDEX_6], lt[ARRAY_INDEX_7],
                    lt[ARRAY_INDEX_4], lt[ARRAY_INDEX_5]);
            path.cubicTo(lt[ARRAY_INDEX_2], lt[ARRAY_INDEX_3], lt[ARRAY_INDEX_1], 0, lt[ARRAY_INDEX_0], 0);
        }

        float rtRadio = modeParameter.getRtRadio();
        if (Float.compare(rtRadio, 0) <= 0) {
            path.lineTo(width, 0);
        } else {
            rt = getControlArray(rtRadio, modeParameter.getRtScale());
            // Right top.
            if (lt == null || lt[ARRAY_INDEX_0] < (width - rt[ARRAY_INDEX_0])) {
                path.lineTo(width - rt[ARRAY_INDEX_0], 0);
            }
            path.cubicTo(width - rt[ARRAY_INDEX_1], 0, width - rt[ARRAY_INDEX_2], rt[ARRAY_INDEX_3],
                    width - rt[ARRAY_INDEX_4], rt[ARRAY_INDEX_5]);
            path.cubicTo(width - rt[ARRAY_INDEX_6], rt[ARRAY_INDEX_7],
                    width - rt[ARRAY_INDEX_7], rt[ARRAY_INDEX_6],
                    width - rt[ARRAY_INDEX_5], rt[ARRAY_INDEX_4]);
            path.cubicTo(width - rt[ARRAY_INDEX_3], rt[ARRAY_INDEX_2], width, rt[ARRAY_INDEX_1],
                    width, rt[ARRAY_INDEX_0]);
        }

        float rbRadio = modeParameter.getRbRadio();
        if (Float.compare(rbRadio, 0) <= 0) {
            path.lineTo(width, height);
        } else {
            rb = getControlArray(rbRadio, modeParameter.getRbScale());
            // Right bottom.
            if (rt == null || rt[ARRAY_INDEX_0] < (height - rb[ARRAY_INDEX_0])) {
                path.lineTo(width, height - rb[ARRAY_INDEX_0]);
            }
            path.cubicTo(width, height - rb[ARRAY_INDEX_1], width - rb[ARRAY_INDEX_3],
                    height - rb[ARRAY_INDEX_2], width - rb[ARRAY_INDEX_5], height - rb[ARRAY_INDEX_4]);
            path.cubicTo(width - rb[ARRAY_INDEX_7], height - rb[ARRAY_INDEX_6],
                    width - rb[ARRAY_INDEX_6], height - rb[ARRAY_INDEX_7],
                    width - rb[ARRAY_INDEX_4], height - rb[ARRAY_INDEX_5]);
            path.cubicTo(width - rb[ARRAY_INDEX_2], height - rb[ARRAY_INDEX_3], width - rb[ARRAY_INDEX_1],
                    height, width - rb[ARRAY_INDEX_0], height);
        }

        float lbRadio = modeParameter.getLbRadio();
        if (Float.compare(lbRadio, 0) <= 0) {
            path.lineTo(0, height);
        } else {
            lb = getControlArray(lbRadio, modeParameter.getLbScale());
            // Left bottom.
            if (rb == null || (width - rb[ARRAY_INDEX_0]) > lb[ARRAY_INDEX_0]) {
                path.lineTo(lb[ARRAY_INDEX_0], height);
            }
            path.cubicTo(lb[ARRAY_INDEX_1], height, lb[ARRAY_INDEX_2], height - lb[ARRAY_INDEX_3],
                    lb[ARRAY_INDEX_4], height - lb[ARRAY_INDEX_5]);
            path.cubicTo(lb[ARRAY_INDEX_6], height - lb[ARRAY_INDEX_7],
                    lb[ARRAY_INDEX_7], height - lb[ARRAY_INDEX_6],
                    lb[ARRAY_INDEX_5], height - lb[ARRAY_INDEX_4]);
            path.cubicTo(lb[ARRAY_INDEX_3], height - lb[ARRAY_INDEX_2], 0, height - lb[ARRAY_INDEX_1],
                    0, height - lb[ARRAY_INDEX_0]);
        }
        // Closing joins the left-bottom corner back to the start, which supplies the left edge
        // without a separate lineTo.
        path.close();
    }

    /**
     * Set g2 round corner enable/disable.
     *
     * @param view view.
     * @param isEnable isEnable.
     */
    public static void setG2Enable(View view, boolean isEnable) {
        // Params are read from system properties on each call and fall back to the built-in
        // defaults when the properties are absent or not numeric.
        initG2Params();
        setG2Enable(view, isEnable, sG2ParamA, sG2ParamB);
    }

    /**
     * Create the control array shared by all four corners.
     *
     * @param radius Radius.
     * @param width Width.
     * @param height Height.
     * @param checkRadius Double of the radius.
     *
     * @return Control array.
     */
    private static float[] createRoundControl(float radius, float width,
                                              float height, float checkRadius) {
        // The ratio is the smaller side over the doubled radius; for a 100 by 60 rect with radius
        // 20 it is min(60/40, 100/40) = 1.5.
        float minRadio = Math.min((height / checkRadius), (width / checkRadius));
        return getControlArray(radius, minRadio);
    }

    /**
     * Get array.
     *
     * @param radius Radius.
     * @param ratio Ratio.
     * @return Arrays.
     */
    private static float[] getControlArray(float radius, float ratio) {
        // The ratio is clamped to the range 1 to 1.16, so element 0, the distance from the corner
        // where the curve starts, lies between 1 and 1.16 times the radius; a ratio of 1.5 gives
        // 1.16.
        float controlRadio = ratio < CONSTRAINT_POINT_0 ? ratio : CONSTRAINT_POINT_0;
        float minRatio = controlRadio < 1 ? 1 : controlRadio;
        float[] array = new float[RADIOS_ARRAY_LENGTH];
        array[ARRAY_INDEX_0] = minRatio;
        array[ARRAY_INDEX_1] = CONSTRAINT_POINT_1;
        array[ARRAY_INDEX_2] = CONSTRAINT_POINT_2;
        array[ARRAY_INDEX_3] = CONSTRAINT_POINT_3;
        array[ARRAY_INDEX_4] = CONSTRAINT_POINT_4;
        array[ARRAY_INDEX_5] = CONSTRAINT_POINT_5;
        array[ARRAY_INDEX_6] = CONSTRAINT_POINT_6;
        array[ARRAY_INDEX_7] = CONSTRAINT_POINT_7;
        // Every point is a fixed fraction of the radius; radius 20 gives a curve start of 23.2
        // with ratio 1.16 and an inner point of 0.046 * 20 = 0.92.
        for (int i = 0; i < RADIOS_ARRAY_LENGTH; i++) {
            array[i] *= radius;
        }
        return array;
    }

    /**
     * Constructor.
     */
    private HnCurvatureRoundUtils() {
    }

    /**
     * Set the canvas's round path for children's draw.
     *
     * @param resources Context resources.
     * @param canvas Canvas.
     * @param rectF Rect location.
     * @param radius Radius.
     * @deprecated use {@link #clipCanvasWithType(Context context, Canvas canvas,
     * Path shapePath, int roundType, RectF rectF, float radius)}
     */
    @Deprecated
    public static void clipCanvas(Resources resources, Canvas canvas, RectF rectF, float radius) {
        if (canvas == null) {
            return;
        }
        canvas.clipPath(getCurvatureRoundPath(resources, rectF, radius));
    }

    /**
     * Set the canvas's round path for children's draw.
     *
     * @param context Context resources.
     * @param canvas Canvas.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     */
    public static void clipCanvasWithType(Context context, Canvas canvas, Path shapePath, int roundType,
                                          RectF rectF, float[] radiuses) {
        if (canvas == null) {
            return;
        }
        canvas.clipPath(getRoundPathWithType(context, shapePath, roundType, rectF, radiuses));
    }

    /**
     * Set the canvas's round path for children's draw.
     *
     * @param context Context.
     * @param canvas Canvas.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     * @deprecated use {@link #clipCanvasWithType(Context context, Canvas canvas,
     * Path shapePath, int roundType, RectF rectF, float[] radiuses)}
     */
    @Deprecated
    public static void clipCanvas(Context context, Canvas canvas, RectF rectF, float[] radiuses) {
        if (canvas == null) {
            return;
        }
        canvas.clipPath(getCurvatureRoundPath(context, rectF, radiuses));
    }

    /**
     * Get round type of widgets.
     *
     * @param view view.
     *
     * @return round corner type.
     */
    public static int getWidgetsRoundType(View view) {
        initG2RoundType();
        int roundCornerType;
        // When the system round corner type is enabled the widget uses the normal round type and
        // hands rounding to the system view through setG2Enable.
        if (sG2RoundType == 1) {//1 means round corner was enabled;
            roundCornerType = 0;//0 means TYPE_NORMAL_ROUND;
            setG2Enable(view, true);
        } else {
            // A false Boolean tag under this id turns the curvature off for this view; a missing
            // tag or any other value keeps it on.
            int tagId = view.getResources().getIdentifier(
                    "hn_enable_widgets_curvature_round", "id", "androidhnext");
            Object value = view.getTag(tagId);
            if (value instanceof Boolean && !((Boolean) value)) {
                roundCornerType = 0;//0 means TYPE_NORMAL_ROUND;
            } else {
                roundCornerType = 1;//1 means TYPE_CURVATURE_ROUND;
            }
        }
        return roundCornerType;
    }

    /**
     * Set the canvas's round path for children's draw.
     *
     * @param context Context resources.
     * @param canvas Canvas.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     * @param op Op.
     */
    public static void clipCanvasWithType(Context context, Canvas canvas, Path shapePath, int roundType,
                                          RectF rectF, float[] radiuses, Region.Op op) {
        if (canvas == null) {
            return;
        }
        canvas.clipPath(getRoundPathWithType(context, shapePath, roundType, rectF, radiuses), op);
    }

    /**
     * Init for round type.
     *
     * @param resources Resources.
     */
    private static void initRoundType(Resources resources) {
        if (resources == null) {
            return;
        }
        if (sSystemRoundType == 0) {
            // When the resource is missing, curvature round is assumed.
            int resId = resources.getIdentifier("hn_uikit_round_type", "integer", "androidhnext");
            if (resId > 0) {
                sSystemRoundType = resources.getInteger(resId);
            } else {
                sSystemRoundType = TYPE_CURVATURE_ROUND;
            }
        }
    }

    /**
     * Set g2 round corner param.
     *
     * @param view view.
     * @param isEnable isEnable.
     * @param paramA g2 round corner param A.
     * @param paramB g2 round corner param B.
     */
    public static void setG2Enable(View view, boolean isEnable, float paramA, float paramB) {
        try {
            Class<?> viewEx = Class.forName(CLASS_VIEW_EX);
            Class<?>[] paramTypes = new Class[4];
            paramTypes[0] = View.class;
            paramTypes[1] = boolean.class;
            paramTypes[2] = float.class;
            paramTypes[3] = float.class;
            // The method is static, hence the null receiver; when the class cannot be found only a
            // log line is written and the view is left unchanged.
            ReflectUtil.invokeMethod(null, METHOD_NAME_SET_G2_ENABLE, paramTypes,
                    new Object[]{view, isEnable, paramA, paramB}, viewEx);
        } catch (ClassNotFoundException ex) {
            AdLogger.info(TAG, ex.getMessage() + "");
        }
    }

    /**
     * Set the canvas's round path for children's draw.
     *
     * @param resources Context resources.
     * @param canvas Canvas.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     * @deprecated use {@link #clipCanvasWithType(Context context, Canvas canvas,
     * Path shapePath, int roundType, RectF rectF, float[] radiuses)}
     */
    @Deprecated
    public static void clipCanvas(Resources resources, Canvas canvas, RectF rectF, float[] radiuses) {
        if (canvas == null) {
            return;
        }
        canvas.clipPath(getCurvatureRoundPath(resources, rectF, radiuses));
    }

    /**
     * Get path of round.
     *
     * @param resources Resources.
     * @param rectF Rect location.
     * @param radius Radius.
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Resources resources, Path shapePath,
     * int roundType, RectF rectF, float radius)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Resources resources, RectF rectF, float radius) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(resources);
        return getCurvatureRoundPath(resources, rectF.left, rectF.top, rectF.right, rectF.bottom, radius);
    }

    /**
     * Get path of round.
     *
     * @param resources Resources.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param rectF Rect location.
     * @param radius Radius.
     * @return Round path.
     */
    public static Path getRoundPathWithType(Resources resources, Path shapePath, int roundType,
                                            RectF rectF, float radius) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(resources);
        return getRoundPath(shapePath, roundType, rectF.left, rectF.top, rectF.right, rectF.bottom, radius);
    }

    /**
     * Get path of round.
     *
     * @param resources Resources.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radius Radius.
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Context context, Path shapePath,
     * int roundType, float left, float top, float right, float bottom, float radius)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Resources resources, float left,
                                             float top, float right, float bottom, float radius) {
        initRoundType(resources);
        return getRoundPath(null, TYPE_CURVATURE_ROUND, left, top, right, bottom, radius);
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radius Radius.
     * @return Round path.
     */
    public static Path getRoundPathWithType(Context context, Path shapePath, int roundType,
                                            float left, float top, float right, float bottom, float radius) {
        initRoundType(context);
        return getRoundPath(shapePath, roundType, left, top, right, bottom, radius);
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radius Radius.
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Context context, Path shapePath, int roundType,
     * float left, float top, float right, float bottom, float radius)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Context context, float left,
                                             float top, float right, float bottom, float radius) {
        initRoundType(context);
        return getRoundPath(null, TYPE_CURVATURE_ROUND, left, top, right, bottom, radius);
    }

    /**
     * Get path of round.
     *
     * @param resources Resources.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     * @return Round path.
     */
    public static Path getRoundPathWithType(Resources resources, Path shapePath, int roundType,
                                            RectF rectF, float[] radiuses) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(resources);
        return getRoundPath(shapePath, roundType, rectF.left, rectF.top,
                rectF.right, rectF.bottom, radiuses);
    }

    /**
     * Get path of round.
     *
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radiuses Radiuses.
     * @return Round path.
     */
    private static Path getRoundPath(Path shapePath, int roundType, float left,
                                     float top, float right, float bottom, float[] radiuses) {
        if (shapePath == null) {
            shapePath = new Path();
        } else {
            shapePath.reset();
        }
        // The array must hold eight values, an x and y radius for each corner; any other length or
        // null gives a plain rectangle.
        if (radiuses == null || radiuses.length != RADIOS_ARRAY_LENGTH) {
            shapePath.addRect(left, top, right, bottom, Path.Direction.CW);
            return shapePath;
        }
        if (sSystemRoundType == TYPE_CURVATURE_ROUND && roundType == TYPE_CURVATURE_ROUND) {
            int width = (int) (right - left);
            int height = (int) (bottom - top);
            float fWidth = (float) width;
            float fHeight = (float) height;
            PathParameterMode modeParameter = createPathParameter(radiuses, fWidth, fHeight);
            // A square with four equal radii each at least half the width would become a circle,
            // so that case uses the standard round rect; everything else is curved.
            if (width != height || Float.compare(modeParameter.getLtRadio(), modeParameter.getRtRadio()) != 0
                    || Float.compare(modeParameter.getRtRadio(), modeParameter.getRbRadio()) != 0
                    || Float.compare(modeParameter.getRbRadio(), modeParameter.getLbRadio()) != 0
                    || Float.compare(modeParameter.getLtRadio(), fWidth / NUMBER_2) < 0) {
                // The radii must be scaled before the curve is drawn, because the corner scales
                // are derived from the adjusted radii.
                setPathParameterScale(modeParameter, fWidth, fHeight);
                setCurvaturePath(modeParameter, fWidth, fHeight, shapePath);
                // The path is offset only for positive left or top; a negative left or top leaves
                // the shape drawn at the origin.
                if (left > 0 || top > 0) {
                    shapePath.offset(left, top);
                }
                return shapePath;
            }
        }
        // The standard round rect uses all eight values, while the curve path uses only the x
        // radius of each corner.
        shapePath.addRoundRect(left, top, right, bottom, radiuses, Path.Direction.CW);
        return shapePath;
    }

    /**
     * Create path parameter mode.
     *
     * @param radioArray Radius.
     * @param width Width.
     * @param height Height.
     *
     * @return Path parameter mode.
     */
    private static PathParameterMode createPathParameter(float[] radioArray, float width, float height) {
        PathParameterMode modeParameter = new PathParameterMode();
        // Only the even indexes, the x radius of each corner, are taken; the y radii are ignored
        // for the curve.
        modeParameter.setLtRadio(radioArray[ARRAY_INDEX_0]);
        modeParameter.setRtRadio(radioArray[ARRAY_INDEX_2]);
        modeParameter.setRbRadio(radioArray[ARRAY_INDEX_4]);
        modeParameter.setLbRadio(radioArray[ARRAY_INDEX_6]);
        return modeParameter;
    }

    /**
     * Set path parameter scale.
     *
     * @param modeParameter Path parameter mode.
     * @param width Width.
     * @param height Height.
     */
    private static void setPathParameterScale(PathParameterMode modeParameter, float width, float height) {
        float ltRadio = modeParameter.getLtRadio();
        float rtRadio = modeParameter.getRtRadio();
        float rbRadio = modeParameter.getRbRadio();
        float lbRadio = modeParameter.getLbRadio();
        float topWidth = ltRadio + rtRadio;
        float bottomWidth = rbRadio + lbRadio;
        float rWidth = Math.max(topWidth, bottomWidth);
        float leftHeight = ltRadio + lbRadio;
        float rightHeight = rtRadio + rbRadio;
        float rHeight = Math.max(leftHeight, rightHeight);

        // Shrink the radios when they do not fit.
        if (rWidth > width || rHeight > height) {
            // All four radii shrink by the same factor so their proportions stay; for a width of
            // 100 with top radii 80 and 60, factor 1.4 gives about 57.1 and 42.9.
            float fixRatio = Math.max((rWidth / width), (rHeight / height));
            modeParameter.setLtRadio(ltRadio / fixRatio);
            modeParameter.setRtRadio(rtRadio / fixRatio);
            modeParameter.setRbRadio(rbRadio / fixRatio);
            modeParameter.setLbRadio(lbRadio / fixRatio);
        }
                            /*
                            lt____rt
                            |       |
                            |       |
                            |       |
                            |       |
                            lb____rb
                           **/
        float leftScale = height / leftHeight;
        float topScale = width / topWidth;
        float rightScale = height / rightHeight;
        float bottomScale = width / bottomWidth;
        // Each corner takes the tighter scale of the two sides it touches, so a crowded side
        // limits both of its corners.
        modeParameter.setLtScale(Math.min(leftScale, topScale));
        modeParameter.setRtScale(Math.min(topScale, rightScale));
        modeParameter.setRbScale(Math.min(rightScale, bottomScale));
        modeParameter.setLbScale(Math.min(bottomScale, leftScale));
    }

    /**
     * Get path of round.
     *
     * @param resources Resources.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Resources resources, Path shapePath,
     * int roundType, RectF rectF, float[] radiuses)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Resources resources, RectF rectF, float[] radiuses) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(resources);
        return getCurvatureRoundPath(resources, rectF.left, rectF.top, rectF.right, rectF.bottom, radiuses);
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     * @return Round path.
     */
    public static Path getRoundPathWithType(Context context, Path shapePath, int roundType,
                                            RectF rectF, float[] radiuses) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(context);
        return getRoundPath(shapePath, roundType, rectF.left, rectF.top, rectF.right, rectF.bottom, radiuses);
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param rectF Rect location.
     * @param radiuses Radiuses.
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Context context, Path shapePath, int roundType,
     * RectF rectF, float[] radiuses)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Context context, RectF rectF, float[] radiuses) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(context);
        return getCurvatureRoundPath(context, rectF.left, rectF.top, rectF.right, rectF.bottom, radiuses);
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param shapePath Shape path.
     * @param roundType Round type.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radiuses Radiuses.
     *
     * @return Round path.
     */
    public static Path getRoundPathWithType(Context context, Path shapePath, int roundType,
                                            float left, float top, float right, float bottom, float[] radiuses) {
        initRoundType(context);
        return getRoundPath(shapePath, roundType, left, top, right, bottom, radiuses);
    }

    /**
     * Get path of round.
     *
     * @param resources Resources.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radiuses Radiuses.
     *
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Context context,
     * Path shapePath, int roundType, float left, float top, float right, float bottom, float[] radiuses)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Resources resources, float left, float top,
                                             float right, float bottom, float[] radiuses) {
        initRoundType(resources);
        return getRoundPath(null, TYPE_CURVATURE_ROUND, left, top, right, bottom, radiuses);
    }

    /**
     * Get path of round.
     *
     * @param context Context.
     * @param left Left.
     * @param top Top.
     * @param right Right.
     * @param bottom Bottom.
     * @param radiuses Radiuses.
     *
     * @return Round path.
     * @deprecated use {@link #getRoundPathWithType(Context context, Path shapePath,
     * int roundType, float left, float top, float right, float bottom, float[] radiuses)}
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Context context, float left, float top,
                                             float right, float bottom, float[] radiuses) {
        initRoundType(context);
        return getRoundPath(null, TYPE_CURVATURE_ROUND, left, top, right, bottom, radiuses);
    }

    /**
     * Set path with the same control array on all four corners.
     *
     * @param controlArray Control array.
     * @param width Width.
     * @param height Height.
     * @param path Path.
     */
    private static void setCurvaturePath(float[] controlArray, float width, float height, Path path) {
        // Left top.
        path.moveTo(0, controlArray[ARRAY_INDEX_0]);
        path.cubicTo(0, controlArray[ARRAY_INDEX_1], controlArray[ARRAY_INDEX_3], controlArray[ARRAY_INDEX_2],
                controlArray[ARRAY_INDEX_5], controlArray[ARRAY_INDEX_4]);
        path.cubicTo(controlArray[ARRAY_INDEX_7], controlArray[ARRAY_INDEX_6],
                controlArray[ARRAY_INDEX_6], controlArray[ARRAY_INDEX_7],
                controlArray[ARRAY_INDEX_4], controlArray[ARRAY_INDEX_5]);
        path.cubicTo(controlArray[ARRAY_INDEX_2], controlArray[ARRAY_INDEX_3], controlArray[ARRAY_INDEX_1], 0,
                controlArray[ARRAY_INDEX_0], 0);

        // Right top.
        if (controlArray[ARRAY_INDEX_0] < width - controlArray[ARRAY_INDEX_0]) {
            path.lineTo(width - controlArray[ARRAY_INDEX_0], 0);
        }
        path.cubicTo(width - controlArray[ARRAY_INDEX_1], 0, width - controlArray[ARRAY_INDEX_2],
                controlArray[ARRAY_INDEX_3], width - controlArray[ARRAY_INDEX_4], controlArray[ARRAY_INDEX_5]);
        path.cubicTo(width - controlArray[ARRAY_INDEX_6], controlArray[ARRAY_INDEX_7],
                width - controlArray[ARRAY_INDEX_7], controlArray[ARRAY_INDEX_6],
                width - controlArray[ARRAY_INDEX_5], controlArray[ARRAY_INDEX_4]);
        path.cubicTo(width - controlArray[ARRAY_INDEX_3], controlArray[ARRAY_INDEX_2], width,
                controlArray[ARRAY_INDEX_1], width, controlArray[ARRAY_INDEX_0]);

        // Right bottom.
        if (controlArray[ARRAY_INDEX_0] < height - controlArray[ARRAY_INDEX_0]) {
            path.lineTo(width, height - controlArray[ARRAY_INDEX_0]);
        }
        path.cubicTo(width, height - controlArray[ARRAY_INDEX_1], width - controlArray[ARRAY_INDEX_3],
                height - controlArray[ARRAY_INDEX_2], width - controlArray[ARRAY_INDEX_5],
                height - controlArray[ARRAY_INDEX_4]);
        path.cubicTo(width - controlArray[ARRAY_INDEX_7], height - controlArray[ARRAY_INDEX_6],
                width - controlArray[ARRAY_INDEX_6], height - controlArray[ARRAY_INDEX_7],
                width - controlArray[ARRAY_INDEX_4], height - controlArray[ARRAY_INDEX_5]);
        path.cubicTo(width - controlArray[ARRAY_INDEX_2], height - controlArray[ARRAY_INDEX_3],
                width - controlArray[ARRAY_INDEX_1], height, width - controlArray[ARRAY_INDEX_0], height);

        // Left bottom.
        if (width - controlArray[ARRAY_INDEX_0] > controlArray[ARRAY_INDEX_0]) {
            path.lineTo(controlArray[ARRAY_INDEX_0], height);
        }
        path.cubicTo(controlArray[ARRAY_INDEX_1], height, controlArray[ARRAY_INDEX_2],
                height - controlArray[ARRAY_INDEX_3], controlArray[ARRAY_INDEX_4],
                height - controlArray[ARRAY_INDEX_5]);
        path.cubicTo(controlArray[ARRAY_INDEX_6], height - controlArray[ARRAY_INDEX_7],
                controlArray[ARRAY_INDEX_7], height - controlArray[ARRAY_INDEX_6],
                controlArray[ARRAY_INDEX_5], height - controlArray[ARRAY_INDEX_4]);
        path.cubicTo(controlArray[ARRAY_INDEX_3], height - controlArray[ARRAY_INDEX_2], 0,
                height - controlArray[ARRAY_INDEX_1], 0, height - controlArray[ARRAY_INDEX_0]);
        path.close();
    }

    /**
     * Init g2 round corner params.
     */
    private static void initG2Params() {
        initG2RoundType();
        // When the property reader is unavailable, both params stay at the built-in defaults.
        if (METHOD_GET_PROPERTIES != null) {
            String g2ParamA = (String) ReflectUtil.invokeMethod(null, METHOD_GET_PROPERTIES,
                    new Object[]{GRAPHICS_G2_PARAMS_A});
            String g2ParamB = (String) ReflectUtil.invokeMethod(null, METHOD_GET_PROPERTIES,
                    new Object[]{GRAPHICS_G2_PARAMS_B});
            // Both values must parse; if either fails, both fall back to the defaults so they are
            // never mixed.
            if (g2ParamA != null && g2ParamB != null) {
                try {
                    sG2ParamA = Float.parseFloat(g2ParamA);
                    sG2ParamB = Float.parseFloat(g2ParamB);
                    return;
                } catch (NumberFormatException nfe) {
                    AdLogger.error(TAG, nfe.toString());
                }
            }
        }
        sG2ParamA = GRAPHICS_G2_ROUND_CORNER_PARAM_A;
        sG2ParamB = GRAPHICS_G2_ROUND_CORNER_PARAM_B;
    }

    /**
     * Init g2 round corner type.
     */
    private static void initG2RoundType() {
        // When the property reader is unavailable, sG2RoundType keeps its previous value, which
        // starts at 0.
        if (METHOD_GET_PROPERTIES != null) {
            String hnagpRoundCornerType = (String) ReflectUtil.invokeMethod(null, METHOD_GET_PROPERTIES,
                    new Object[]{GRAPHICS_G2_CONFIGURATION_NAME});
            if (hnagpRoundCornerType != null) {
                try {
                    sG2RoundType = Integer.parseInt(hnagpRoundCornerType);
                } catch (NumberFormatException e) {
                    sG2RoundType = 0;
                    AdLogger.error(TAG, e.toString());
                }
            } else {
                // A missing property counts as 0, so rounding is not handed to the system.
                sG2RoundType = 0;
            }
        }
    }
}
