/*
 * Drives a line-up quiz in which items are dragged into order and then checked. Rows are bound
 * from a list of StackItemMeta. In draggable mode only the top row can start a drag, and the drag
 * carries the item and the shared list as local state; in non-draggable mode each row gets an
 * OnStackItemDragListner as a drop target. After a drop, checkItemOrderAndColorTheBox compares the
 * item's index with its neighbours, then either counts a correct placement in score or moves the
 * misplaced item into order, and tints the card for one second. The list passed in is changed in
 * place, and the static block_dragging flag is shared by every instance.
 */
package com.dalterix.dravirex.quiz.lineup;

import android.content.ClipData;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.events.LineUpQuestionEndedEvent;
import com.dalterix.dravirex.pojo.DraggableItem;
import com.dalterix.dravirex.pojo.LastDummyItem;
import com.dalterix.dravirex.pojo.StackItemMeta;
import com.dalterix.dravirex.pojo.StackItemViewHolder;
import com.dalterix.dravirex.quiz.swipequiz.OnStackItemDragListner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StackItemAdapter extends RecyclerView.Adapter {

    /**
     * Counts the checks that found the item already in order; only checkItemOrderAndColorTheBox
     * raises it and only resetScore clears it.
     */
    private int score;
    private Context context;
    /**
     * This is the same list object the caller passed in, so moves made here reorder it for every
     * holder of the reference, including getList callers and each DraggableItem.
     */
    private List<StackItemMeta> list;
    /**
     * Chooses the binding mode: true makes rows drag sources, false makes them drop targets.
     */
    private final boolean draggable;
    /**
     * Static, so one flag governs all instances; every constructor call clears it, which
     * re-enables dragging for any other adapter as well.
     */
    private static boolean block_dragging;


    public StackItemAdapter(Context context, List<StackItemMeta> list, boolean draggable) {

        this.draggable = draggable;
        this.context = context;
        this.list = list;
        score = 0;
        block_dragging=false;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever it moves.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.sk_row, viewGroup, false);
        return new StackItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Log.e("Adapter", "Bind "+position);

        final StackItemViewHolder viewHolder = (StackItemViewHolder) holder;

        viewHolder.getText().setText(list.get(position).getItemString());

        if (!draggable) {
            // Each bind creates a new drop listener tied to the item now at this position.
            viewHolder.getDrag_view().setOnDragListener(new OnStackItemDragListner(list.get(position)));

        } else if (getItem(holder.getAdapterPosition()) instanceof LastDummyItem) {
            // Reached when the item at the holder's current position is a LastDummyItem: its row
            // still takes space but is hidden and gets no touch listener here.
            viewHolder.getDrag_view().setVisibility(View.INVISIBLE);

        } else {
            // Visibility is set back explicitly because a recycled row may have been hidden by the
            // dummy branch or by a drag.
            viewHolder.getDrag_view().setVisibility(View.VISIBLE);
            viewHolder.getDrag_view().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // only the top item can be dragged, while dragging is not blocked and more than one item is left
                    if (!block_dragging && motionEvent.getAction() == MotionEvent.ACTION_DOWN && holder.getAdapterPosition() == 0 && list.size()!=1) {
                        // The position is read again at touch time instead of using the bound one,
                        // so it reflects moves made since binding; the check above guarantees it
                        // is 0.
                        StackItemMeta meta = (StackItemMeta) getItem(holder.getAdapterPosition());
                        DraggableItem item = new DraggableItem(view, meta, list);
                        // The clip text is the position captured at bind time; the item itself
                        // travels as the DraggableItem local state.
                        ClipData data = ClipData.newPlainText("Draggable Item", String.valueOf(position));
                        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
                        view.startDrag(data, myShadow, item, 0);
                        // The source row is hidden while its shadow is dragged; within this class
                        // only the next bind of that row makes it visible again.
                        view.setVisibility(View.INVISIBLE);
                        // Clears the drag listener class's shared static drop flag at the start of
                        // every drag.
                        OnStackItemDragListner.dropped = false;
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Checks whether the item at position is in order by index and corrects it. Example: with
     * indices [1, 3, 5, 2] and position 3, the previous index 5 is greater than 2, so the backward
     * scan stops at index 1 at i = 0, swap_position becomes 1 and the list becomes [1, 2, 3, 5].
     * The view may be the RecyclerView itself or one of its direct children; quiz_ended makes the
     * final colour reset post the end-of-question event.
     */
    public void checkItemOrderAndColorTheBox(final View view, final int position, boolean quiz_ended) {
        final RecyclerView finalRecycler;
        if (view instanceof RecyclerView) {
            finalRecycler = (RecyclerView) view;
        } else
            finalRecycler = (RecyclerView) view.getParent();

        // Posting defers the check to the UI thread, after the events already queued, instead of
        // running it inside the caller.
        finalRecycler.post(new Runnable() {
            @Override
            public void run() {
                // The row is looked up by its adapter position, which holds wherever the list is
                // scrolled.
                CardView cardView = finalRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card);
                final StackItemMeta itemMeta = (StackItemMeta) getItem(position);

                final int index = itemMeta.getIndex();
                boolean is_wrong_answer = false;
                int swap_position = -1;

                // The first item has no predecessor, so only the forward check can find it out of
                // order.
                if (position != 0) {
                    if ((((StackItemMeta) getItem(position - 1)).getIndex() > index)) {
                        //swap
                        for (int i=position-1;i>=0;i--){
                            if (((StackItemMeta) getItem(i)).getIndex()<index){
                                // The item belongs just after the nearest earlier item with a
                                // smaller index; if there is none, it goes to the top.
                                swap_position=i+1;
                                break;
                            }
                        }

                        if (swap_position==-1)
                            swap_position=0;

                        is_wrong_answer=true;
                    }
                }

                if (is_wrong_answer==false) { // the last item has no following item to compare with
                    if (position != list.size() - 1) {
                        // Reached only when the backward check passed. Example: indices [4, 1, 2,
                        // 5] at position 0; the next index 1 is smaller, the scan stops at index 5
                        // at i = 3, swap_position becomes 2 and the list becomes [1, 2, 4, 5].
                        if ((((StackItemMeta) getItem(position + 1)).getIndex() < index)) {
                            //swap
                            for (int i=position+1;i<=list.size()-1;i++){
                                if (((StackItemMeta) getItem(i)).getIndex()>index){
                                    swap_position=i-1;
                                    break;
                                }
                            }
                            // No later item has a larger index, so the item goes to the end.
                            if (swap_position==-1)
                                swap_position=list.size()-1;

                            is_wrong_answer=true;
                        }
                    }
                }

                if (is_wrong_answer) {
                    setCardState(cardView, ContextCompat.getColor(context, R.color.sk_red), ContextCompat.getColor(context, R.color.sk_white));
                    moveWrongAnswerToCorrectPositionWithAnimation(cardView, itemMeta, swap_position, position,quiz_ended);
                } else {
                    // Only a placement found in order scores; a misplaced item is moved without
                    // scoring.
                    score++;
                    Log.e("run",""+score);
                    setCardState(cardView, ContextCompat.getColor(context, R.color.sk_correct_green), ContextCompat.getColor(context, R.color.sk_white));
                    resetCardStateWithOneSecondDelay(cardView,quiz_ended);
                }

            }
        });
    }

    /**
     * Reorders the backing list at once but tells the RecyclerView 100 ms later, after the vibrate
     * animation has started on the card; the colour reset follows a second after that.
     */
    private void moveWrongAnswerToCorrectPositionWithAnimation(final CardView cardView, StackItemMeta itemMeta, final int finalSwap_position, final int position, boolean quiz_ended) {
        cardView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.sk_vibrate));
        // Remove then insert: removal shifts every later index down by one, and finalSwap_position
        // is the index in the final list, as both traced examples show.
        list.remove(position);
        list.add(finalSwap_position, itemMeta);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(position,finalSwap_position);
                resetCardStateWithOneSecondDelay(cardView,quiz_ended);
            }
        },100);
    }

    /**
     * Whatever the parameter names say, the first colour is the card background and the second is
     * the row's text colour; callers pass red, green or the white reset.
     */
    private void setCardState(CardView cardView, @ColorInt int correct_green, @ColorInt int white) {
        cardView.setCardBackgroundColor(correct_green);
        ((TextView) cardView.findViewById(R.id.rowTextView)).setTextColor(white);
    }

    /**
     * Restores the white card with black text after 1000 ms; when quiz_ended is true, the sticky
     * event is posted after that reset, so a subscriber that registers later still receives it.
     */
    private void resetCardStateWithOneSecondDelay(final CardView cardView, final boolean quiz_ended) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setCardState(cardView, ContextCompat.getColor(context, R.color.sk_white), ContextCompat.getColor(context, R.color.sk_black));
                if (quiz_ended)
                    EventBus.getDefault().postSticky(new LineUpQuestionEndedEvent());
            }
        }, 1000);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<StackItemMeta> getList() {
        return list;
    }

    public int getScore() {
        return score;
    }

    public void resetScore() {
        score = 0;
    }

    /**
     * Writes the static flag, so blocking through one adapter blocks dragging in all of them.
     */
    public void blockDragging(boolean block){
        block_dragging=block;
    }


    /**
     * A static reader, for code that holds no adapter reference.
     */
    public static boolean isDragginBlocked(){
        return block_dragging;
    }
}
