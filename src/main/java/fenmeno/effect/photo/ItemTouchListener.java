/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. A GestureDetector
 * classifies events, onInterceptTouchEvent reports a tap on the child under the finger, and the
 * detector's onLongPress reports a held press. It never intercepts, so scrolling and child views
 * still receive every event.
 */
package fenmeno.effect.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements RecyclerView.OnItemTouchListener {
    private ItemTouchListener.ItemClickListener listener;

    private GestureDetector gestureDetector;

    public ItemTouchListener(Context context, final RecyclerView recyclerView, final ItemTouchListener.ItemClickListener listener){
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the finger-up
                // of a tap, and that is the condition that fires onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is looked up again from the press location, because the long press
                // arrives from the detector after the down event rather than from an intercepted
                // event.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(childView != null && listener != null){
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector only receives an event when a child lies under it and a listener exists, so
        // a gesture that starts over empty space is never classified. getChildAdapterPosition may
        // return RecyclerView.NO_POSITION (-1) for a view that is being removed.
        if(childView != null && listener != null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        // Returning false leaves scrolling to the RecyclerView and lets child views receive the
        // touch.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    public static interface ItemClickListener{
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }
}
