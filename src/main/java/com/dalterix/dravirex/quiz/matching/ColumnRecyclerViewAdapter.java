/*
 * Supplies both columns of a matching quiz from a list of MatchingOptions. Column A shows each
 * option's col_a text as a fixed label with a first, middle or last row shape. Column B shows
 * col_b text as buttons that can be dragged onto other rows. Touching a column B button starts a
 * drag whose local state is the button itself; every column B row container listens to the drag,
 * and a drop on a row other than the button's own reports both row views through
 * OnAdapterInteractionListener so the owner can swap the data. disableTouch stops new drags
 * permanently.
 */
package com.dalterix.dravirex.quiz.matching;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.view.MatchingButton;
import com.dravirex.viewmodel.pojo.MatchingOptions;

import java.util.List;

public class ColumnRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Values for the column argument.
     */
    public static final int COLUMN_A = 1;
    public static final int COLUMN_B = 2;

    private List<MatchingOptions> optionsList;
    private Context context;
    /**
     * COLUMN_A or COLUMN_B; onCreateViewHolder and bindView treat any value other than COLUMN_A as
     * column B.
     */
    private int column;
    /**
     * Starts false; only disableTouch changes it, and nothing sets it back.
     */
    private boolean isTouchDisabled;

    /**
     * Optional; while it is null, a drop never reports a swap and the dragged button just gets
     * changeState(1).
     */
    private OnAdapterInteractionListener listener;

    public ColumnRecyclerViewAdapter(Context context, List<MatchingOptions> optionsList, int column) {
        this.context = context;
        this.optionsList = optionsList;
        this.column = column;
    }

    public void setListener(OnAdapterInteractionListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterInteractionListener {
        /**
         * Receives row containers, the parents of the two buttons, not the buttons themselves:
         * first the source row, then the drop row.
         */
        void showOptionSwapped(View v1, View v2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The column chooses the row layout; both layouts need btn_option and option_container,
        // column A rows also need a divider, and column B rows need btn_dummy_option inside a
        // FrameLayout container.
        View view;
        if (column == COLUMN_A) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sk_item_matching_option_a, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sk_item_matching_option_b, viewGroup, false);
        }

        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ColumnViewHolder columnViewHolder = (ColumnViewHolder) viewHolder;
        columnViewHolder.bindView(i);
    }

    @Override
    public int getItemCount() {
        return optionsList.size();
    }

    private class ColumnViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private Button optionBtn;
        private ViewGroup optionContainer;

        public ColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            optionBtn = itemView.findViewById(R.id.btn_option);
            optionContainer = itemView.findViewById(R.id.option_container);
        }

        public void bindView(int i) {

            if (column == COLUMN_A) {

                // The row shape depends on place: a single-row list takes the first-row shape
                // because i == 0 is tested first, and only the last row hides its divider.
                if (i == 0) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.sk_shape_matching_first_option));
                } else if (i == getItemCount() - 1) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.sk_shape_matching_last_option));
                    itemView.findViewById(R.id.divider).setVisibility(View.GONE);
                } else
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.sk_shape_matching_option));

                optionBtn.setText(optionsList.get(i).getCol_a());
            } else {
                optionBtn.setText(optionsList.get(i).getCol_b());
                // Only column B rows take part in dragging: the drop target is the row container,
                // while the touch source is the button inside it.
                optionContainer.setOnDragListener(new MyDragListener());
                optionBtn.setOnTouchListener(new MyTouchListener());
            }
        }

        /**
         * Attached to every column B row, so each row receives every drag event.
         */
        class MyDragListener implements View.OnDragListener {
            Drawable enterShape = context.getResources().getDrawable(R.drawable.sk_matching_option_shape_drop_target);
            Drawable normalShape = context.getResources().getDrawable(R.drawable.sk_matching_option_white);

            @Override
            public boolean onDrag(View view, DragEvent event) {
                // Assumes the drag began in MyTouchListener, which passes the touched
                // MatchingButton as local state.
                MatchingButton draggedButton = (MatchingButton) event.getLocalState();
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // DRAG_STARTED reaches every row's listener, so the same button gets this
                        // state once per row.
                        draggedButton.changeState(5);
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        // Source and target are compared as row containers: the button's current
                        // parent against the row that received the drop.
                        ViewGroup originalPositionVertical = (ViewGroup) draggedButton.getParent();
                        FrameLayout dropPositionVertical = (FrameLayout) view;
                        MatchingButton dropPositionButton = dropPositionVertical.findViewById(R.id.btn_option);
                        draggedButton.changeState(5);
                        draggedButton.setVisibility(View.VISIBLE);
                        // A drop on the button's own row, or with no listener set, resets the
                        // button instead of reporting a swap.
                        if (listener != null && originalPositionVertical != dropPositionVertical)
                            listener.showOptionSwapped(originalPositionVertical, dropPositionVertical);
                        else
                            draggedButton.changeState(1);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        draggedButton.setVisibility(View.VISIBLE);
                        // Every row hears the end, so the source row's placeholder goes away
                        // wherever the button was dropped.
                        view.findViewById(R.id.btn_dummy_option).setVisibility(View.GONE);
                        if (draggedButton.getButtonState() != 5) {
                            draggedButton.changeState(1);
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every event, including DRAG_STARTED, keeps this row receiving
                // the rest of the drag's events.
                return true;
            }
        }

        private final class MyTouchListener implements View.OnTouchListener {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Once touch is disabled, the event is not consumed and no drag starts.
                if (isTouchDisabled)
                    return false;

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // getView returns the button the builder was made from, so this state change
                    // and alpha apply to the real button before the drag begins.
                    MatchingButton shadow = (MatchingButton) shadowBuilder.getView();
                    shadow.changeState(2);
                    shadowBuilder.getView().setAlpha(1);
                    // The button itself is the local state, which the drop listener reads back.
                    view.startDrag(data, shadowBuilder, view, 0);
                    ViewGroup container = (ViewGroup) view.getParent();
                    // Shows the placeholder in the source row so the empty slot stays visible
                    // during the drag; the drag's end hides it again.
                    container.findViewById(R.id.btn_dummy_option).setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }

        }
    }

    /**
     * A one-way switch; FragmentMatching calls it on each of its submit, show-answer and continue
     * taps.
     */
    public void disableTouch() {
        this.isTouchDisabled = true;
    }
}
