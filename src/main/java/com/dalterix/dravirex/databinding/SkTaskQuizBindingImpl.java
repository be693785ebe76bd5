/*
 * Concrete binding for sk_task_quiz: it locates its views once, stores them in the parent class
 * fields, and tracks whether a rebind is pending. The static id table decides which slot of the
 * bindings array each view lands in, and the private constructor casts those slots to the expected
 * widget types. No variables or observable fields are bound, so executeBindings has nothing to
 * push into the views and only clears the dirty state that invalidateAll sets.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

public class SkTaskQuizBindingImpl extends SkTaskQuizBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root view, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question_icon, 1);
        sViewsWithIds.put(R.id.question_indicator_text, 2);
        sViewsWithIds.put(R.id.layout_question, 3);
        sViewsWithIds.put(R.id.question_text, 4);
        sViewsWithIds.put(R.id.invisible_container, 5);
        sViewsWithIds.put(R.id.basic_quiz_image_option_container, 6);
        sViewsWithIds.put(R.id.basic_quiz_image_option_1_card, 7);
        sViewsWithIds.put(R.id.basic_quiz_image_option_1, 8);
        sViewsWithIds.put(R.id.basic_quiz_image_option_2_card, 9);
        sViewsWithIds.put(R.id.basic_quiz_image_option_2, 10);
        sViewsWithIds.put(R.id.basic_quiz_image_option_3_card, 11);
        sViewsWithIds.put(R.id.basic_quiz_image_option_3, 12);
        sViewsWithIds.put(R.id.basic_quiz_image_option_4_card, 13);
        sViewsWithIds.put(R.id.basic_quiz_image_option_4, 14);
    }

    public SkTaskQuizBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 15 slots: the root in slot 0 plus the 14 ids in the table. For example,
        // the view with id basic_quiz_image_option_1 goes to slot 8, which the next constructor
        // passes on as basicQuizImageOption1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SkTaskQuizBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // layoutContent is slot 0, the root itself. Its tag is cleared before setRootTag stores
        // this binding on the root view, so a later bind call can find it.
        this.layoutContent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored for any variableId, and the method answers true whatever id is
            // passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, so hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
