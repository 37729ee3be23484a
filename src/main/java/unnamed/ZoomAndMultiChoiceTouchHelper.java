/*
 * Handles pointer input for an image view and a recycler view. Ctrl with the scroll wheel zooms
 * the image behind zoomTarget, and a primary-button press with Ctrl or Shift changes item
 * selection through multiChoiceHelper. Events from other sources, or matching neither gesture,
 * return false so normal handling continues. Both targets start null and must be set before the
 * matching gesture does anything.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public class ZoomAndMultiChoiceTouchHelper {
    public MultiCallbackHandler multiChoiceHelper = null;
    /**
     * Cast to ZoomImageListener when used, so any other GestureTarget implementation would fail
     * the cast.
     */
    public GestureTarget zoomTarget = null;

    public interface GestureTarget {
    }

    public final boolean handleMotionEvent(MotionEvent motionEvent) {
        // Source class 2 is the pointer class, which mouse and touch input share; events from
        // other sources return false.
        if (!motionEvent.isFromSource(2)) {
            return false;
        }
        int action = motionEvent.getAction();
        // Ctrl held (meta state 0x1000) while scrolling zooms the image
        if ((motionEvent.getMetaState() & 0x1000) != 0 && this.zoomTarget != null && action == 8) {
            // Axis 10 is horizontal scroll, with a fallback to vertical axis 9 when it is zero.
            // When both are zero, the event falls through to the button checks, which return false
            // for a scroll.
            float axisValue = motionEvent.getAxisValue(10);
            if (Float.compare(axisValue, 0.0f) == 0) {
                axisValue = motionEvent.getAxisValue(9);
            }
            if (Float.compare(axisValue, 0.0f) != 0) {
                ZoomImageListener zoomImageView = (ZoomImageListener) this.zoomTarget;
                zoomImageView.getClass();
                int i = HwImageView.s;
                HwImageView hwImageView = zoomImageView.imageView;
                hwImageView.getClass();
                if (!HwImageView.g(axisValue, 0.0f)) {
                    // A positive axis grows k by 10%, and a step past 2.6 is consumed without
                    // change, so from 2.5 the result 2.75 is rejected; a negative axis shrinks k
                    // by 10%, so 2.0 becomes 1.8.
                    if (axisValue > 0.0f) {
                        float scale = hwImageView.k * 1.1f;
                        if (scale > 2.6f) {
                            return true;
                        }
                        hwImageView.k = scale;
                    } else {
                        float currentScale = hwImageView.k;
                        hwImageView.k = currentScale - (currentScale * 0.1f);
                    }
                    Matrix matrix = hwImageView.getMatrix();
                    float[] matrixValues = new float[9];
                    matrix.getValues(matrixValues);
                    hwImageView.setPivotX(0.0f);
                    hwImageView.setPivotY(0.0f);
                    float newScale = hwImageView.k;
                    // At or below 1, k is set to exactly 1 instead of shrinking further.
                    if (newScale < 1.0f || HwImageView.g(newScale, 1.0f)) {
                        hwImageView.k = 1.0f;
                        hwImageView.d(1.0f, 0.0f, 0.0f);
                        hwImageView.o = 0.0f;
                        hwImageView.n = 0.0f;
                    } else {
                        // x and y are the current translation minus the scale change times the
                        // pointer coordinate: translation 0, matrix scale 1, k 1.5 and pointer x
                        // 200 give x = -100.
                        float x = matrixValues[2] - ((hwImageView.k - matrixValues[0]) * motionEvent.getX());
                        float y = matrixValues[5] - ((hwImageView.k - matrixValues[4]) * motionEvent.getY());
                        int width = hwImageView.getWidth();
                        int height = hwImageView.getHeight();
                        float limitScale = 1.0f;
                        int edge = 0;
                        // Each of the four checks applies when the new left, top, right or bottom
                        // position lies at or beyond 0 and the pointer is strictly inside that
                        // axis, which keeps its divisor nonzero. The largest candidate above 1 is
                        // kept in limitScale, with edge set to 1 left, 2 top, 3 right or 4 bottom.
                        if ((x > 0.0f || HwImageView.g(x, 0.0f)) && motionEvent.getX() > 0.0f) {
                            // Example: translation 20, matrix scale 1 and pointer x 100 give 20 /
                            // 100 + 1 = 1.2.
                            float leftScale = (matrixValues[2] / motionEvent.getX()) + matrixValues[0];
                            if (leftScale > 1.0f) {
                                limitScale = leftScale;
                                edge = 1;
                            }
                        }
                        if ((y > 0.0f || HwImageView.g(y, 0.0f)) && motionEvent.getY() > 0.0f) {
                            float topScale = (matrixValues[5] / motionEvent.getY()) + matrixValues[4];
                            if (topScale > limitScale) {
                                edge = 2;
                                limitScale = topScale;
                            }
                        }
                        float viewWidth = (float) hwImageView.getWidth();
                        float right = x + (viewWidth * (hwImageView.k - 1.0f));
                        if ((right < 0.0f || HwImageView.g(right, 0.0f)) && motionEvent.getX() < viewWidth) {
                            float rightScale = ((motionEvent.getX() * matrixValues[0]) + (matrixValues[2] - viewWidth)) / (motionEvent.getX() - viewWidth);
                            if (rightScale > limitScale) {
                                edge = 3;
                                limitScale = rightScale;
                            }
                        }
                        float viewHeight = (float) hwImageView.getHeight();
                        float bottom = y + (viewHeight * (hwImageView.k - 1.0f));
                        if ((bottom < 0.0f || HwImageView.g(bottom, 0.0f)) && motionEvent.getY() < viewHeight) {
                            float bottomScale = ((motionEvent.getY() * matrixValues[4]) + (matrixValues[5] - viewHeight)) / (motionEvent.getY() - viewHeight);
                            if (bottomScale > limitScale) {
                                edge = 4;
                                limitScale = bottomScale;
                            }
                        }
                        // With no edge hit, d receives the computed k, x and y directly; an edge
                        // hit instead passes the matrix values and event to f or e.
                        hwImageView.l = limitScale;
                        if (edge == 1) {
                            hwImageView.f(matrixValues, motionEvent, true);
                        } else if (edge == 2) {
                            hwImageView.f(matrixValues, motionEvent, false);
                        } else if (edge == 3) {
                            hwImageView.e(matrixValues, motionEvent, width, true);
                        } else if (edge != 4) {
                            hwImageView.l = 1.0f;
                            hwImageView.m = false;
                            hwImageView.d(hwImageView.k, x, y);
                        } else {
                            hwImageView.e(matrixValues, motionEvent, height, false);
                        }
                    }
                }
                // Any nonzero wheel value is consumed, including when HwImageView.g treats it as
                // equal to 0 and nothing changes.
                return true;
            }
        }
        // Action 11 is ACTION_BUTTON_PRESS and action button 1 is the primary button; any other
        // event returns false here.
        if (action != 11 || motionEvent.getActionButton() != 1 || this.multiChoiceHelper == null) {
            return false;
        }
        // Meta 4096 is Ctrl. The item under the pointer is passed to b with true when f equals 3,
        // a_4 is null and the position is valid; otherwise the Shift check still runs.
        if ((motionEvent.getMetaState() & 4096) != 0) {
            com.hihonor.uikit.hwrecyclerview.widget.a choiceHelper = (com.hihonor.uikit.hwrecyclerview.widget.a) this.multiChoiceHelper.holder;
            choiceHelper.getClass();
            View childView = choiceHelper.g.F(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {
                int position = RecyclerView.P(childView);
                if (!(choiceHelper.f != 3 || choiceHelper.a_4 != null || position == -1)) {
                    HwRecyclerView hwRecyclerView = choiceHelper.g;
                    com.hihonor.uikit.hwrecyclerview.widget.a modeHelper = hwRecyclerView.U1;
                    if (modeHelper == null) {
                        BlurLog.logWithThrowable("HwRecyclerView", "mHwMultipleChoiceModeHelper: is null", null);
                    } else {
                        modeHelper.b(position, true);
                    }
                    choiceHelper.c = true;
                    return true;
                }
            }
        }
        // Meta 1 is Shift. With f equal to 3 and a_4 set, k(false) runs for a previous e that
        // differs, then e becomes the position and k(true) runs; a repeat press on the same
        // position only sets b and consumes the event.
        if ((motionEvent.getMetaState() & 1) != 0) {
            com.hihonor.uikit.hwrecyclerview.widget.a shiftHelper = (com.hihonor.uikit.hwrecyclerview.widget.a) this.multiChoiceHelper.holder;
            shiftHelper.getClass();
            View childView = shiftHelper.g.F(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {
                int position = RecyclerView.P(childView);
                if (!(shiftHelper.f != 3 || shiftHelper.a_4 == null || position == -1)) {
                    int previous = shiftHelper.e;
                    if (!(previous == -1 || previous == position)) {
                        shiftHelper.k(false);
                    }
                    if (shiftHelper.e != position) {
                        shiftHelper.e = position;
                        shiftHelper.k(true);
                    }
                    shiftHelper.b = true;
                    return true;
                }
            }
        }
        return false;
    }
}
