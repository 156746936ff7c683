/*
 * Bundles the canvas, list, row holder and swipe distance and direction for one swipe, plus a 16dp
 * threshold converted to pixels once at construction. totalDx and totalDy start at zero and are
 * the only mutable fields.
 */
package app.swipe;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeContext {
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float swipeDistance;
    public final int swipeDirection;
    public int totalDx = 0;
    public int totalDy = 0;
    public final int thresholdPx;

    public SwipeContext(
            Canvas canvas,
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder,
            float swipeDistance,
            int swipeDirection) {
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.swipeDistance = swipeDistance;
        this.swipeDirection = swipeDirection;

        // applyDimension scales 16dp by screen density and the cast truncates, e.g. density 2.0
        // gives 32 px and 1.33 gives 21.28, stored as 21; recyclerView must be non-null here.
        this.thresholdPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                recyclerView.getContext().getResources().getDisplayMetrics()
        );
        Typeface DEFAULT = Typeface.SANS_SERIF;
    }
}
