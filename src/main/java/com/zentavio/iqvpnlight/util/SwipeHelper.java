/*
 * Adds left-swipe buttons to a RecyclerView. On a swipe, the helper asks the subclass for the
 * row's buttons through instantiateUnderlayButton and draws them in the space the row leaves as it
 * slides. A touch listener catches each tap while a row is swiped open. The tap fires the listener
 * of the button under it, if any, and returns the row to rest either way. swipedPos and buttons
 * track the single open row, and swiping a different row closes the previous one.
 */
package com.zentavio.iqvpnlight.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping a row left reveals the buttons that instantiateUnderlayButton adds; a tap on one calls its listener
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Width in pixels of one underlay button, used both to limit how far a row slides and to map a
     * tap to a button.
     */
    public static final int BUTTON_WIDTH = 200;
    private final RecyclerView recyclerView;
    /**
     * Buttons of the row currently swiped open, rebuilt on each swipe.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Adapter position of the open row, or -1 when none is open.
     */
    private int swipedPos = -1;

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // Zero drag directions and LEFT as the only swipe direction: rows can be swiped left but
        // not reordered.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only ACTION_UP is checked, and returning true intercepts the gesture so the row
                // underneath does not also get it.
                return e.getAction() == MotionEvent.ACTION_UP && onTap(e);
            }
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    // a tap while a row is swiped: on one of its buttons, that button's listener; anywhere, the row comes back
    private boolean onTap(MotionEvent e) {
        // Returns null when no row is open (-1) or the open row is off screen, and then the tap is
        // not handled.
        RecyclerView.ViewHolder swiped = recyclerView.findViewHolderForAdapterPosition(swipedPos);
        if (swiped == null) return false;
        View item = swiped.itemView;
        // The position is saved because recover resets swipedPos to -1.
        int pos = swipedPos;
        // The row is recovered before the hit test, so any tap closes it, whether or not a button
        // is hit.
        recover();
        // Distance from the row's right edge divided by the button width; with the right edge at
        // 1080, x 900 gives 0 and x 850 gives 1.
        int fromRight = (int) (item.getRight() - e.getX()) / BUTTON_WIDTH;
        if (e.getY() < item.getTop() || e.getY() > item.getBottom() || e.getX() > item.getRight() || fromRight >= buttons.size()) {
            return false;
        }
        // Buttons are laid out from the right using the list's end, so slot 0 from the right is
        // the last element.
        buttons.get(buttons.size() - 1 - fromRight).clickListener.onClick(pos);
        return true;
    }

    private void recover() {
        // Rebinding the row redraws it at rest, with no translation.
        if (swipedPos >= 0) recyclerView.getAdapter().notifyItemChanged(swipedPos);
        swipedPos = -1;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returns false because dragging is never enabled.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Swiping another row first closes the one that was open.
        if (swipedPos != pos) recover();
        swipedPos = pos;
        buttons = new ArrayList<>();
        // A new list is filled so stale buttons from an earlier row can never match a tap.
        instantiateUnderlayButton(viewHolder, buttons);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        float translationX = dX;
        // Only leftward swipes get buttons, and the width check prevents dividing by zero before
        // layout.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0 && item.getWidth() > 0) {
            List<UnderlayButton> rowButtons = new ArrayList<>();
            instantiateUnderlayButton(viewHolder, rowButtons);
            // the row goes only as far as its buttons are wide
            translationX = dX * rowButtons.size() * BUTTON_WIDTH / item.getWidth();
            float right = item.getRight();
            // Each button gets an equal share of the exposed strip, 200 pixels when the row is
            // fully swiped.
            float width = -translationX / rowButtons.size();
            // Drawing starts with the last button at the right edge and moves left, matching the
            // index mapping in onTap.
            for (int i = rowButtons.size() - 1; i >= 0; i--) {
                rowButtons.get(i).onDraw(c, new RectF(right - width, item.getTop(), right, item.getBottom()));
                right -= width;
            }
        }
        // The scaled translation, not the raw dX, is passed on, so the row stops where its buttons
        // end.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    public static class UnderlayButton {
        private final String text;
        private final int color;
        private final UnderlayButtonClickListener clickListener;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.color = color;
            this.clickListener = clickListener;
        }

        void onDraw(Canvas c, RectF rect) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            c.drawRect(rect, paint);
            paint.setColor(Color.WHITE);
            // Text size is in pixels; adding a third of it to centreY roughly centres the baseline
            // vertically.
            paint.setTextSize(36);
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(text, rect.centerX(), rect.centerY() + paint.getTextSize() / 3, paint);
        }
    }

    public interface UnderlayButtonClickListener {
        /**
         * Receives the adapter position of the row whose button was tapped.
         */
        void onClick(int pos);
    }
}
