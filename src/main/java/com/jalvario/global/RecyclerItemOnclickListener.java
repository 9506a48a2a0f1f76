package com.jalvario.global;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap or a long press on a RecyclerView row into a callback with the row's view and
 * adapter position.
 */
public class RecyclerItemOnclickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClicked(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemOnclickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report the tap on the up event, and that is
                // what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up under the press point.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) return;
                int position = recyclerView.getChildAdapterPosition(child);
                // NO_POSITION comes up for a row being removed or while adapter changes are
                // pending. No callback is made then.
                if (position != RecyclerView.NO_POSITION) listener.onItemLongClicked(child, position);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space are not fed to the detector.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(child, position);
        }
        // Returning false means touches are never taken away from the rows, so scrolling and the
        // rows' own clicks still work.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
